/*
 * Wraps a library TextBoxCustomization. Each property keeps the assigned value locally and
 * forwards it only when it is meaningful: an empty border color, or a radius or width of zero or
 * less, leaves the wrapped object unchanged.
 */
package com.solvolia.threeds.core

import org.emvco.threeds.core.ui.TextBoxCustomization

class EMVTextBoxCustomization(private val textBoxCustomization: TextBoxCustomization) :
    EMVCustomization(textBoxCustomization) {

    var borderColor: String? = null
        set(value) {
            field = value
            if (!value.isNullOrEmpty()) {
                textBoxCustomization.borderColor = value
            }
        }

    var cornerRadius: Int = 0
        set(value) {
            field = value
            if (value > 0) {
                textBoxCustomization.cornerRadius = value
            }
        }

    var borderWidth: Int = 0
        set(value) {
            field = value
            if (value > 0) {
                textBoxCustomization.borderWidth = value
            }
        }
}
