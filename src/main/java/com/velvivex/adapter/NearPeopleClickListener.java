/*
 * Opens PersonalMainPageActivity when an avatar is tapped, passing the record's pageIndex as the
 * "userId" extra.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.model.BookNote;

class NearPeopleClickListener implements View.OnClickListener {
		final NearPeopleAdapter adapter;
		private final BookNote bookNote;

		/**
		 * One listener is made per row in getView, holding the record shown in that row.
		 */
		NearPeopleClickListener(NearPeopleAdapter adapter, BookNote bookNote) {
			// outer class instance
			this.adapter = adapter;
			this.bookNote = bookNote;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			intent.setClass(adapter.context, PersonalMainPageActivity.class);
			intent.putExtra("userId", bookNote.getPageIndex());
			// The activity is started from the adapter's context.
			adapter.context.startActivity(intent);
		}
	}
