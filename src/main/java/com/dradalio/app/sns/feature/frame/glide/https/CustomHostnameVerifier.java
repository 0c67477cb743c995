/*
 * Rejects a null host name or a null session outright, and otherwise hands the check to the
 * default hostname verifier of HttpsURLConnection.
 */
package com.dradalio.app.sns.feature.frame.glide.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class CustomHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostName, SSLSession session) {
        if (hostName == null || session == null) {
            return false;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
    }
}
