/*
 * A WebViewClient for the OAuthV2AuthorizeWebView screen. It loads every link inside the same
 * WebView. It watches each page start for a URL carrying an access token, and on a match hands
 * that URL to the activity and closes the screen with RESULT_OK.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the authorize pages in the WebView. When the server redirects to a URL carrying
 * "access_token=", the token values are saved through handleAuthorizeResult and the screen closes
 * with RESULT_OK.
 */
class AuthWebViewClient extends WebViewClient {
	final OAuthV2AuthorizeWebView activity;

	AuthWebViewClient(OAuthV2AuthorizeWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView, not an
		// outside browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The check runs at page start, so the redirect is caught before its page loads.
		// stopLoading then abandons that load.
		if (url.indexOf("access_token=") != -1) {
			view.stopLoading();
			activity.handleAuthorizeResult(url);
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			return;
		}
		super.onPageStarted(view, url, favicon);
	}
}
