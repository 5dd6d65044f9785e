package com.ixrorix.lockwidget.utils.image;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 功能简述:https证书验证
 */
public class MyHostnameVerifier implements HostnameVerifier {

    // Platform verifier captured before any instance of this class can be installed as default
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Accepts a host only when the platform default verifier does. Installing this class as the
     * default therefore changes no outcome.
     */
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return DEFAULT_VERIFIER.verify(hostname, session);
    }
    
}
