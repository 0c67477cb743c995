/*
 * A hostname verifier that itself rejects a null or empty hostname or a null session, and passes
 * every other check to the platform default verifier.
 */
package com.dradalio.app.sns.feature.nettier.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class CustomHostnameVerifier implements HostnameVerifier {
	/**
	 * Read once, when the class loads.
	 */
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override // javax.net.ssl.HostnameVerifier
	public boolean verify(String hostname, SSLSession session) {
		if (hostname == null || hostname.length() == 0 || session == null) {
			return false;
		}
		return PLATFORM_VERIFIER.verify(hostname, session);
	}
}
