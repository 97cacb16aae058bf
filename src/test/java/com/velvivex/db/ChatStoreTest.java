/*
 * Exercises ChatStore's room rows and its private-chat separator check on the app's one shared
 * store. It shows that two saves of one Song with different times give two rows, and that
 * deleteRoom with the first time removes just that row. needsSync turns true only once a time is
 * more than two minutes past the stored server row.
 */
package com.velvivex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velvivex.model.Song;

/**
 * Room chat store: a resent room message is dropped by room and time before it is
 * saved again (PendingSendListener), and the time separator rule of private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

	@Test
	public void resendDropsTheOldRoomRowAndSeparatorFollowsTwoMinuteRule() {
		ChatStore store = ChatStore.getInstance(RuntimeEnvironment.getApplication());
		int room = 970007; // the store outlives a test: a room no stand-in room reaches, so only these rows count
		Song song = new Song();
		song.setRoomId(room);
		song.setMessageType(1);
		song.setMessageInfo("hi");
		song.setTime("2024-01-01 10:00:00");
		// The same Song object is saved again with only its time changed, and both rows stay, so
		// rows are told apart by time, not by object.
		store.saveRoomMessage(song, false);
		song.setTime("2024-01-01 10:00:05");
		store.saveRoomMessage(song, false);
		assertEquals(2, store.getRoomMessages(room).size());

		// Room and time together pick the row: the 10:00:05 row of the same room survives.
		store.deleteRoom(room, "2024-01-01 10:00:00");
		assertEquals(1, store.getRoomMessages(room).size());
		assertEquals("2024-01-01 10:00:05", ((Song) store.getRoomMessages(room).get(0)).getTime());

		// Private chat with user 5: only server rows count for the separator.
		store.insertMessage(5, false, "2024-01-01 10:00:00", true);
		// One minute 59 seconds after the stored row gives false; two minutes one second gives
		// true.
		assertFalse(store.needsSync("2024-01-01 10:01:59", 0, 5));
		assertTrue(store.needsSync("2024-01-01 10:02:01", 0, 5));
	}
}
