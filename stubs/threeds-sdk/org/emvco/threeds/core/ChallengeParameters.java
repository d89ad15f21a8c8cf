/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

/**
 * What a challenge needs from the authentication response.
 */
public class ChallengeParameters {
    private String threeDSServerTransactionID;
    private String acsTransactionID;
    private String acsRefNumber;
    private String acsSignedContent;

    public String get3DSServerTransactionID() {
        return threeDSServerTransactionID;
    }

    public void set3DSServerTransactionID(String threeDSServerTransactionID) {
        this.threeDSServerTransactionID = threeDSServerTransactionID;
    }

    public String getAcsTransactionID() {
        return acsTransactionID;
    }

    public void setAcsTransactionID(String acsTransactionID) {
        this.acsTransactionID = acsTransactionID;
    }

    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    public void setAcsRefNumber(String acsRefNumber) {
        this.acsRefNumber = acsRefNumber;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public void setAcsSignedContent(String acsSignedContent) {
        this.acsSignedContent = acsSignedContent;
    }
}
