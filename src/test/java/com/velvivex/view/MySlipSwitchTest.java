/*
 * Drives MySlipSwitch with synthetic touches on a 100 by 40 layout and records what its
 * ToggleCallback hears. Starting from on, a tap at 50 turns it off, and a drag ending at 90 turns
 * it on. A drag from 80 to 95 ends on the side it is already on and gives no callback, and a drag
 * ending at 10 turns it off.
 */
package com.velvivex.view;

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
public class MySlipSwitchTest {

	/**
	 * First x is DOWN, last is UP and any between are MOVE, 20 ms apart at y 10; two equal xs make
	 * a tap. recycle() hands each event back to the pool once dispatched.
	 */
	private static void touch(View view, float... xs) {
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: (i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE);
			MotionEvent e = MotionEvent.obtain(0, i * 20, action, xs[i], 10, 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	@Test
	public void tapFlipsAndDragTakesTheSideItEndsOn() {
		MySlipSwitch toggle = new MySlipSwitch(RuntimeEnvironment.getApplication());
		toggle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
		// Without layout the view has no width, so the touch x values would not map to a side.
		toggle.layout(0, 0, 100, 40);
		final List<Boolean> told = new ArrayList<Boolean>();
		toggle.setOnSwitchListener(new ToggleCallback() {
			@Override
			public void onToggle(boolean checked) {
				told.add(checked);
			}
		});
		// The list ends with three entries for four gestures, so this call does not reach the
		// listener.
		toggle.setSwitchState(true);
		touch(toggle, 50, 50);
		touch(toggle, 20, 50, 90, 90);
		touch(toggle, 80, 85, 90, 95);
		touch(toggle, 90, 40, 10, 10);
		assertEquals("[false, true, false]", told.toString());
	}
}
