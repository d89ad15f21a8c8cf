/*
 * Builds MainThreadDelayedExecutor objects for dependency injection: get() takes a Handler and a
 * Long-returning clock function from its two providers and passes them to newInstance, which calls
 * the constructor.
 */
package sqip.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class MainThreadDelayedExecutor_Factory implements Factory<MainThreadDelayedExecutor> {
  private final Provider<Handler> handlerProvider;

  private final Provider<Function0<Long>> nowProvider;

  public MainThreadDelayedExecutor_Factory(Provider<Handler> handlerProvider,
      Provider<Function0<Long>> nowProvider) {
    this.handlerProvider = handlerProvider;
    this.nowProvider = nowProvider;
  }

  /**
   * Each call resolves both providers again and builds a new executor, because nothing is cached
   * here.
   */
  @Override
  public MainThreadDelayedExecutor get() {
    return newInstance(handlerProvider.get(), nowProvider.get());
  }

  public static MainThreadDelayedExecutor_Factory create(Provider<Handler> handlerProvider,
      Provider<Function0<Long>> nowProvider) {
    return new MainThreadDelayedExecutor_Factory(handlerProvider, nowProvider);
  }

  public static MainThreadDelayedExecutor newInstance(Handler handler, Function0<Long> now) {
    return new MainThreadDelayedExecutor(handler, now);
  }
}
