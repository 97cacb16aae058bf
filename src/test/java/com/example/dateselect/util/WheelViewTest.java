/*
 * Checks WheelView's item changes as a listener sees them: direct setCurrentItem calls, a cyclic
 * wheel given a shorter adapter, and a finger drag. Each wheel logs every change as "old>new" into
 * changes, which JUnit creates anew for each test.
 */
package com.example.dateselect.util;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
	private final List<String> changes = new ArrayList<String>();

	private WheelView wheel(int min, int max) {
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(new NumericWheelAdapter(min, max, "%02d"));
		// TEXT_SIZE 20 makes each item 40 px tall, which the drag test's distances rely on.
		wheel.TEXT_SIZE = 20;
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView w, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		return wheel;
	}

	@Test
	public void setCurrentItemTellsOnlyRealChanges() {
		WheelView wheel = wheel(0, 59);
		// The wheel is already at 0, so no change is logged. The repeated 30 is skipped the same
		// way, and 60 lies past the last index 59 of 60 items and is ignored.
		wheel.setCurrentItem(0);
		wheel.setCurrentItem(30);
		wheel.setCurrentItem(30);
		wheel.setCurrentItem(60);
		assertEquals("[0>30]", changes.toString());
		assertEquals("30", wheel.getAdapter().getItem(wheel.getCurrentItem()));
	}

	@Test
	public void cyclicWheelWrapsAndShorterAdapterMovesToItsEnd() {
		WheelView wheel = wheel(1, 31);
		wheel.setCyclic(true);
		// With 31 items, -1 wraps to the last index, 30.
		wheel.setCurrentItem(-1);
		assertEquals(30, wheel.getCurrentItem());
		// The 28-item adapter ends at index 27, so the current 30 moves there and logs 30>27.
		wheel.setAdapter(new NumericWheelAdapter(1, 28));
		assertEquals(27, wheel.getCurrentItem());
		assertEquals("[0>30, 30>27]", changes.toString());
	}

	@Test
	public void draggingUpTwoItemsMovesToTheSecondNextItem() {
		WheelView wheel = wheel(0, 23);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 200, 200);
		// The finger goes from 150 to 70, which is 80 px up, and ends with a repeated 70 for the
		// up event.
		float[] ys = { 150, 140, 120, 100, 80, 70, 70 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: (i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
			MotionEvent e = MotionEvent.obtain(0, i * 500, action, 100, ys[i], 0);
			wheel.dispatchTouchEvent(e);
			e.recycle();
		}
		// Item height is 2 * TEXT_SIZE = 40 px, so 80 px up is two items on.
		assertEquals(2, wheel.getCurrentItem());
		// One change is logged per item passed, not a single jump from 0 to 2.
		assertEquals("[0>1, 1>2]", changes.toString());
	}
}
