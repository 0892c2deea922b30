/*
 * Builds an X509TrustManager that forwards every certificate decision to the platform's default
 * trust manager, for the TLS context of SystemTrustSocketFactory. The lookup happens once in the
 * constructor, and every handshake on that context reuses the manager it found.
 */
package com.sy.syvip.tool;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Delegates certificate checks to the platform's default trust store.
class FactoryTrustManager implements X509TrustManager {
	final SystemTrustSocketFactory factory;
	private final X509TrustManager platformManager;

	 /**
	  * Initialising with a null KeyStore selects the platform's default CA set. The first
	  * X509TrustManager found is used. If none exists, the KeyStoreException makes the factory
	  * constructor fail, and createHttpClient falls back to a default client.
	  */
	 FactoryTrustManager(SystemTrustSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
		this.factory = factory;
		// A missing algorithm throws NoSuchAlgorithmException out of the constructor, which also
		// makes creation of the socket factory fail.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		X509TrustManager found = null;
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				found = (X509TrustManager) tm;
				break;
			}
		}
		if (found == null) {
			throw new KeyStoreException("No X509TrustManager available");
		}
		platformManager = found;
	}

	/**
	 * Both directions, and the accepted issuers, follow the platform manager unchanged.
	 */
	@Override
	 public void checkClientTrusted(
	         X509Certificate[] arg0, String arg1)
	         throws CertificateException {
		 platformManager.checkClientTrusted(arg0, arg1);
	 }

	 @Override
	 public void checkServerTrusted(
	         X509Certificate[] arg0, String arg1)
	         throws CertificateException {    
		 // A chain that the platform rejects throws CertificateException, which aborts the TLS
		 // handshake.
		 platformManager.checkServerTrusted(arg0, arg1);
	 }

	 @Override
	 public X509Certificate[] getAcceptedIssuers() {
	     return platformManager.getAcceptedIssuers();
	 }
}
