package sqip.internal.verification.threeds.ui

/**
 * How the buyer verification screens look.
 */
data class UiCustomization(
  val toolbar: Customization.ToolbarCustomization? = null
)
