/*
 * Stand-in for the Renren SDK's RennClient, not the vendor's code: sign-in is not rebuilt. login
 * answers its LoginListener as a signed-in user would, with the id of the account StandInStore
 * holds and a token the stand-in makes from the API key and the time. One client per process.
 */
package com.renn.rennsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RennClient {

	public interface LoginListener {

		void onLoginSuccess();

		void onLoginCanceled();
	}

	/** Life of a token the stand-in makes, in seconds. */
	static final long TOKEN_LIFE = 30L * 24 * 3600;

	private static RennClient instance;

	private String apiKey;
	private String scope;
	private String tokenType;
	private LoginListener loginListener;
	private Long uid;
	private AccessToken accessToken;
	/** Time the token runs out, in ms. */
	private long expiresTime;
	private final RennService service = new RennService(this);

	private RennClient() {
	}

	public static synchronized RennClient getInstance(Context context) {
		if (instance == null) {
			instance = new RennClient();
		}
		return instance;
	}

	public void init(String appId, String apiKey, String secretKey) {
		// appId and secretKey are ignored here, while the Renren client keeps them for its sign-in
		// requests.
		this.apiKey = apiKey;
	}

	/** Scopes, space-separated; given back in the token's accessScope. */
	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	/** Signs the account in with a new token, then tells the login listener on the main thread. */
	public void login(Activity activity) {
		uid = Long.valueOf(StandInStore.signIn());
		accessToken = new AccessToken(StandInStore.newToken(apiKey), TOKEN_LIFE, scope);
		expiresTime = System.currentTimeMillis() + TOKEN_LIFE * 1000L;
		final LoginListener listener = loginListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onLoginSuccess();
				}
			});
		}
	}

	/** True while a token is held and has not run out. */
	public boolean isLogin() {
		return accessToken != null && System.currentTimeMillis() < expiresTime;
	}

	/** The signed-in account's id, or null before login. */
	public Long getUid() {
		return uid;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	public RennService getRennService() {
		return service;
	}
}
