/*
 * Robolectric tests of the SDK wrapper. They cover building and initializing it, creating a
 * transaction for a configured directory server, and how the underlying SDK's errors surface as
 * the EMV exception types. They also check how the UI customization wrappers write through to the
 * wrapped native customization. @Config uses a plain Application in place of the manifest's
 * application class.
 */
package com.solvolia.threeds.core

import com.solvolia.nudetect.EMVUiButtonType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.emvco.threeds.core.ui.ButtonType

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThreeDSSDKTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each config holds a single directory server under the given id.
     */
    private fun configWith(dsId: String) = EMVConfigParameters().apply {
        addDirectoryServer(EMVDirectoryServer(dsId, "public-key", "ca-cert"))
    }

    private fun initializedSdk(config: EMVConfigParameters, ui: EMVUiCustomization = EMVUiCustomization()): ThreeDSSDK {
        val sdk = ThreeDSSDK.Builder().setConfigParameters(config).setUiCustomization(ui).build(context)
        var initialized = false
        sdk.initialize(object : ThreeDSInitializationCallback {
            override fun success() { initialized = true }
            override fun error(ex: Exception?) { throw AssertionError(ex) }
        })
        // initialize reports through the callback before it returns, so initialized must already
        // be true here; an error callback fails the test.
        assertTrue(initialized && sdk.isServiceInitialized)
        return sdk
    }

    @Test
    fun initializesAndCreatesATransactionForAConfiguredDs() {
        val config = configWith("A000000004")
        // Params are keyed by a group and a name. removeParam returns the value it removed, so the
        // param is gone again before the SDK is initialized.
        config.addParam("network", "retries", "3")
        assertEquals("3", config.getParamValue("network", "retries"))
        assertEquals("3", config.removeParam("network", "retries"))
        val ui = EMVUiCustomization().apply {
            toolbar().headerText = "Secure Checkout"
            setTheme(42)
        }

        val service = initializedSdk(config, ui).threeDS2Service()
        assertEquals("2.1.0", service.sdkVersion)
        assertTrue(service.warnings.isEmpty())
        val transaction = service.createTransaction("A000000004", "2.1.0")
        val params = transaction.authenticationRequestParameters
        assertEquals("2.1.0", params.messageVersion)
        assertFalse(params.sdkTransactionID.isNullOrEmpty())
        assertFalse(params.sdkEphemeralPublicKey.isNullOrEmpty())
        // Reading the parameters a second time gives the same ephemeral key, so the key is fixed
        // for the transaction and not made anew on each call.
        assertEquals(params.sdkEphemeralPublicKey, transaction.authenticationRequestParameters.sdkEphemeralPublicKey)
        // The header text and theme set through the wrapper before initialization are found on the
        // native customization.
        assertEquals("Secure Checkout", ui.uiCustomization.toolbarCustomization.headerText)
        assertEquals(42, ui.uiCustomization.theme)
    }

    @Test
    fun vendorErrorsArriveAsTheirEmvCounterparts() {
        val config = configWith("A000000004")
        val sdk = ThreeDSSDK.Builder().setConfigParameters(config).build(context)
        // Asking for the service before initialize throws.
        assertThrows(EMVSDKNotInitializedException::class.java) { sdk.threeDS2Service() }
        // A param that was never added throws EMVInvalidInputException; it does not return null.
        assertThrows(EMVInvalidInputException::class.java) { config.getParamValue("network", "missing") }

        val service = initializedSdk(config).threeDS2Service()
        // A second initialize is refused, and a DS id that is not in the config cannot start a
        // transaction.
        assertThrows(EMVSDKAlreadyInitializedException::class.java) { service.initialize(context, config, "en", null) }
        assertThrows(EMVInvalidInputException::class.java) { service.createTransaction("A000000025", "2.1.0") }

        service.cleanup(context)
        // After cleanup the service counts as uninitialized again, so even its version cannot be
        // read.
        assertThrows(EMVSDKNotInitializedException::class.java) { service.sdkVersion }
    }

    @Test
    fun labelTypesChooseTheLabelsTheyStyle() {
        val ui = EMVUiCustomization()
        ui.labelFor(EMVUiLabelType.HEADING).textColor = "#FF0000"
        ui.labelFor(EMVUiLabelType.OTHER).textColor = "#00FF00"
        val native = ui.uiCustomization.labelCustomization
        assertEquals("#FF0000", native.headingTextColor)
        assertEquals("#00FF00", native.textColor)
        assertEquals("#FF0000", ui.labelFor(EMVUiLabelType.HEADING).textColor)
        // HEADING and OTHER write to separate native fields, headingTextColor and textColor. The
        // ALL wrapper is its own object, so its textColor stays null even though both native
        // fields are set.
        assertNull(ui.labelFor(EMVUiLabelType.ALL).textColor)

        // One setting through ALL reaches both the heading and the other labels.
        ui.labelFor(EMVUiLabelType.ALL).textFontSize = 18
        assertEquals(18, native.headingTextFontSize)
        assertEquals(18, native.textFontSize)
        assertEquals(18, ui.labelFor(EMVUiLabelType.ALL).textFontSize)
    }

    @Test
    fun verifyAndSubmitShareOneButton() {
        val ui = EMVUiCustomization()
        ui.buttonFor(EMVUiButtonType.SUBMIT).backgroundColor = "#111111"
        ui.buttonFor(EMVUiButtonType.VERIFY).textColor = "#333333"
        ui.buttonFor(EMVUiButtonType.SUBMIT).cornerRadius = 4
        // SUBMIT and VERIFY both write into the native SUBMIT button. A later VERIFY setting
        // therefore overwrites an earlier SUBMIT one: #111111 becomes #222222.
        val submit = ui.uiCustomization.getButtonCustomization(ButtonType.SUBMIT)
        assertEquals("#111111", submit.backgroundColor)
        assertEquals("#333333", submit.textColor)
        assertEquals(4, submit.cornerRadius)
        ui.buttonFor(EMVUiButtonType.VERIFY).backgroundColor = "#222222"
        assertEquals("#222222", submit.backgroundColor)
        // buttonFor returns the same wrapper on every call for a given type, so settings made on
        // it add up.
        assertSame(ui.buttonFor(EMVUiButtonType.CANCEL), ui.buttonFor(EMVUiButtonType.CANCEL))

        // buttons() fills in the missing wrappers without replacing a styled button.
        val listed = EMVUiCustomization()
        listed.buttonFor(EMVUiButtonType.SUBMIT).backgroundColor = "#111111"
        // The count is taken per EMVUiButtonType, so VERIFY and SUBMIT are listed separately even
        // though they share one native button.
        assertEquals(EMVUiButtonType.values().size, listed.buttons().size)
        assertEquals("#111111", listed.uiCustomization.getButtonCustomization(ButtonType.SUBMIT).backgroundColor)
    }
}
