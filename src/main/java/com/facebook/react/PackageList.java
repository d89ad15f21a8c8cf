/*
 * Builds the list of React packages that the host loads: the core package, CodePush and the
 * orientation package, in that order. The private helpers reach the Application through the
 * ReactNativeHost given to the constructor. CodePush needs that Application for its deployment key
 * string resource and for the application context.
 */
package com.facebook.react;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import java.util.Arrays;
import java.util.ArrayList;

import com.jalrolio.R;

// react-native-code-push
import com.microsoft.codepush.react.CodePush;
// react-native-orientation-locker
import org.wonday.orientation.OrientationPackage;

/**
 * The list of the app's linked React Native packages, in the shape that React Native's
 * autolinking generates.
 */
public class PackageList {
  private ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  private Resources getResources() {
    return this.getApplication().getResources();
  }

  private Application getApplication() {
    return this.reactNativeHost.getApplication();
  }

  private Context getApplicationContext() {
    return this.getApplication().getApplicationContext();
  }

  /**
   * Each call builds new package instances in a new mutable ArrayList, so a caller may append more
   * packages to the result without changing later calls.
   */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      // The release value, as getUseDeveloperSupport() gives.
      new CodePush(getResources().getString(R.string.CodePushDeploymentKey), getApplicationContext(), false),
      new OrientationPackage()
    ));
  }
}
