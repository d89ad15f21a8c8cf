package com.solvolia.threeds.core

import org.emvco.threeds.core.ui.Customization

/**
 * The text styling shared by the toolbar, label, text box and button customizations, written into
 * the wrapped [Customization].
 */
open class EMVCustomization(private val customization: Customization) {

    /**
     * The getter returns the value last set. That can differ from the wrapped customization's
     * value when the value set was null or empty.
     */
    open var textColor: String? = null
        set(value) {
            field = value
            // A null or empty colour is stored here but not passed to the wrapped customization.
            if (!value.isNullOrEmpty()) {
                customization.textColor = value
            }
        }

    open var textFontName: String? = null
        set(value) {
            field = value
            // As with the colour, a null or empty font name stays here only.
            if (!value.isNullOrEmpty()) {
                customization.textFontName = value
            }
        }

    open var textFontSize: Int = 0
        set(value) {
            field = value
            // Zero or negative sizes are recorded here only.
            if (value > 0) {
                customization.textFontSize = value
            }
        }
}
