/*
 * Drives paging of the invite friend list. onScroll records the first visible index and the
 * visible count on the activity. When scrolling stops, a platform-specific test on friends,
 * loading and that position decides whether to start the background loader for wxc, tx or sina.
 * renren instead asks for its next page through init() directly.
 */
package com.velvivex.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.velvivex.util.Logger;
import com.velvivex.util.SharePlatform;

class InviteFriendScrollListener implements OnScrollListener {

	final InviteFriendSelectedActivity activity;

	InviteFriendScrollListener(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// These are read only by the idle check below, to work out how many rows remain below the
		// screen.
		activity.firstVisibleItem = firstVisibleItem;
		activity.visibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.info("", "userList.size() = " + activity.friends.size() + ",scrollState = " + scrollState);
		boolean isLoad = false;
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (SharePlatform.wxc.equals(activity.inviteFrom)) {
				// wxc loads when no load is running, the size is a multiple of 20 and fewer than 5
				// rows remain below. Each page asks for 20, so any other size means the last page
				// came back short. For example, 40 items with the first visible at 30 and 8
				// visible leaves 2, so it loads.
				if (!activity.loading
						&& activity.friends != null
						&& activity.friends.size() % 20 == 0
						&& activity.friends.size() - activity.firstVisibleItem - activity.visibleItemCount < 5) {
					isLoad = true;
				}
			} else if (SharePlatform.tx.equals(activity.inviteFrom)) {
				// tx needs the last item's isFree() to be true, which on its own also passes the
				// size test that follows, plus fewer than 5 rows left.
				if (!activity.loading
						&& activity.friends != null
						&& !activity.friends.isEmpty()
						&& activity.friends.get(activity.friends.size() - 1).isFree()
						&& (activity.friends.size() % 20 == 0 || activity.friends.get(activity.friends.size() - 1)
								.isFree())
						&& activity.friends.size() - activity.firstVisibleItem - activity.visibleItemCount < 5) {
					isLoad = true;
				}
			} else if (SharePlatform.sina.equals(activity.inviteFrom)) {
				// sina relies on loaded, which InviteFriendSinaListener clears when next_cursor is
				// 0, and loads when fewer than 3 rows are left.
				if (!activity.loading
						&& activity.friends != null
						&& activity.loaded
						&& activity.friends.size() - activity.firstVisibleItem - activity.visibleItemCount < 3) {
					isLoad = true;
				}
			} else if (SharePlatform.renren.equals(activity.inviteFrom)) {
				// renren advances the static pageNumber through init(), but only when the list
				// size changed since the last request. A page that added nothing does not trigger
				// another.
				if (InviteFriendSelectedActivity.defaultIndex != activity.friends.size()) {
					InviteFriendSelectedActivity.defaultIndex = activity.friends.size();
					InviteFriendSelectedActivity.pageNumber++;
					activity.init();
				}
			}
			// Only wxc, tx and sina start a loader here; each loader sets loading itself, so a
			// second idle event during a load is refused by the checks above.
			if (isLoad) {
				if (SharePlatform.wxc.equals(activity.inviteFrom)) {
					new Thread(new InviteFriendLoadRunnable(activity)).start();
				} else if (SharePlatform.tx.equals(activity.inviteFrom)) {
					new Thread(new InviteFriendTxLoadRunnable(activity)).start();
				} else if (SharePlatform.sina.equals(activity.inviteFrom)) {
					new InviteFriendSinaThread(activity).start();
				} else if (SharePlatform.renren.equals(activity.inviteFrom)) {

				}
			}
			break;
		}
	}
}
