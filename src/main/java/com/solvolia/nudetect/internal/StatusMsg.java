/*
 * Lists the widget's status and error messages. toString returns each constant's readable text,
 * not its name, and the widget tests compare error details against that text.
 */
package com.solvolia.nudetect.internal;

/**
 * The widget's statuses and error details; the text of each is its readable message.
 */
public enum StatusMsg {
	WIDGET_ERROR("3DS widget error"),
	THREE_DS_FAILURE("3DS authentication failed"),
	GENERAL_THREE_DS_FLOW_ERROR_MESSAGE("The authentication was not successful"),
	MISSING_ACS_URL("The authentication response has no ACS URL"),
	A_RES_ERROR("The authentication response has no transaction status"),
	INVALID_ENDPOINT("The endpoint is not a valid address"),
	ACTIVITY_NOT_FOUND("The activity is no longer available"),
	THREE_DSSDK_INITIALIZATION_FAILURE("The 3DS SDK could not be initialized"),
	CREATE_TRANSACTION_FAILURE("The 3DS transaction could not be created"),
	INVALID_AUTH_REQUEST_PARAMETERS("The authentication request parameters are not valid"),
	JSON_DECODE_FAILURE("The response could not be decoded"),
	MISSING_DS_ID("The supported versions response has no DS identifier"),
	SDK_PUBLIC_KEY_MISMATCH("The challenge parameters do not match the SDK's keys"),
	CHALLENGE_TIMEOUT("The challenge timed out");

	private final String message;

	StatusMsg(String message) {
		this.message = message;
	}

	/**
	 * Because of this override, string concatenation and String.valueOf give the message text;
	 * name() still gives the constant name.
	 */
	@Override
	public String toString() {
		return message;
	}
}
