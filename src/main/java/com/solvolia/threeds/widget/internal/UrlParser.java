package com.solvolia.threeds.widget.internal;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Splits an endpoint into the origin of its server (scheme, host and port) and its path.
 */
public class UrlParser {
    private String origin;
    private String pathname;

    /**
     * origin and pathname are either both set or both null.
     */
    public UrlParser(String address) {
        try {
            URI uri = new URI(address);
            String scheme = uri.getScheme();
            // The scheme is matched ignoring case but kept as written; "http:/a" has no host and
            // is refused.
            if (("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && uri.getHost() != null) {
                origin = scheme + "://" + uri.getRawAuthority();
                pathname = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
            }
        } catch (URISyntaxException e) {
            // Not an address: origin and pathname stay null.
        }
    }

    /** An http or https address with a host. */
    public boolean isValidAddress() {
        return origin != null;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPathname() {
        return pathname;
    }
}
