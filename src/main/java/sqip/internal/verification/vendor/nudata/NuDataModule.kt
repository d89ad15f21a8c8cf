/*
 * Dagger module that binds the LegacyVerifier interface to NuDataVerifier for injection.
 */
package sqip.internal.verification.vendor.nudata

import dagger.Binds
import dagger.Module
import sqip.internal.verification.vendor.LegacyVerifier

@Module
internal interface NuDataModule {

  @Binds fun legacyVerifier(verifier: NuDataVerifier): LegacyVerifier
}
