/*
 * Creates VerifierEventLogger objects from an EventLogger and Android Resources, taking each from
 * its provider when get() is called.
 */
package sqip.internal.verification.vendor;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import sqip.internal.event.EventLogger;

public final class VerifierEventLogger_Factory implements Factory<VerifierEventLogger> {
  private final Provider<EventLogger> eventLoggerProvider;

  private final Provider<Resources> resourcesProvider;

  public VerifierEventLogger_Factory(Provider<EventLogger> eventLoggerProvider,
      Provider<Resources> resourcesProvider) {
    this.eventLoggerProvider = eventLoggerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Nothing is cached, so two calls to get() give two distinct VerifierEventLogger objects. They
   * may still share one EventLogger if its provider returns the same instance.
   */
  @Override
  public VerifierEventLogger get() {
    return newInstance(eventLoggerProvider.get(), resourcesProvider.get());
  }

  public static VerifierEventLogger_Factory create(Provider<EventLogger> eventLoggerProvider,
      Provider<Resources> resourcesProvider) {
    return new VerifierEventLogger_Factory(eventLoggerProvider, resourcesProvider);
  }

  /**
   * Builds the logger directly, passing the arguments to the constructor in parameter order.
   */
  public static VerifierEventLogger newInstance(EventLogger eventLogger, Resources resources) {
    return new VerifierEventLogger(eventLogger, resources);
  }
}
