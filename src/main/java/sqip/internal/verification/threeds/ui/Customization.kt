/*
 * Holds styling values for the screens in this package as strings and integers, with one immutable
 * data class each for the toolbar, labels, text boxes and buttons. All four extend one sealed
 * parent that declares the text color, dark-mode text color, font name and font size, so code can
 * read those fields without knowing the subtype. Every field has a default except the button type.
 */
package sqip.internal.verification.threeds.ui

/**
 * Being sealed, only the nested data classes here can extend it, so a when over Customization can
 * cover every case without an else branch.
 */
sealed class Customization {

  /**
   * Every subclass defaults this to "#000000", the same value as its textColor default.
   */
  abstract val darkTextColor: String
  abstract val textColor: String
  abstract val textFontName: String
  /**
   * Defaults are 18 for the toolbar and 16 for the other classes.
   */
  abstract val textFontSize: Int

  // region ToolbarCustomization
  data class ToolbarCustomization(
    val backgroundColor: String = "#00FBFBFB",
    val darkBackgroundColor: String = "#000000",
    val headerText: String = "Secure Checkout",
    val buttonText: String = "CANCEL",
    override val textColor: String = "#000000",
    override val darkTextColor: String = "#000000",
    override val textFontName: String = "sans-serif-medium",
    override val textFontSize: Int = 18
  ) : Customization()

  // endregion
  // region LabelCustomization
  data class LabelCustomization(
    val headingTextColor: String = "#000000",
    val headingDarkTextColor: String = "#000000",
    val headingTextFontName: String = "sans-serif",
    val headingTextFontSize: Int = 24,
    override val textColor: String = "#000000",
    override val darkTextColor: String = "#000000",
    override val textFontName: String = "sans-serif",
    override val textFontSize: Int = 16
  ) : Customization()

  // endregion
  // region TextBoxCustomization
  data class TextBoxCustomization(
    val borderWidth: Int = 3,
    val borderColor: String = "#000000",
    val darkBorderColor: String = "#000000",
    val cornerRadius: Int = 5,
    override val textColor: String = "#000000",
    override val darkTextColor: String = "#000000",
    override val textFontName: String = "sans-serif",
    override val textFontSize: Int = 16
  ) : Customization()

  // endregion
  // region ButtonCustomization
  data class ButtonCustomization(
    val buttonType: ButtonType,
    val backgroundColor: String = "#FFFFFF",
    val darkBackgroundColor: String = "#000000",
    val cornerRadius: Int = 5,
    override val textColor: String = "#000000",
    override val darkTextColor: String = "#000000",
    override val textFontName: String = "sans-serif",
    override val textFontSize: Int = 16
  ) : Customization()

  /** The possible button types for a [ButtonCustomization]. */
  enum class ButtonType {
    // ButtonCustomization has no default for its type, so each instance must name one of these
    // values.
    SUBMIT,
    CONTINUE,
    NEXT,
    CANCEL,
    RESEND
  }
  // endregion
}
