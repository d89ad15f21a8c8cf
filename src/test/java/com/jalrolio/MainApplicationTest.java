/*
 * Robolectric tests of the application class. One test checks that the app starts as the singleton
 * with Bugsnag running and that MyAppPackage supplies a module named BrazeBridgeModule. The others
 * check that the bridge's changeApiKey and disableSDK drive Braze. Each test takes the Application
 * that Robolectric created and casts it to MainApplication.
 */
package com.jalrolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.braze.Braze;
import com.braze.configuration.BrazeConfigurationProvider;
import com.bugsnag.android.Bugsnag;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  @BeforeClass
  public static void hostHasNoNativeLibraries() {
    // Runs once before all tests, so that SoLoader does not try to load native libraries on the
    // JVM host that runs Robolectric.
    SoLoader.setInTestMode();
  }

  @Test
  public void startsAndRegistersTheBrazeBridge() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    assertSame(app, MainApplication.getInstance());
    assertTrue(Bugsnag.isStarted());

    NativeModule braze = null;
    ReactApplicationContext context = new ReactApplicationContext(app);
    // Looks at every package but takes modules only from MyAppPackage. If several modules are
    // named BrazeBridgeModule, the last one wins.
    for (ReactPackage reactPackage : app.getReactNativeHost().getReactInstanceManager().getPackages()) {
      if (!(reactPackage instanceof MyAppPackage)) continue;
      for (NativeModule module : reactPackage.createNativeModules(context)) {
        if (module.getName().equals("BrazeBridgeModule")) braze = module;
      }
    }
    assertNotNull(braze);
    // What the README's start command shows.
    System.out.println("started: " + MainApplication.getInstance() + ", Bugsnag started: " + Bugsnag.isStarted());
    System.out.println("React packages: " + app.getReactNativeHost().getReactInstanceManager().getPackages());
    System.out.println("native module: " + braze.getName());
  }

  private static BrazeBridgeModule bridge(MainApplication app) {
    return new BrazeBridgeModule(new ReactApplicationContext(app));
  }

  @Test
  public void changeApiKeyConfiguresAndEnablesBraze() throws InterruptedException {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    bridge(app).changeApiKey("new-api-key");
    assertFalse(Braze.isDisabled());
    // Braze applies a configuration to its instance, on its own thread.
    Braze.getInstance(app);
    String key = null;
    // Polls up to 100 times, 50 ms apart. This gives the configured key about five seconds to
    // appear before the assertion fails.
    for (int i = 0; i < 100 && !"new-api-key".equals(key); i++) {
      Thread.sleep(50);
      key = Braze.getConfiguredApiKey(new BrazeConfigurationProvider(app));
    }
    assertEquals("new-api-key", key);
  }

  @Test
  public void disableSdkDisablesBrazeOnce() {
    MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    BrazeBridgeModule module = bridge(app);
    module.changeApiKey("key");
    module.disableSDK();
    assertTrue(Braze.isDisabled());
    // A second disableSDK must leave Braze disabled, without failing and without turning Braze
    // back on.
    module.disableSDK();
    assertTrue(Braze.isDisabled());
  }
}
