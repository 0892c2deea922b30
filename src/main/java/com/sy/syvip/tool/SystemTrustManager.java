/*
 * Wraps the platform's default X509TrustManager, which is looked up once when the object is
 * constructed. Unlike FactoryTrustManager, a failed lookup is not thrown: it leaves defaultManager
 * null. After that, every check rejects and no issuers are accepted.
 */
package com.sy.syvip.tool;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL 使用系统默认的证书校验
 * 
 */
class SystemTrustManager implements X509TrustManager {
	final ApiClient	owner;
	
	private final X509TrustManager	defaultManager;
	
	SystemTrustManager(ApiClient apiClient) {
		this.owner = apiClient;
		this.defaultManager = findDefaultManager();
	}
	
	// 取得系统默认的 X509TrustManager
	private static X509TrustManager findDefaultManager() {
		// Any exception from the factory is printed and treated as no manager found.
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		// With no platform manager the check fails rather than passing.
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkClientTrusted(cert, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkServerTrusted(cert, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// With no manager this is an empty array, not null.
		return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
