/*
 * A single end-to-end test of the app's api classes against StubServer. ServerApi2 registers and
 * logs in a user, MusicApi3 uploads a recording, ServerApi adds a comment and a flower, and
 * MusicApi reads back the comment list and the flower count. Each step feeds ids from the previous
 * one, so the order matters.
 */
package com.velvivex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.model.BaseBean;
import com.velvivex.model.UserProfile;
import com.velvivex.model.UserProfile2;

/**
 * register → login → upload a recording → comment → flower → counts, through the app's own api classes
 * against the backend stand-in (stubs/server, started in this JVM; hosts resolve via -Djdk.net.hosts.file).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendFlowTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		backend.StubServer.ensureRunning();
	}

	@Test
	public void uploadedSongCountsCommentsAndFlowers() throws Exception {
		// nanoTime keeps the email unique, so registration never hits an existing account.
		String email = "flow" + System.nanoTime() + "@test.example";
		ServerApi2 users = new ServerApi2();
		UserProfile2 singer = users.register(email, "pw1", "", "", "", "女", "歌手" + System.nanoTime() % 100000, "", "",
				"android", "1.0", "dev", "14");
		assertNotNull(singer);
		// A wrong password returns null rather than throwing.
		assertNull(users.login(email, "wrong"));
		int singerId = users.login(email, "pw1").getId(); // the server's user_id (UserProfile2.setUserId(int))
		assertEquals(singer.getId(), singerId);

		File rec = File.createTempFile("rec", ".mp3");
		// A 417-byte file of zeros is enough as the upload body.
		try (FileOutputStream out = new FileOutputStream(rec)) { out.write(new byte[417]); }
		BaseBean work = new MusicApi3().uploadRecord(String.valueOf(singerId), "record", rec.getPath(), "晴天",
				"song/lrc/1.lrc", "我刚唱了一首《晴天》", "林一", "Y", "3000");
		// BaseBean reuses its fields here: page holds the uploader's id and total holds the new
		// upload's id.
		assertEquals(singerId, work.getPage()); // the server echoes the uploader
		int upId = work.getTotal();

		ServerApi trends = new ServerApi();
		assertTrue(trends.sendComment(upId, singerId, 1431, "好听"));
		// giveFlower reports success as the string "true", not as a boolean.
		assertEquals("true", trends.giveFlower(upId, 1432));

		// Page 0 with a size of 20 holds the single comment added above.
		assertEquals(1, new MusicApi().getMusicComments(upId, 0, 20).size());
		UserProfile info = new MusicApi().getMusicInfo(upId, "dev", 1432);
		assertEquals("1", info.getFlowersText()); // setFlowers(String): the flowers text getMusicInfo reads
	}
}
