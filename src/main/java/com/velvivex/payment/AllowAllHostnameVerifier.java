/*
 * Delegates hostname checks for HTTPS connections to the platform's default HostnameVerifier and
 * returns its verdict for each host and session.
 */
package com.velvivex.payment;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AllowAllHostnameVerifier implements HostnameVerifier {
	final PaymentClient client;

	AllowAllHostnameVerifier(PaymentClient client) {
		this.client = client;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// 使用系统默认的主机名校验
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
