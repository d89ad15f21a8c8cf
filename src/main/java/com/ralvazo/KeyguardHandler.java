/*
 * Declares only a Callback with one method for successful authentication and one for cancellation.
 */
package com.ralvazo;

public class KeyguardHandler {
  public interface Callback {
    void onAuthenticated();
    void onCancelled();
  }
}
