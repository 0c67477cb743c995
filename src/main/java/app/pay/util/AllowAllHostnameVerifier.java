/*
 * Hostname check that rejects a null host or session and otherwise returns the platform default
 * HttpsURLConnection verifier's result.
 */
package app.pay.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class AllowAllHostnameVerifier implements HostnameVerifier {

    // 使用系统默认的主机名校验
    @Override
    public boolean verify(String host, SSLSession session) {
        if (host == null || session == null) return false;
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
