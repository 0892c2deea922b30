/*
 * Builds an Apache HttpClient whose HTTPS sockets come from a TLS SSLContext with platform
 * defaults rather than from the truststore given to the superclass. createHttpClient registers
 * this factory for https on port 443 and plain sockets for http on 80, and applies connection and
 * read timeouts and UTF-8. It uses a thread-safe connection manager. Both createSocket overrides
 * draw from the same per-instance context. The layered variant also runs the hostname verifier set
 * on the factory. If any setup step throws, createHttpClient returns a default client without
 * these settings.
 */
package com.seldalio.main;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class SystemTrustSocketFactory extends SSLSocketFactory {
	/**
	 * Each instance holds its own TLS context. The field initializer can throw
	 * NoSuchAlgorithmException, which is why the constructor declares it.
	 */
	SSLContext sslContext = javax.net.ssl.SSLContext.getInstance("TLS");

	public SystemTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The superclass receives the truststore, but both overrides build sockets from
		// sslContext, so that store does not shape the sockets returned here.
		super(truststore);
		// With three null arguments, init uses the installed providers' default key managers,
		// trust managers and random source.
		sslContext.init(null, null, null);
	}

	public static HttpClient createHttpClient() {
		DefaultHttpClient client = null;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			// Loading with a null stream creates an empty store of the default type.
			trustStore.load(null, null);

			SSLSocketFactory sf = new SystemTrustSocketFactory(trustStore);
			// This verifier is the one that createSocket(socket, host, port, autoClose) calls
			// through getHostnameVerifier().
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			// Connecting gives up after 20 s, and a read with no data gives up after 30 s.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 30000);
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			// A thread-safe manager lets one client be used from several threads at once.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			client = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// The fallback client has none of the timeouts, charset or socket factory set above.
			client = new DefaultHttpClient();
		}
		return client;
	}

	@Override
	public Socket createSocket() throws IOException {
		// Returns an unconnected socket from the context's factory. The caller connects it.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already open socket, for example one opened through a proxy.
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// verify throws an IOException when the host does not match the peer certificate, so the
		// socket is returned only after the check passes.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
