/*
 * Provides an initializeFlipper entry point that does nothing with its context or instance
 * manager.
 */
package com.jalrolio;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
  public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    // No-op stub
  }
}
