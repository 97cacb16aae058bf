/*
 * Drives the app from launch like a device would. It starts the backend and chat servers, boots
 * the launch activity, runs the main looper until the app starts another activity, saves each
 * screen as a PNG and follows the chain. The loop stops when no new screen starts even after one
 * tap, when a screen class repeats, or when MAX_SCREENS is reached. The start.* system properties
 * tune the limits.
 */
package com.velvivex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: what Android does when the app's icon is tapped, with Robolectric as the device. It boots the
 * manifest's Application and LAUNCHER activity, follows the screens the app starts itself and saves each one as
 * a PNG under target/screens/. Run it with {@code mvn test -Pstart}; the README says what it needs running.
 * {@code -Dstart.activity=<class>} starts that LAUNCHER activity of the manifest instead of the first one, as a
 * launcher icon of its own would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	/**
	 * Caps the number of screens followed; start.screens overrides the default of 8.
	 */
	private static final int MAX_SCREENS = Integer.getInteger("start.screens", 8);
	/**
	 * The first screen gets the full wait and later ones half of it, which is 4000 ms with the
	 * default.
	 */
	private static final long WAIT_MS = Long.getLong("start.waitMs", 8000);
	private static final String ACTIVITY = System.getProperty("start.activity", "");

	@Test
	public void start() throws Exception {
		// The hosts the app names resolve to this machine (target/hosts): the backend stand-in and prosody.
		backend.StubServer.ensureRunning();
		// waitFor blocks until the script exits, before the app boots.
		new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor();
		Application app = RuntimeEnvironment.getApplication();
		// As Android's log would, the start prints a crash before the app's own handler takes it.
		final Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Chains to the app's handler, so the app still receives the crash after it is printed.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
			System.out.println("crash in " + thread.getName());
			e.printStackTrace(System.out);
			if (appHandler != null) {
				appHandler.uncaughtException(thread, e);
			}
		});
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (!ACTIVITY.isEmpty()) {
			next = null;
			Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
			// Keeps the last match; with none, next stays null and the error below is thrown.
			for (ResolveInfo launcher : app.getPackageManager().queryIntentActivities(main, 0)) {
				if (launcher.activityInfo.name.equals(ACTIVITY)) {
					// NEW_TASK is the flag a launcher sets, since this start does not come from
					// inside any activity.
					next = new Intent(main).setClassName(app, ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			}
			if (next == null) {
				throw new IllegalArgumentException("no LAUNCHER activity " + ACTIVITY + " in the manifest");
			}
		}
		Set<String> seen = new HashSet<String>();
		boolean tapped = false;
		for (int n = 1; next != null && n <= MAX_SCREENS; n++) {
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup() runs create, start and resume, so the screen is live before the looper is
			// run for it.
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			System.out.println("screen " + n + ": " + type.getName());
			next = waitForNextScreen(app, n == 1 ? WAIT_MS : WAIT_MS / 2);
			// Saved after the wait, so the picture shows the screen once its timers and layout
			// have run.
			save(activity, new File(dir, n + "-" + type.getSimpleName() + ".png"));
			if (next == null && !tapped) {
				// The first screen that waits for the person (the first-run guide) gets one tap in its middle.
				tapped = true;
				tap(activity.getWindow().getDecorView());
				next = waitForNextScreen(app, WAIT_MS / 2);
			}
			// Only later screens are added to seen, so a chain A, B, A shows A a second time and
			// stops when B would come again.
			if (next != null && !seen.add(next.getComponent().getClassName())) {
				break;
			}
		}
	}

	/** Runs the main looper as the device would, until the app starts another screen or the time is up. */
	private static Intent waitForNextScreen(Application app, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// idleFor advances the looper's clock by 200 ms and fires delayed tasks such as a
			// splash timer, while the real sleep below lets background threads progress.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			Intent started = shadowOf(app).getNextStartedActivity();
			// Intents without a component are taken off the queue and skipped.
			if (started != null && started.getComponent() != null) {
				return started;
			}
			Thread.sleep(50);
		}
		return null;
	}

	private static void tap(View root) {
		long now = android.os.SystemClock.uptimeMillis();
		float x = root.getWidth() / 2f, y = root.getHeight() / 2f;
		// Down and up at the same point, 50 ms apart, which views treat as a click.
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
	}

	private static void save(Activity activity, File file) throws Exception {
		// Idles first so pending layout and drawing run before the capture.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// 720 by 1280 is the 360 by 640 dp configuration at xhdpi's factor of 2, used when the
		// view has not been laid out.
		int width = root.getWidth() > 0 ? root.getWidth() : 720;
		int height = root.getHeight() > 0 ? root.getHeight() : 1280;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
