/*
 * Presents one LabelCustomization as heading text, body text or both, chosen by labelType. Each of
 * the three text properties uses the heading fields for HEADING, the base class's fields for
 * OTHER, and both for ALL. setLabelType returns this, so module code can pick a type and keep
 * configuring in one expression. Set the type before the properties, because each setter routes by
 * the current type.
 */
package com.solvolia.threeds.core

import org.emvco.threeds.core.ui.LabelCustomization

class EMVLabelCustomization(private val labelCustomization: LabelCustomization) :
    EMVCustomization(labelCustomization) {
    /**
     * Defaults to ALL, so a new instance writes heading and body values together.
     */
    var labelType: EMVUiLabelType = EMVUiLabelType.ALL
        private set

    /**
     * The getter ignores the backing field and reads the wrapped values. For ALL, it returns the
     * color only when heading and body match; "#000000" against "#FFFFFF" gives null.
     */
    override var textColor: String? = null
        get() = when (labelType) {
            EMVUiLabelType.HEADING -> labelCustomization.headingTextColor
            EMVUiLabelType.OTHER -> super.textColor
            EMVUiLabelType.ALL -> {
                if (labelCustomization.headingTextColor == labelCustomization.textColor) {
                    labelCustomization.headingTextColor
                } else {
                    null
                }
            }
        }
        set(value) {
            // The field is stored even though the getter never reads it. A null or empty value
            // returns early and leaves the wrapped colors as they were.
            field = value

            if (value.isNullOrEmpty()) {
                return
            }
            when (labelType) {
                EMVUiLabelType.HEADING -> labelCustomization.headingTextColor = value
                EMVUiLabelType.OTHER -> super.textColor = value
                EMVUiLabelType.ALL -> {
                    labelCustomization.headingTextColor = value
                    super.textColor = value
                }
            }
        }

    override var textFontName: String? = null
        get() = when (labelType) {
            EMVUiLabelType.HEADING -> labelCustomization.headingTextFontName
            EMVUiLabelType.OTHER -> super.textFontName
            EMVUiLabelType.ALL -> {
                // As with the color, ALL reports a font name only when heading and body agree, and
                // null otherwise.
                if (labelCustomization.headingTextFontName == labelCustomization.textFontName) {
                    labelCustomization.headingTextFontName
                } else {
                    null
                }
            }
        }
        set(value) {
            field = value

            if (value.isNullOrEmpty()) {
                return
            }
            when (labelType) {
                EMVUiLabelType.HEADING -> labelCustomization.headingTextFontName = value
                EMVUiLabelType.OTHER -> super.textFontName = value
                EMVUiLabelType.ALL -> {
                    labelCustomization.headingTextFontName = value
                    super.textFontName = value
                }
            }
        }

    /**
     * For ALL, differing sizes such as 18 for the heading and 14 for the body read back as 0.
     */
    override var textFontSize: Int = 0
        get() = when (labelType) {
            EMVUiLabelType.HEADING -> labelCustomization.headingTextFontSize
            EMVUiLabelType.OTHER -> super.textFontSize
            EMVUiLabelType.ALL -> {
                if (labelCustomization.headingTextFontSize == labelCustomization.textFontSize) {
                    labelCustomization.headingTextFontSize
                } else {
                    0
                }
            }
        }
        set(value) {
            field = value

            // A size of zero or less is ignored, so assigning 0 cannot reset a wrapped size.
            if (value <= 0) {
                return
            }
            when (labelType) {
                EMVUiLabelType.HEADING -> labelCustomization.headingTextFontSize = value
                EMVUiLabelType.OTHER -> super.textFontSize = value
                EMVUiLabelType.ALL -> {
                    labelCustomization.headingTextFontSize = value
                    super.textFontSize = value
                }
            }
        }

    /**
     * labelType's own setter is private, so this is the only way to change it, and only from
     * inside the module.
     */
    internal fun setLabelType(labelType: EMVUiLabelType): EMVLabelCustomization {
        this.labelType = labelType
        return this
    }
}
