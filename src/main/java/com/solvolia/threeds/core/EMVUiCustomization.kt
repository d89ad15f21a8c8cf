/*
 * Wraps a native UiCustomization and hands out wrappers for its button, label, text box and
 * toolbar settings. Each wrapper is built around the sub-customization held by uiCustomization,
 * which is created first if missing. Button wrappers are cached per EMVUiButtonType in a map. The
 * label, text box and toolbar wrappers are lazy single instances. ThreeDSSDK passes
 * uiCustomization straight to the native SDK.
 */
package com.solvolia.threeds.core

import com.solvolia.nudetect.EMVUiButtonType
import org.emvco.threeds.core.ui.ButtonCustomization
import org.emvco.threeds.core.ui.ButtonType
import org.emvco.threeds.core.ui.LabelCustomization
import org.emvco.threeds.core.ui.TextBoxCustomization
import org.emvco.threeds.core.ui.ToolbarCustomization
import org.emvco.threeds.core.ui.UiCustomization

/**
 * A wrapper around [UiCustomization]
 */
class EMVUiCustomization {

    internal val uiCustomization = UiCustomization()
    /**
     * Keyed by the wrapper enum, not the native ButtonType, so VERIFY and SUBMIT get separate
     * wrappers over one shared native slot.
     */
    private val mButtonCustomizations = mutableMapOf<EMVUiButtonType, EMVButtonCustomization>()

    /**
     * An existing LabelCustomization is reused rather than replaced, and the value is read back
     * from uiCustomization so the wrapper holds the instance stored there.
     */
    private val mLabelCustomization by lazy {
        val nativeCustomization: LabelCustomization = uiCustomization.let {
            if (it.labelCustomization == null) {
                it.setLabelCustomization(LabelCustomization())
            }
            it.labelCustomization
        }
        EMVLabelCustomization(nativeCustomization)
    }

    /**
     * Same create-if-missing-then-read-back pattern as the label.
     */
    private val mTextboxCustomization by lazy {
        val nativeCustomization: TextBoxCustomization = uiCustomization.let {
            if (it.textBoxCustomization == null) {
                it.setTextBoxCustomization(TextBoxCustomization())
            }
            it.textBoxCustomization
        }
        EMVTextBoxCustomization(nativeCustomization)
    }

    private val mToolbarCustomization by lazy {
        val nativeCustomization: ToolbarCustomization = uiCustomization.let {
            if (it.toolbarCustomization == null) {
                it.setToolbarCustomization(ToolbarCustomization())
            }
            it.toolbarCustomization
        }
        EMVToolbarCustomization(nativeCustomization)
    }

    fun buttonFor(buttonType: EMVUiButtonType): EMVButtonCustomization {
        val type = buttonTypeMapper(buttonType)
        // A cached wrapper is returned before the native object is touched, so repeated calls
        // return the same wrapper.
        val customization = mButtonCustomizations[buttonType]
        if (customization != null) {
            return customization
        }

        // A ButtonCustomization is installed only where the slot is empty, and read back, so the
        // wrapper always points at the instance the SDK holds.
        if (uiCustomization.getButtonCustomization(type) == null) {
            uiCustomization.setButtonCustomization(ButtonCustomization(), type)
        }
        return uiCustomization.getButtonCustomization(type).let {
            EMVButtonCustomization(buttonType, it).also { created -> mButtonCustomizations[buttonType] = created }
        }
    }

    /**
     * Forces a wrapper for every enum value. The list follows mutableMapOf insertion order, so it
     * matches first-request order rather than enum order.
     */
    fun buttons() = EMVUiButtonType.values().let {
        for (button in it) {
            buttonFor(button)
        }
        mButtonCustomizations.values.toList()
    }

    fun labelFor(labelType: EMVUiLabelType): EMVLabelCustomization {
        // Every label type goes through the one shared wrapper and LabelCustomization, and
        // setLabelType is applied to that shared wrapper on each call.
        return mLabelCustomization.setLabelType(labelType)
    }

    fun textbox(): EMVTextBoxCustomization {
        return mTextboxCustomization
    }

    fun toolbar(): EMVToolbarCustomization {
        return mToolbarCustomization
    }

    fun setTheme(resId: Int) {
        // Passed through unchanged to the native customization.
        uiCustomization.setTheme(resId)
    }

    private fun buttonTypeMapper(threeDSButtonType: EMVUiButtonType): ButtonType? {
        when (threeDSButtonType) {
            EMVUiButtonType.CONTINUE -> return ButtonType.CONTINUE
            EMVUiButtonType.NEXT -> return ButtonType.NEXT
            EMVUiButtonType.CANCEL -> return ButtonType.CANCEL
            EMVUiButtonType.RESEND -> return ButtonType.RESEND
            EMVUiButtonType.SUBMIT -> return ButtonType.SUBMIT
            // VERIFY and SUBMIT both map to SUBMIT, so their wrappers edit the same native
            // customization and the later edit wins.
            EMVUiButtonType.VERIFY -> return ButtonType.SUBMIT
            else -> return null
        }
    }
}
