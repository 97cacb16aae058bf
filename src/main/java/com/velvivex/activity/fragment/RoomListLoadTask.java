/*
 * Background task that loads public rooms 20 at a time into the room home fragment and mirrors the
 * result into the local hall store. A refresh replaces the list from offset 0; otherwise the next
 * page is appended. It sends 1000 to update the adapter and 1005 to end the pull-to-refresh.
 */
package com.velvivex.activity.fragment;

import java.util.ArrayList;
import java.util.List;

import com.velvivex.api.RoomApi;
import com.velvivex.db.HallStore;
import com.velvivex.model.BookSummary;

class RoomListLoadTask implements Runnable{
	final RoomHomeFragment fragment;

	private boolean refresh;

	public RoomListLoadTask(RoomHomeFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		try {
			// The loading flag makes a second call return at once while a load runs; that early
			// return sends no 1005.
			if (fragment.loading) {
				return;
			}
			fragment.loading = true;

			if (fragment.roomList == null) {
				fragment.roomList = new ArrayList<BookSummary>();
			}
			if (refresh) {
				List<BookSummary> rooms = new RoomApi().getPublicRoomList(refresh ? 0 : (fragment.roomList == null ? 0 : fragment.roomList.size()), 20);
				fragment.roomList = rooms;
			} else {
				// The offset is the current list size, e.g. with 40 rooms loaded it fetches rooms
				// 40 to 59.
				fragment.roomList.addAll(new RoomApi().getPublicRoomList(refresh ? 0 : (fragment.roomList == null ? 0 : fragment.roomList.size()), 20));
			}
			fragment.handler.sendEmptyMessage(1000);
			
			if(fragment.roomList!=null && !fragment.roomList.isEmpty()){
				// The store is emptied and refilled with the whole in-memory list, appended pages
				// included; an empty list leaves the store untouched.
				HallStore.getInstance(fragment.getActivity()).clearRooms();
				for (BookSummary roomVo : fragment.roomList) {
					HallStore.getInstance(fragment.getActivity()).insertRoom(roomVo); 
				}
			}
			
		
			fragment.handler.sendEmptyMessage(1005);
			fragment.loading = false;
		} catch (Exception e) {
			// Resetting the flag on failure lets the next pull try again.
			fragment.loading = false;
			fragment.handler.sendEmptyMessage(1005);
			e.printStackTrace();
		}
	}
}
