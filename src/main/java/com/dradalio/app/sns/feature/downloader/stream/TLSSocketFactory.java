/*
 * Wraps the socket factory of a TLS SSLContext initialised with the trust managers from the
 * Companion provider, and narrows the protocols of each socket it creates to TLSv1.2 and TLSv1.3.
 * The constructor builds the context once and keeps its factory as delegate. Every createSocket
 * overload forwards to the delegate and passes the result through enableTLSOnSocket. Cipher suite
 * queries are forwarded unchanged, so the enabled protocol list is the only thing that differs
 * from the delegate's sockets.
 */
package com.dradalio.app.sns.feature.downloader.stream;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TLSSocketFactory extends SSLSocketFactory {

	public final static TrustManagerProvider Companion = new TrustManagerProvider(null);
	private final static String[] PROTOCOL_ARRAY;

	static {
		// The order here is kept in the filtered list passed to setEnabledProtocols.
		PROTOCOL_ARRAY = new String[]{"TLSv1.2", "TLSv1.3"};
	}

	private final SSLSocketFactory delegate;

	public TLSSocketFactory() {
		try {
			final SSLContext sslContext = SSLContext.getInstance("TLS");
			final X509TrustManager[] x509TrustManagers = Companion.getTrustManagers();
			sslContext.init(null, x509TrustManagers, new SecureRandom());

			this.delegate = sslContext.getSocketFactory();
		} catch (Throwable thrown) {
			// Rethrows failures such as NoSuchAlgorithmException as they are; the throw keyword
			// tells the compiler the constructor ends here, so the final delegate needs no other
			// assignment.
			throw sneakyThrow(thrown);
		}
	}

	private Socket enableTLSOnSocket(Socket socket) {

		// A null socket fails the instanceof test anyway; sockets that are not SSLSocket are
		// returned untouched.
		if (socket != null && (socket instanceof SSLSocket)) {
			try {
				final SSLSocket sslSocket = (SSLSocket) socket;
				final String[] protocols = availableProtocols(sslSocket);
				// When the socket supports neither protocol, its enabled list is left as the
				// delegate set it.
				if (protocols.length > 0) {
					sslSocket.setEnabledProtocols(protocols);
				}
			} catch (Exception e) { /* ignore */ }
		}
		// The same socket object comes back; if setEnabledProtocols threw, its protocols are
		// unchanged.
		return socket;
	}

	// Returns the protocols of PROTOCOL_ARRAY that the socket supports
	private static String[] availableProtocols(SSLSocket socket) {
		final List<String> supported = Arrays.asList(socket.getSupportedProtocols());
		final List<String> protocols = new ArrayList<>();
		// For a socket supporting TLSv1, TLSv1.1 and TLSv1.2, only TLSv1.2 passes, giving a
		// one-element array.
		for (String protocol : PROTOCOL_ARRAY) {
			if (supported.contains(protocol)) {
				protocols.add(protocol);
			}
		}
		return protocols.toArray(new String[0]);
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over the already connected socket s; autoClose decides whether closing the
		// result also closes s.
		final Socket socket = delegate.createSocket(s, host, port, autoClose);
		return enableTLSOnSocket(socket);
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return delegate.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return delegate.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		final Socket socket = delegate.createSocket(host, port);
		return enableTLSOnSocket(socket);
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		final Socket socket = delegate.createSocket(host, port, localHost, localPort);
		return enableTLSOnSocket(socket);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		final Socket socket = delegate.createSocket(host, port);
		return enableTLSOnSocket(socket);
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
		final Socket socket = delegate.createSocket(address, port, localAddress, localPort);
		return enableTLSOnSocket(socket);
	}

	// Rethrows any throwable, checked or not, without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so no ClassCastException occurs and the original
		// throwable propagates.
		throw (T) thrown;
	}

	public final static class TrustManagerProvider {

		public TrustManagerProvider(DefaultConstructorMarker marker) {
		}

		// Returns the platform's default X509 trust manager; null lets SSLContext fall back to the default
		public final X509TrustManager[] getTrustManagers() {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default set of trusted
				// certificates; the loop returns the first X509 manager found.
				factory.init((KeyStore) null);
				for (TrustManager manager : factory.getTrustManagers()) {
					if (manager instanceof X509TrustManager) {
						return new X509TrustManager[]{(X509TrustManager) manager};
					}
				}
			} catch (GeneralSecurityException e) { /* use the platform default */ }
			return null;
		}
	}
}
