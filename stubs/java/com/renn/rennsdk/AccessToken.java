/*
 * Stand-in for the Renren SDK's access token, not the vendor's code: the three fields its callers
 * read.
 */
package com.renn.rennsdk;

public class AccessToken {

	public String accessToken;
	/** Life of the token in seconds from when it was given. */
	public long expiresIn;
	public String accessScope;

	AccessToken(String accessToken, long expiresIn, String accessScope) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.accessScope = accessScope;
	}
}
