package com.solvolia.nudetect;

/**
 * Receives the end of a challenge: exactly one of these is called.
 */
public interface EMVChallengeStatusReceiver {
	void completed(EMVCompletionEvent completionEvent);

	void cancelled();

	void timedout();

	/**
	 * Carries the received error message. Errors inside the SDK go to runtimeError instead.
	 */
	void protocolError(EMVProtocolErrorEvent protocolErrorEvent);

	void runtimeError(EMVRuntimeErrorEvent runtimeErrorEvent);
}
