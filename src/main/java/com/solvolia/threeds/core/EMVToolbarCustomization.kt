/*
 * Wraps a ToolbarCustomization and mirrors three text settings onto it; cancelButtonText lands on
 * the wrapped object's buttonText.
 */
package com.solvolia.threeds.core

import org.emvco.threeds.core.ui.ToolbarCustomization

class EMVToolbarCustomization(private val toolbarCustomization: ToolbarCustomization) :
    EMVCustomization(toolbarCustomization) {

    var headerText: String? = null
        set(value) {
            field = value
            // The local field always takes the new value, but null or empty is not forwarded.
            // Setting "Pay" and then "" leaves the wrapped header at "Pay" while headerText reads
            // as empty.
            if (!field.isNullOrEmpty()) {
                toolbarCustomization.headerText = value
            }
        }

    var backgroundColor: String? = null
        set(value) {
            field = value
            if (!field.isNullOrEmpty()) {
                toolbarCustomization.backgroundColor = value
            }
        }

    var cancelButtonText: String? = null
        set(value) {
            field = value
            if (!field.isNullOrEmpty()) {
                toolbarCustomization.buttonText = value
            }
        }
}
