/*
 * Registers a single native module with React Native and no view managers. Each call of
 * createNativeModules builds a new module bound to the context that React passes in.
 */
package com.jalrolio;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own React package: registers the native modules that its JavaScript calls.
 */
public class MyAppPackage implements ReactPackage {

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The returned list is immutable, so callers must not add to it.
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new BrazeBridgeModule(reactContext));
    return modules;
  }
}
