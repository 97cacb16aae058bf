/*
 * Runs two users of the XMPP code against a real server started by a shell script. One uses the
 * app's classes directly. The other loads the same classes afresh in its own URLClassLoader, so
 * its XmppManager and MucRoomManager singletons are apart from the first's. The test logs in
 * through LoginThread and joins a room. It checks that the other user's text arrives as groupchat
 * and that their leaving is seen. Then the other user, owning a second room, revokes the first's
 * voice while the test waits for the app's voice broadcast.
 */
package com.velvivex.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velvivex.model.BookSearchResult;
import com.velvivex.model.UserProfile2;

/**
 * Two users in one room on the real XMPP server (Debian's prosody, started by stubs/xmpp/start.sh;
 * xmpp.example resolves through -Djdk.net.hosts.file). Ann is this app; Bob is the same
 * com.velvivex.xmpp classes in a class loader of their own, as the managers are one per app.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
	/**
	 * Room nicknames. The room addresses carry them URL-encoded, which is why next() decodes the
	 * sender and revokeVoice gets ANN encoded.
	 */
	private static final String ANN = "Ann||1||http://file.example/a.png||1";
	private static final String BOB = "Bob||2||http://file.example/b.png||0";

	@BeforeClass
	public static void startServer() throws Exception {
		// waitFor blocks until the script ends; any exit code but 0 fails the whole class.
		// inheritIO shows its output in the test log.
		assertEquals(0, new ProcessBuilder("bash", "stubs/xmpp/start.sh").inheritIO().start().waitFor());
	}

	@Test
	public void messageLeavingAndVoiceReachTheOtherUser() throws Exception {
		BookSearchResult room = new BookSearchResult();
		// The handler's what codes in the order they came; done keeps the last message's obj,
		// which must be the very room object passed in.
		assertEquals(Arrays.asList(10001, 10002, 10003), login("ann-0-example.com", room));
		assertSame(room, done);
		assertTrue(XmppManager.getInstance().isOnline());

		final BlockingQueue<Packet> packets = new LinkedBlockingQueue<Packet>();
		// PacketTypeFilter on Packet accepts every packet. It is added before the second user
		// joins so none of their packets are missed.
		XmppManager.getInstance().getConnection().addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				packets.add(packet);
			}
		}, new PacketTypeFilter(Packet.class));
		MucRoomManager ann = MucRoomManager.getInstance2();
		ann.initRoom("room1");
		ann.join(ANN);
		assertEquals("room1@conference.xmpp.example", ann.getChat().getRoom());

		// Each URL is a classpath root: the app's classes, both smack jars and the android
		// classes. With the platform loader as parent none of these resolve through the test's
		// loader, so every class, and every static in it, exists twice.
		URLClassLoader other = new URLClassLoader(new URL[] { where("com/velvivex/xmpp/XmppManager.class"),
				where("org/jivesoftware/smack/XMPPConnection.class"),
				where("org/jivesoftware/smackx/muc/MultiUserChat.class"), where("android/content/Context.class") },
				ClassLoader.getPlatformClassLoader());
		Class<?> xmpp = other.loadClass(XmppManager.class.getName());
		Class<?> muc = other.loadClass(MucRoomManager.class.getName());
		// getInstance, then login with user bob and an empty password, all on the second copy.
		call(call(null, xmpp, "getInstance"), xmpp, "login", "bob", "");
		Object bob = call(null, muc, "getInstance2");
		call(bob, muc, "initRoom", "room1");
		call(bob, muc, "join", BOB);
		call(bob, muc, "sendText", "hello");
		// leaveRoom takes a Context, and call() handles only String parameters, so the method is
		// found by hand. The Context class must come from the second loader to match.
		muc.getMethod("leaveRoom", other.loadClass("android.content.Context")).invoke(bob, (Object) null);

		// sendText added the "1||" prefix to the body.
		Message said = (Message) next(packets, Message.class);
		assertEquals(Message.Type.groupchat, said.getType());
		assertEquals("1||hello", said.getBody());
		// The leaving presence of the same nickname must follow the message.
		next(packets, Presence.class);

		ann.leaveRoom(RuntimeEnvironment.getApplication());
		// Leaving drops the chat, so getChat gives null until initRoom and join run again.
		assertNull(ann.getChat());

		// Bob opens room2 (so he owns it) and takes Ann's voice: the app hears "com.velvivex.xmpp.voice".
		call(bob, muc, "initRoom", "room2");
		call(bob, muc, "join", BOB);
		ann.initRoom("room2");
		ann.join(ANN);
		Object bobChat = call(bob, muc, "getChat");
		// revokeVoice is looked up on the runtime class of the second copy's chat, as its type is
		// not visible to this loader.
		bobChat.getClass().getMethod("revokeVoice", String.class).invoke(bobChat, URLEncoder.encode(ANN, "UTF-8"));
		Intent voice = null;
		// Polls every 50 ms for up to 10 s, rescanning all broadcasts each pass. If none arrives,
		// voice stays null and the next line fails.
		for (long end = System.currentTimeMillis() + 10000; voice == null && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
				if ("com.velvivex.xmpp.voice".equals(intent.getAction())) {
					voice = intent;
				}
			}
		}
		assertTrue(voice.getBooleanExtra("com.velvivex.xmpp.voice", false));
		ann.leaveRoom(RuntimeEnvironment.getApplication());
		muc.getMethod("leaveRoom", other.loadClass("android.content.Context")).invoke(bob, (Object) null);
	}

	/**
	 * Written on the main looper by login's handler and read on the test thread after the loop
	 * ends.
	 */
	private Object done;

	/**
	 * Only constructing LoginThread sets the login going here; the handler is bound to the main
	 * looper so its messages run when that looper is idled.
	 */
	private List<Integer> login(String user, BookSearchResult room) throws Exception {
		final List<Integer> what = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				what.add(msg.what);
				done = msg.obj;
			}
		};
		new LoginThread(handler, 1000, new String[] { user, "" }, room, new UserProfile2(),
				RuntimeEnvironment.getApplication());
		// shadowOf(mainLooper).idle() runs what was posted to the main looper. The loop stops at
		// code 10003 or 10004, or after 20 s, and returns whatever codes came.
		long end = System.currentTimeMillis() + 20000;
		while (!what.contains(10003) && !what.contains(10004) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return what;
	}

	/** The next message with a body, or leaving presence, from Bob's room nickname. */
	private static Packet next(BlockingQueue<Packet> packets, Class<?> kind) throws Exception {
		while (true) {
			// Each poll waits up to 10 s. Packets of other kinds, from other nicknames, without a
			// body or of other presence types are skipped.
			Packet p = packets.poll(10, TimeUnit.SECONDS);
			assertTrue("no " + kind.getSimpleName() + " from Bob", p != null);
			if (kind.isInstance(p) && URLDecoder.decode(p.getFrom(), "UTF-8").endsWith("/" + BOB)
					&& (p instanceof Presence ? ((Presence) p).getType() == Presence.Type.unavailable
							: ((Message) p).getBody() != null)) {
				return p;
			}
		}
	}

	/**
	 * Turns a resource URL into its classpath root. For instance
	 * "jar:file:/x/smack.jar!/org/.../XMPPConnection.class" gives "file:/x/smack.jar", and a
	 * directory URL loses the resource path from its end.
	 */
	private static URL where(String resource) throws Exception {
		String url = ClassLoader.getSystemResource(resource).toString();
		if (url.startsWith("jar:")) {
			return new URL(url.substring(4, url.indexOf("!/")));
		}
		return new URL(url.substring(0, url.length() - resource.length()));
	}

	/**
	 * Finds a public method with exactly as many String parameters as arguments, so only methods
	 * taking Strings can be called this way.
	 */
	private static Object call(Object target, Class<?> type, String name, String... args) throws Exception {
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		Method method = type.getMethod(name, types);
		return method.invoke(target, (Object[]) args);
	}
}
