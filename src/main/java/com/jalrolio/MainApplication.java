/*
 * Android application that hosts the React Native runtime and manages the Braze SDK. onCreate
 * stores the singleton that BrazeBridgeModule reaches through getInstance, starts Bugsnag,
 * registers orientation and Braze lifecycle callbacks, and initializes SoLoader. configureBraze
 * and disableBrazeSDK both disable Braze if it is enabled and log through the current React
 * context; configureBraze then applies a new API key and re-enables the SDK.
 */
package com.jalrolio;

import androidx.multidex.MultiDexApplication;

import com.braze.Braze;
import com.braze.BrazeActivityLifecycleCallbackListener;
import com.braze.configuration.BrazeConfig;
import com.bugsnag.android.Bugsnag;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.util.RNLog;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;

import java.util.List;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends MultiDexApplication implements ReactApplication {

  private final ReactNativeHost mReactNativeHost =
    new DefaultReactNativeHost(this) {
      @Override
      protected List<ReactPackage> getPackages() {
        @SuppressWarnings("UnnecessaryLocalVariable")
        List<ReactPackage> packages = new PackageList(this).getPackages();
        // Auto-linked packages come from PackageList; the app's own package is appended so its
        // native modules are registered as well.
        packages.add(new MyAppPackage());
        return packages;
      }

      @Override
      protected String getJSMainModuleName() {
        return "index";
      }

      @Override
      public boolean getUseDeveloperSupport() {
        return false;
      }

      @Override
      protected Boolean isHermesEnabled() {
        return true;
      }

      @Override
      protected boolean isNewArchEnabled() {
        return false;
      }

      @Override
      protected String getJSBundleFile() {
        // CodePush decides which JavaScript bundle file is loaded, so an update it has downloaded
        // can take the place of the built-in bundle.
        return CodePush.getJSBundleFile();
      }

    };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  private static MainApplication sInstance;
  public static synchronized MainApplication getInstance(){
      return sInstance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // getInstance returns null until this line runs.
    sInstance = this;
    //Bugsnag Init
    Bugsnag.start(this);
    registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
    registerActivityLifecycleCallbacks(new BrazeActivityLifecycleCallbackListener(true, true));
    SoLoader.init(this, /* native exopackage */ false);
  }


  public void configureBraze(String newApiKey) {
    Boolean isDisabled = Braze.isDisabled();
    ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    // The SDK is stopped before the new configuration is applied and enabled again only after
    // Braze.configure.
    if (!isDisabled) {
      Braze.disableSdk(this);
      RNLog.w(reactContext, "Braze SDK Disabled");
    }

    BrazeConfig.Builder configBuilder = new BrazeConfig.Builder()
      .setApiKey(newApiKey)
      .setCustomEndpoint("sdk.iad-06.braze.com")
      .setIsLocationCollectionEnabled(true)
      .setIsFirebaseCloudMessagingRegistrationEnabled(true)
      .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
      .setDefaultNotificationChannelName("General Notifications")
      .setDefaultNotificationChannelDescription("News and updates from Example App")
      .setHandlePushDeepLinksAutomatically(true);

    // configure comes before enableSdk so that the SDK restarts with the new key.
    Braze.configure(this, configBuilder.build());
    Braze.enableSdk(this);
    RNLog.w(reactContext, "[SUCCESS] Switched Braze API Key");
  }

  public void disableBrazeSDK(){
    Boolean isDisabled = Braze.isDisabled();
    // If Braze is already disabled, nothing is done and nothing is logged.
    if (!isDisabled) {
      Braze.disableSdk(this);
      ReactContext reactContext = getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
      RNLog.w(reactContext, "Braze SDK Disabled");
    }
  }
}
