/*
 * Stand-in for the vendor 3DS SDK, which no registry serves (see README): only the members that
 * com.solvolia.threeds.core calls.
 */
package org.emvco.threeds.core;

import android.graphics.Bitmap;

/**
 * A directory server that transactions may be created for, with its keys.
 */
public class DirectoryServer {
    private final String dsId;
    private final String kId;
    private final String publicKey;
    private final String caCert;
    private final Bitmap dsLogo;
    private final String fallbackCert;

    public DirectoryServer(String dsId, String kId, String publicKey, String caCert, Bitmap dsLogo, String fallbackCert) {
        this.dsId = dsId;
        this.kId = kId;
        this.publicKey = publicKey;
        this.caCert = caCert;
        this.dsLogo = dsLogo;
        this.fallbackCert = fallbackCert;
    }

    public String getDsId() {
        return dsId;
    }
}
