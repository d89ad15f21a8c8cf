/*
 * Fills the two injectable fields of a BuyerVerificationActivity: injectMembers reads a controller
 * factory and an event logger from providers and hands each to a static setter that assigns the
 * activity's field directly. The static setters can also be called with ready values, without the
 * providers.
 */
package sqip.internal.verification;

import dagger.MembersInjector;

import javax.inject.Provider;

import sqip.internal.event.EventLogger;

public final class BuyerVerificationActivity_MembersInjector implements MembersInjector<BuyerVerificationActivity> {
  private final Provider<BuyerVerificationControllerFactory> viewModelFactoryProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  public BuyerVerificationActivity_MembersInjector(
      Provider<BuyerVerificationControllerFactory> viewModelFactoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  public static MembersInjector<BuyerVerificationActivity> create(
      Provider<BuyerVerificationControllerFactory> viewModelFactoryProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new BuyerVerificationActivity_MembersInjector(viewModelFactoryProvider, eventLoggerProvider);
  }

  /**
   * Sets viewModelFactory before eventLogger. Each provider is read once per call, so injecting
   * the same activity twice may store different objects if the providers do not cache.
   */
  @Override
  public void injectMembers(BuyerVerificationActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  public static void injectViewModelFactory(
      BuyerVerificationActivity instance, BuyerVerificationControllerFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventLogger(BuyerVerificationActivity instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }
}
