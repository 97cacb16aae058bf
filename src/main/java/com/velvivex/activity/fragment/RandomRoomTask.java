/*
 * Background task that asks the server for a random room and opens it through the handler's 1001
 * case. It shows a getting-random-room dialog with 1003; a null room or an exception sends 1004
 * with an error string, which closes the dialog and shows that toast.
 */
package com.velvivex.activity.fragment;

import com.velvivex.R;
import com.velvivex.api.RoomApi;
import com.velvivex.model.BookSummary;

class RandomRoomTask implements Runnable{
	final RoomHomeFragment fragment;

	RandomRoomTask(RoomHomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			fragment.sendMessage(1003, R.string.hp_room_getrandomroom, null, fragment.handler);
			BookSummary room = new RoomApi().getRandomRoom();
			if (room != null) {
				fragment.sendMessage(1001, 0, room.toBookRecord(), fragment.handler);
			}
			else{
				fragment.sendMessage(1004, R.string.hp_room_getrandomroom_error, null, fragment.handler);	
			}
			// On the success path this closes the dialog; after a null room it arrives with arg1
			// 0, the dialog is already gone, and no toast follows.
			fragment.sendMessage(1004, 0, null, fragment.handler);
		} catch (Exception e) {
			fragment.sendMessage(1004, R.string.hp_room_getrandomroom_error, null, fragment.handler);			
			e.printStackTrace();
		}
	}

}
