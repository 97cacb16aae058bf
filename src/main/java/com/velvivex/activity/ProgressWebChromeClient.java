/*
 * Ties the activity's progress dialog to WebView loading: every progress report shows it and a
 * report of 100 dismisses it, so each new load brings it back.
 */
package com.velvivex.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

	final UseProtocolActivity activity;

	ProgressWebChromeClient(UseProtocolActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressDialog.show();
		if (newProgress == 100) {
			activity.progressDialog.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}
}
