/*
 * Wraps the platform's default X509 trust manager. It adds only a rejection of null or empty
 * chains before each client or server check is passed on unchanged.
 */
package com.dradalio.app.sns.feature.nettier.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Like CustomHostnameVerifier: an empty chain is rejected, anything else is left to the platform's
 * default trust manager.
 */
public final class CustomTrustManager implements X509TrustManager {
	private final X509TrustManager platform;

	public CustomTrustManager() throws Exception {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform's default set of trust anchors.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager the factory returns handles every check; if there is none,
		// construction fails.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		}
		if (found == null) {
			throw new IllegalStateException("no platform X509TrustManager");
		}
		platform = found;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// Null or empty chains throw here, so the delegate is never called with nothing to verify.
		if (chain == null || chain.length == 0) {
			throw new CertificateException("empty certificate chain");
		}
		platform.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (chain == null || chain.length == 0) {
			throw new CertificateException("empty certificate chain");
		}
		platform.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return platform.getAcceptedIssuers();
	}
}
