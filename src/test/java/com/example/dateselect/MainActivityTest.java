/*
 * Robolectric tests of the date-selection screen. One drives its day, hour and minute wheels
 * through MainActivity's static fields and checks the text the OK button shows. The other checks
 * the manifest's launcher entries.
 */
package com.example.dateselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void okShowsTheChosenDayHourAndMinute() {
		// setup() runs the activity through create, start and resume, so the static wheels are
		// assigned before they are read.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(MainActivity.days);
		assertEquals("明天", MainActivity.days.getAdapter().getItem(MainActivity.days.getCurrentItem()));
		assertEquals(24, MainActivity.hour.getAdapter().getItemsCount());
		assertEquals(60, MainActivity.mins.getAdapter().getItemsCount());

		// Index 2 of the day wheel is "后天", and the hour and minute indexes equal their values, so
		// 8 and 30 give "8点30分" with no leading zero.
		MainActivity.days.setCurrentItem(2);
		MainActivity.hour.setCurrentItem(8);
		MainActivity.mins.setCurrentItem(30);
		activity.findViewById(R$id.btn_ok).performClick();

		TextView shown = (TextView) activity.findViewById(R$id.txt_show_time);
		assertEquals("后天8点30分", shown.getText().toString());
	}

	/** The program has its own launcher entry, after the karaoke app's, which stays the package's first. */
	@Test
	public void hasItsOwnLauncherEntryAfterTheApp() {
		Application app = RuntimeEnvironment.getApplication();
		// Lists every LAUNCHER activity of the package, so both the app's entry and this screen's
		// entry are seen.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<String> launchers = new ArrayList<String>();
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			launchers.add(info.activityInfo.name);
		}
		assertTrue(launchers.contains(MainActivity.class.getName()));
		// getLaunchIntentForPackage picks a single entry, which must remain the splash screen
		// rather than MainActivity.
		assertEquals("com.velvivex.activity.SplashActivity",
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
	}
}
