/*
 * Plain JUnit tests of the message models. They cover map and JSON round trips, reading that skips
 * unknown keys and refuses bad input with JsonDecodeException, and how the Action enumerable looks
 * up registered and unregistered values.
 */
package com.solvolia.nudetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.solvolia.nudetect.exceptions.JsonDecodeException;
import com.solvolia.nudetect.internal.Action;
import com.solvolia.nudetect.internal.FrictionlessSupportedResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MessageModelTest {
  @SuppressWarnings("unchecked")
  private static Map<String, Object> parse(String json) {
    // Map equality ignores key order, so round trips are compared by content and not by the exact
    // JSON text.
    return new Gson().fromJson(json, Map.class);
  }

  @Test
  public void messagesReadFromJsonAreWrittenBack() throws JsonDecodeException {
    String aRes = "{\"threeDSServerTransID\":\"8a880dc0-d2d2-4067-bcb1-b08d1690b26e\",\"transStatus\":\"C\","
        + "\"acsURL\":\"https://acs.example/challenge\",\"messageVersion\":\"2.1.0\",\"acsSignedContent\":\"eyJ\"}";
    AuthenticationResponse response = AuthenticationResponse.fromMap(parse(aRes));
    assertSame(TransactionStatus.CHALLENGE_REQUIRED, response.getTransStatus());
    assertEquals("8a880dc0-d2d2-4067-bcb1-b08d1690b26e", response.getThreeDSServerTransID().getValue());
    // Reading and writing back must give the same keys and values, so a field that is dropped or
    // renamed makes the maps differ.
    assertEquals(parse(aRes), parse(response.toJson()));

    String event = "{\"SDKTransactionID\":\"sdk-1\",\"errorMessage\":{\"errorCode\":\"203\",\"errorDetails\":\"bad field\"}}";
    EMVProtocolErrorEvent protocolError = EMVProtocolErrorEvent.fromMap(parse(event));
    assertEquals("sdk-1", protocolError.getSdkTransactionID());
    assertEquals("bad field", protocolError.getErrorMessage().getErrorDetails());
    // The nested errorMessage object must survive the round trip too.
    assertEquals(parse(event), parse(protocolError.toJson()));

    Map<String, Object> sdkParameters = new HashMap<>();
    sdkParameters.put("sdkTransactionID", "sdk-2");
    sdkParameters.put("messageVersion", "2.1.0");
    // Only the keys that were put in come back, so the model adds no fields of its own when it is
    // written.
    assertEquals(sdkParameters, parse(EMVAuthenticationRequestParameters.fromMap(sdkParameters).toJson()));

    FrictionlessSupportedResponse frictionless =
        FrictionlessSupportedResponse.fromJson("{\"ccid\":\" card-7 \",\"issuerConsented\":true}");
    // The text is stored trimmed, so " card-7 " is read as "card-7".
    assertEquals("card-7", frictionless.getCardId());
    assertEquals(Boolean.TRUE, frictionless.getIssuerConsented());
  }

  @Test
  public void readingSkipsUnknownKeysAndRefusesBadInput() throws JsonDecodeException {
    Consent consent = Consent.fromJson("{\"consentId\":\"c-1\",\"unknown\":{\"a\":1}}");
    assertEquals("c-1", consent.getConsentId());
    assertFalse(consent.hasMerchantId());

    // A number where merchantId expects text is refused rather than converted, and truncated JSON
    // fails while it is parsed.
    assertThrows(JsonDecodeException.class, () -> Consent.fromJson("{\"merchantId\":5}"));
    assertThrows(JsonDecodeException.class, () -> Consent.fromJson("{\"merchantId\":"));
    // A null map is refused as well.
    assertThrows(JsonDecodeException.class, () -> Error.fromMap(null));
  }

  @Test
  public void enumerablesKnowTheirRegisteredValues() {
    assertSame(Action.INIT, Action.fromString("init"));
    assertThrows(IllegalArgumentException.class, () -> Action.fromString("refund"));
    // fromString throws for unknown text, but fromObject builds an unregistered instance. That
    // instance keeps its text and is not part of values(), and null gives null.
    Action unknown = Action.fromObject("refund");
    assertEquals("refund", unknown.toString());
    assertFalse(Action.values().contains(unknown));
    assertNull(Action.fromObject(null));
  }
}
