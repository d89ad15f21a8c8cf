/*
 * Exposes two methods to React Native JavaScript under the name getName returns, each forwarding
 * to the MainApplication singleton.
 */
package com.jalrolio;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BrazeBridgeModule extends ReactContextBaseJavaModule {
  BrazeBridgeModule(ReactApplicationContext context) {
  super(context);
}


  @ReactMethod
  public void changeApiKey(String apiKey){
    // getInstance is set only in MainApplication.onCreate, so these calls depend on the
    // application having been created.
    MainApplication.getInstance().configureBraze(apiKey);
  }

  @ReactMethod
  public void disableSDK(){
    MainApplication.getInstance().disableBrazeSDK();
  }

  @Override
  public String getName() {
    return "BrazeBridgeModule";
  }
}
