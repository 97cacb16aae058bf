/*
 * Shows a full-screen WebView that loads the authorization page built from the OAuth2Params passed
 * serialized under "oauth", with JavaScript and zoom enabled and an AuthWebViewClient attached.
 * handleAuthorizeResult takes a returned URL, cuts out eight parameters by position and saves them
 * through ThirdPartyPrefs.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velvivex.oauth.OAuth2Params;
import com.velvivex.oauth.OAuthManager;
import com.velvivex.util.ThirdPartyPrefs;

public class OAuthV2AuthorizeWebView  extends Activity {
	OAuth2Params oauthInfo;
	
	public void handleAuthorizeResult(String backUrl){
		
		// Relies on the parameters appearing in this fixed order, each followed by one separator
		// character. A value runs from after its key to the character before the next key, so
		// "access_token=abc&expires_in=600&..." gives "abc" and "600". A missing key makes indexOf
		// return -1, and substring then throws StringIndexOutOfBoundsException.
		int start= backUrl.indexOf("access_token=");
		int end= backUrl.indexOf("expires_in=");
		String access_token=backUrl.substring(start+"access_token=".length(), end-1);

		start = end;
		end= backUrl.indexOf("openid=");
		String expires_in=backUrl.substring(start+"expires_in=".length(), end-1);
		
		start= end;
		end= backUrl.indexOf("openkey=");
		String openid=backUrl.substring(start+"openid=".length(), end-1);

		start= end;
		end= backUrl.indexOf("refresh_token=");
		String openkey=backUrl.substring(start+"openkey=".length(), end-1);
		
		start= end;
		end= backUrl.indexOf("state=");
		String refresh_token=backUrl.substring(start+"refresh_token=".length(), end-1);
		
		start= end;
		end= backUrl.indexOf("name=");
		String state=backUrl.substring(start+"state=".length(), end-1);
		
		start= end;
		end= backUrl.indexOf("nick=");
		String name=backUrl.substring(start+"name=".length(), end-1);
		
		start= end;
		// The last value, nick, runs to the end of the URL, so nothing may follow it.
		end= backUrl.length();
		String nick=backUrl.substring(start+"nick=".length(), end);
		
		ThirdPartyPrefs.saveTencentWeiboConfig(this, access_token, expires_in, openid, openkey, refresh_token,
				state, name, nick);
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LinearLayout webLayout = new LinearLayout(this);
		WebView webView = new WebView(this);
		
		ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		webLayout.addView(webView, lParams);
		setContentView(webLayout);
		
		// The caller must pass OAuth2Params under "oauth"; if the intent has no extras at all,
		// getExtras returns null and the next line throws.
		Bundle bundle = this.getIntent().getExtras();
		oauthInfo = (OAuth2Params) bundle.getSerializable("oauth");
		
		
		String autheurl = OAuthManager.getAuthorizeUrl(oauthInfo);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webView.requestFocus();
		webView.loadUrl(autheurl);
		System.out.println(autheurl.toString());
		Log.i("OAuthV2AuthorizeWebView", "WebView Starting....");
		
		AuthWebViewClient wc = new AuthWebViewClient(this);
		webView.setWebViewClient(wc);
		
		
	}
}
