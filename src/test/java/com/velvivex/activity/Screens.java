package com.velvivex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.File;
import java.io.UncheckedIOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.SocketException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.UserPrefs;

/** What the screen tests share: the device's folders, a signed-in user, waiting for the main looper. */
final class Screens {

	/** The folders a device has once the app ran: /sdcard (SongDatabase's relative "sdcard/…", cwd "/") and .valriro. */
	static void deviceFolders() {
		new File("sdcard/.valriro").mkdirs();
		new File(Environment.getExternalStorageDirectory(), ".valriro").mkdirs();
	}

	/** Signs in as LoginMessageHandler does, and publishes the id as the home page's ProfileFragment does. */
	static UserProfile2 loginAs(String email, String password) throws Exception {
		UserProfile2 user = new ServerApi2().login(email, password);
		UserPrefs.saveUserWithThirdParty(RuntimeEnvironment.getApplication(), user, null, null);
		AppConfig.currentUserId = user.getId();
		return user;
	}

	/** Runs the main looper until done holds (up to 10 s). */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps a list row as a finger would: lays the list out so its rows exist, then clicks the row at position. */
	static void tapRow(android.widget.ListView list, int position) {
		layOut(list);
		shadowOf(list).performItemClick(position);
	}

	/** Lays the list out as a 480 x 1600 screen would. */
	static void layOut(android.widget.ListView list) {
		list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
	}

	/**
	 * Scrolls a list to its last row and lets it come to rest there, so its scroll listener sees the stop at the bottom;
	 * waits until an address containing page is asked for and gives the addresses asked meanwhile.
	 */
	static List<URI> stopAtBottom(final android.widget.ListView list, final String page) throws Exception {
		final List<URI> asked = new java.util.concurrent.CopyOnWriteArrayList<URI>();
		return noteAddresses(asked, () -> {
			list.setSelection(list.getCount() - 1);
			layOut(list);
			shadowOf(list).getOnScrollListener().onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			await(() -> asked.toString().contains(page));
			return asked;
		});
	}

	/**
	 * Runs the action, noting the address of each request HttpURLConnection opens meanwhile (each asks the default
	 * response cache first; this one caches nothing), then puts the previous cache back.
	 */
	static <T> T noteAddresses(final List<URI> into, Callable<T> action) throws Exception {
		ResponseCache before = ResponseCache.getDefault();
		ResponseCache.setDefault(new ResponseCache() {
			@Override
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				into.add(uri);
				return null;
			}

			@Override
			public CacheRequest put(URI uri, URLConnection conn) {
				return null;
			}
		});
		try {
			return action.call();
		} finally {
			ResponseCache.setDefault(before);
		}
	}

	/** Runs the action while each request whose address holds part fails, as over a dropped connection. */
	static void failing(final String part, Callable<?> action) throws Exception {
		ResponseCache before = ResponseCache.getDefault();
		ResponseCache.setDefault(new ResponseCache() {
			@Override
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				if (uri.toString().contains(part)) throw new UncheckedIOException(new SocketException("Connection reset"));
				return null;
			}

			@Override
			public CacheRequest put(URI uri, URLConnection conn) {
				return null;
			}
		});
		try {
			action.call();
		} finally {
			ResponseCache.setDefault(before);
		}
	}

	/**
	 * Runs the Tencent Weibo sign-in screen that from just started for result: the WebView's part (open the
	 * sign-in page on the stand-in, follow its redirect), then hands the screen's result back to from.
	 */
	static void signInTencentWeibo(Activity from) throws Exception {
		Intent auth = shadowOf(from).getNextStartedActivityForResult().intent;
		OAuthV2AuthorizeWebView page = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, auth).setup().get();
		WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		HttpURLConnection signIn = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		signIn.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().onPageStarted(web, signIn.getHeaderField("Location"), null);
		shadowOf(from).receiveResult(auth, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}
}
