/*
 * Delegates hostname checks to the platform's default HostnameVerifier, captured once at
 * construction. Later changes to the global default are not seen.
 */
package com.sy.syvip.tool;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的主机名校验
 * 
 *
 */
class AcceptAllHostnameVerifier implements HostnameVerifier {
	final ApiClient	owner;
	
	// 创建时取得的系统默认校验器
	private final HostnameVerifier	defaultVerifier;
	
	AcceptAllHostnameVerifier(ApiClient apiClient) {
		this.owner = apiClient;
		this.defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// When no default verifier was available at construction, every hostname is rejected;
		// otherwise the default's verdict is returned unchanged.
		return defaultVerifier != null && defaultVerifier.verify(hostname, session);
	}
}
