/*
 * Supplies the Apache HttpClient with HTTPS sockets from its own TLS context, whose certificate
 * checks go to the platform through FactoryTrustManager, and builds the app's client.
 * createHttpClient creates this factory, sets browser-compatible host name checking, and registers
 * it for https on port 443 next to plain http on port 80 in a thread-safe connection manager.
 * Sockets layered over an existing connection are checked against the host name before they are
 * returned.
 */
package com.sy.syvip.tool;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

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

/**
 * The sockets come from a private TLS context. Its certificate checks go to FactoryTrustManager,
 * which hands them to the platform's default trust store. The truststore argument reaches only the
 * superclass.
 */
public class SystemTrustSocketFactory extends SSLSocketFactory {
	 
    /**
     * Created in a field initializer, which runs right after the superclass constructor; this is
     * why its NoSuchAlgorithmException must be declared by the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
 
    public SystemTrustSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
 
        TrustManager tm = new FactoryTrustManager(this);
        // Only FactoryTrustManager decides trust for sockets from this context; the null key
        // managers and random source take the JSSE defaults.
        sslContext.init(null, new TrustManager[] { tm }, null);
    }
 
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over a socket that is already connected, e.g. one tunnelled through a proxy.
        Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // The verifier set in createHttpClient checks the certificate's names against host and
        // throws on a mismatch, so such a socket is not returned.
        getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        return sslSocket;
    }
 
    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket for the connection manager to connect.
        return sslContext.getSocketFactory().createSocket();
    }
 
    /**
     * Builds a client with a 20 s connect timeout, a 30 s read timeout, HTTP/1.1 and UTF-8. The
     * thread-safe connection manager lets one client serve several threads. Any setup failure
     * returns a plain DefaultHttpClient with library defaults instead.
     */
    public static HttpClient createHttpClient()
    {
        try {
            // The empty store loaded with nulls exists only to satisfy the superclass constructor.
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
 
            SSLSocketFactory sf = new SystemTrustSocketFactory(trustStore);
            // Wildcard certificates match host names more loosely than with the strict verifier,
            // in the way browsers do.
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
 
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
 
            // One thread-safe manager lets parallel requests share the client's pooled
            // connections.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
 
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Reached by a failure in any step above, including the KeyStore, TLS or trust manager
            // setup. The fallback keeps the library's own https handling and none of the timeouts
            // set here.
            return new DefaultHttpClient();
        }
    }
 
 
}
