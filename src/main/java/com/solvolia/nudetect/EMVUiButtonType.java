package com.solvolia.nudetect;

/**
 * The buttons of the challenge screens that a UI customization can style.
 */
public enum EMVUiButtonType {
	/**
	 * Renaming or reordering constants changes the name() and ordinal() values that callers see.
	 */
	SUBMIT,
	CONTINUE,
	NEXT,
	CANCEL,
	RESEND,
	VERIFY
}
