/*
 * Constructs RealSquareThreeDsClient from six dependencies: an error-response JSON adapter, the
 * SquareThreeDsService, a NetworkMonitor, Android Resources, DeviceInfo and a String named
 * speleoId. get() resolves each provider and passes the values to newInstance, which calls the
 * constructor. create() only wraps the providers, so nothing is resolved until get().
 */
package sqip.internal.verification.server;

import android.content.res.Resources;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

import sqip.internal.DeviceInfo;
import sqip.internal.NetworkMonitor;
import sqip.internal.verification.models.ConnectErrorResponse;

public final class RealSquareThreeDsClient_Factory implements Factory<RealSquareThreeDsClient> {
  private final Provider<JsonAdapter<ConnectErrorResponse>> verificationErrorConverterProvider;

  private final Provider<SquareThreeDsService> squareThreeDsServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * This is the only plain String among the dependencies. It is passed unchanged as the client's
   * last constructor argument.
   */
  private final Provider<String> speleoIdProvider;

  public RealSquareThreeDsClient_Factory(
      Provider<JsonAdapter<ConnectErrorResponse>> verificationErrorConverterProvider,
      Provider<SquareThreeDsService> squareThreeDsServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<String> speleoIdProvider) {
    this.verificationErrorConverterProvider = verificationErrorConverterProvider;
    this.squareThreeDsServiceProvider = squareThreeDsServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.resourcesProvider = resourcesProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.speleoIdProvider = speleoIdProvider;
  }

  /**
   * Providers are read in the same order as the constructor's parameters on every call, and each
   * call builds a new client.
   */
  @Override
  public RealSquareThreeDsClient get() {
    return newInstance(
        verificationErrorConverterProvider.get(),
        squareThreeDsServiceProvider.get(),
        networkMonitorProvider.get(),
        resourcesProvider.get(),
        deviceInfoProvider.get(),
        speleoIdProvider.get());
  }

  /**
   * Stores the providers without calling them, so creating the factory does no work and cannot
   * fail before get().
   */
  public static RealSquareThreeDsClient_Factory create(
      Provider<JsonAdapter<ConnectErrorResponse>> verificationErrorConverterProvider,
      Provider<SquareThreeDsService> squareThreeDsServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<Resources> resourcesProvider,
      Provider<DeviceInfo> deviceInfoProvider, Provider<String> speleoIdProvider) {
    return new RealSquareThreeDsClient_Factory(verificationErrorConverterProvider, squareThreeDsServiceProvider, networkMonitorProvider, resourcesProvider, deviceInfoProvider, speleoIdProvider);
  }

  /**
   * Lets callers build the client directly from ready instances, with no providers involved. No
   * argument is checked for null here.
   */
  public static RealSquareThreeDsClient newInstance(
      JsonAdapter<ConnectErrorResponse> verificationErrorConverter,
      SquareThreeDsService squareThreeDsService, NetworkMonitor networkMonitor,
      Resources resources, DeviceInfo deviceInfo, String speleoId) {
    return new RealSquareThreeDsClient(verificationErrorConverter, squareThreeDsService, networkMonitor, resources, deviceInfo, speleoId);
  }
}
