/*
 * Wraps a library ButtonCustomization and tags it with a button type. backgroundColor and
 * cornerRadius always keep the assigned value but pass it on only when it is meaningful.
 */
package com.solvolia.threeds.core

import com.solvolia.nudetect.EMVUiButtonType
import org.emvco.threeds.core.ui.ButtonCustomization

class EMVButtonCustomization(
    val buttonType: EMVUiButtonType,
    private val buttonCustomization: ButtonCustomization
) : EMVCustomization(buttonCustomization) {

    var backgroundColor: String? = null
        set(value) {
            field = value
            // A null or empty color is stored locally, but the wrapped color stays unchanged.
            if (!value.isNullOrEmpty()) {
                buttonCustomization.backgroundColor = value
            }
        }

    var cornerRadius: Int = 0
        set(value) {
            field = value
            // A radius of zero or less is stored but never forwarded.
            if (value > 0) {
                buttonCustomization.cornerRadius = value
            }
        }
}
