package com.example.dateselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void okShowsTheChosenDayHourAndMinute() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(MainActivity.days);
		assertEquals("明天", MainActivity.days.getAdapter().getItem(MainActivity.days.getCurrentItem()));
		assertEquals(24, MainActivity.hour.getAdapter().getItemsCount());
		assertEquals(60, MainActivity.mins.getAdapter().getItemsCount());

		MainActivity.days.setCurrentItem(2);
		MainActivity.hour.setCurrentItem(8);
		MainActivity.mins.setCurrentItem(30);
		activity.findViewById(R$id.btn_ok).performClick();

		TextView shown = (TextView) activity.findViewById(R$id.txt_show_time);
		assertEquals("后天8点30分", shown.getText().toString());
	}
}
