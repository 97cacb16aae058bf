/*
 * Drives a locked room through RoomApi end to end. It registers a fresh owner with ServerApi2,
 * then shows that createRoom with the owner's wrong password gives null and with the right one
 * gives the room. checkRoom answers a wrong room password with a CodeException of code 20508 and
 * admits the right one. A chat line written by insertContent comes back from getRoomContent.
 */
package com.velvivex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velvivex.crash.CodeException;
import com.velvivex.model.BookRecord;
import com.velvivex.model.Song;

/**
 * A locked room through the app's RoomApi against the backend stand-in: only its creator (by name and
 * password) makes it, only its password lets a user in, and what is said in it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFlowTest {

	/**
	 * Runs once before any test in the class, so every API call below has a server to answer it.
	 */
	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void lockedRoomLetsInWithItsPasswordAndKeepsItsChat() throws Exception {
		// The nanoTime suffix gives each run a new email, so reruns against the same server don't
		// register a name twice.
		String email = "room" + System.nanoTime() + "@test.example";
		int owner = new ServerApi2().register(email, "pw", "", "", "", "男", "房主" + System.nanoTime() % 100000, "", "",
				"android", "1.0", "dev", "14").getId();
		RoomApi rooms = new RoomApi();
		// Only the password argument differs from the next call, so the null comes from the
		// owner's password check alone.
		assertNull(rooms.createRoom("", "", "1234", owner, email, "wrong", "1", "周末K歌"));
		BookRecord made = rooms.createRoom("", "", "1234", owner, email, "pw", "1", "周末K歌");
		String id = String.valueOf(made.getRating()); // room_id
		try {
			rooms.checkRoom(id, "0000", 1431);
			fail();
		} catch (CodeException e) {
			assertEquals(20508, e.getCode()); // wrong password: the room screen stays open
		}
		assertEquals("周末K歌", rooms.checkRoom(id, "1234", 1431).getLastChapter());
		assertEquals(2, rooms.getRoomUsers(id).size());

		assertTrue(rooms.insertContent(id, 1431, "1", "大家好", ""));
		// The room is new, so the line just inserted is the only one and sits at index 0.
		List<Song> chat = rooms.getRoomContent(RuntimeEnvironment.getApplication(), id, "", owner, null);
		assertEquals("大家好", chat.get(0).getMessageInfo());
		assertEquals(1431, chat.get(0).getFromId());
	}
}
