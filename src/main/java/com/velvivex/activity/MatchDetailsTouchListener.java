package com.velvivex.activity;

import android.view.MotionEvent;
import android.view.View;

class MatchDetailsTouchListener implements View.OnTouchListener {
	final MatchDetailsActivity activity;

	MatchDetailsTouchListener(MatchDetailsActivity matchDetailsActivity) {
		activity = matchDetailsActivity;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		// Action 1 is ACTION_UP, so the check runs once per finished gesture.
		if (paramMotionEvent.getAction() == 1) {
			this.activity.offset += this.activity.scrollView.getScrollY();
			// More loads only when scrolled past one view height, users have grown since the last
			// request, and loadCount is below 50.
			if ((this.activity.scrollView.getScrollY() > this.activity.scrollView.getHeight()) && (this.activity.pageNumber != this.activity.users.size()) && (this.activity.loadCount < 50)) {
				this.activity.pageNumber = this.activity.users.size();
				// loadCount steps 20, 40, then 60 clamped to 50. At 50 the check no longer passes, so
				// no later loads start.
				this.activity.loadCount += 20;
				if (this.activity.loadCount >= 50)
					this.activity.loadCount = 50;
				new MatchDetailsMoreThread(this.activity).start();
			}
		}
		// False lets the scroll view still handle the touch.
		return false;
	}
}
