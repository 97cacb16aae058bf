package com.velvivex.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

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
		list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
				android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		shadowOf(list).performItemClick(position);
	}
}
