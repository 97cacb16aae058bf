/*
 * Score buttons carry their score as an int tag, so tag "3" shows score 3; the click then gives
 * the submit button its active background.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.R;

class MarkScoreClickListener implements View.OnClickListener {
	final MarkScoreActivity activity;

	MarkScoreClickListener(MarkScoreActivity activity2) {
		activity = activity2;
	}

	public void onClick(View paramView) {
		activity.showScore(Integer.parseInt(paramView.getTag().toString()));
		activity.submitButton.setBackgroundResource(R.drawable.btn_mark_score_by_me);
	}
}
