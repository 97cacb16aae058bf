package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.velvivex.model.BookSearchResult;

/**
 * Job 69: the live room list loads the live rooms from the backend stand-in (room/getLiveRoomList)
 * and shows them once the load task has run.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomListActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void listShowsTheLiveRoomsOfLiveUsers() throws Exception {
		LiveRoomListActivity list = Robolectric.buildActivity(LiveRoomListActivity.class).setup().get();
		for (int i = 0; i < 600 && list.roomList.isEmpty(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(1, list.roomList.size());
		BookSearchResult room = (BookSearchResult) list.roomList.get(0);
		assertEquals("莉莉", room.getSingerName());
		assertEquals(1431, room.getHostId());
		assertEquals("live1431", room.getRoomName());
		assertEquals(View.GONE, list.progressBar.getVisibility());
		assertTrue(list.adapter.getCount() == 1);
	}
}
