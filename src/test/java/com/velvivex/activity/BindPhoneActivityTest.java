/*
 * Drives the phone-binding screens under Robolectric against the backend server. The bind helper
 * goes from MeBindActivity through its started intent into BindPhoneActivity, types a number,
 * submits it and pumps the main looper until a toast appears, and verify does the same on
 * VerifyCodeActivity with a code. Each test first makes a fresh user, then checks the toast, the
 * next started screen and the phoneBinds rows the server's store holds for that user.
 */
package com.velvivex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.velvivex.R;

/**
 * From the bind-accounts screen the typed number is sent to the server; its answer is checked by
 * BindPhoneCheckThread: "true" binds and opens the verify screen, anything else but "false" is shown as text.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Runs once before any test in the class, so the server is up before the first screen
		// sends a request.
		backend.StubServer.ensureRunning();
	}

	private static BindPhoneActivity bind(String number) throws Exception {
		MeBindActivity accounts = Robolectric.buildActivity(MeBindActivity.class).setup().get();
		accounts.findViewById(R.id.me_bind_phone).performClick();
		// getNextStartedActivity removes the intent it returns, so it can be read only once per
		// click.
		Intent next = shadowOf(accounts).getNextStartedActivity();
		BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
		((EditText) activity.findViewById(R.id.bind_phone_number)).setText(number);
		// Clearing the toast record lets the loop below wait for the toast this click produces,
		// not one left by an earlier test.
		ShadowToast.reset();
		activity.findViewById(R.id.bind_phone_submit).performClick();
		// At most 500 rounds of 20 ms, about 10 seconds: the sleep gives the background request
		// time to finish, and idle runs what it posted to the main thread, such as the toast. On
		// timeout the helper still returns, and the caller's toast assertion fails.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void boundNumberOpensTheVerifyScreen() throws Exception {
		final int me = TestLogin.freshUser("绑手机").getId();
		// Pads the last eight digits of nanoTime to make an 11-digit number that is new on each
		// run. For example, a remainder of 12345 gives "13900012345".
		final String number = "139" + String.format("%08d", System.nanoTime() % 100000000);
		BindPhoneActivity activity = bind(number);
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertEquals(VerifyCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Exactly one stored binding must pair this user with this number.
		assertEquals(1, backend.StubServer.ensureRunning().store.where("phoneBinds",
				b -> b.s("user_id").equals(String.valueOf(me)) && b.s("phone").equals(number)).size());
	}

	/**
	 * Types the code into etBPCPhoneNum, clears the toast record, taps send and returns the text
	 * of the first toast that follows.
	 */
	private static String verify(VerifyCodeActivity activity, String code) throws Exception {
		((EditText) activity.findViewById(R.id.etBPCPhoneNum)).setText(code);
		ShadowToast.reset();
		activity.findViewById(R.id.btBPCSendCode).performClick();
		TestLogin.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The code the stand-in would text for the bound number: a wrong one fails, the right one passes; back closes the screen. */
	@Test
	public void verifyScreenChecksTheTextedCode() throws Exception {
		final String me = String.valueOf(TestLogin.freshUser("验证码").getId());
		BindPhoneActivity bound = bind("137" + String.format("%08d", System.nanoTime() % 100000000));
		VerifyCodeActivity activity = Robolectric.buildActivity(VerifyCodeActivity.class, shadowOf(bound).getNextStartedActivity()).setup().get();
		// The user is brand new, so the first phoneBinds row for this user is the binding just
		// made.
		String code = backend.StubServer.ensureRunning().store.where("phoneBinds", b -> b.s("user_id").equals(me)).get(0).s("code");
		// The wrong code is always different from the real one: "000000" unless that is the real
		// code, in which case "111111".
		assertEquals("验证失败", verify(activity, "000000".equals(code) ? "111111" : "000000"));
		assertEquals("验证成功", verify(activity, code));
		// success goes back to the account-binding screen, closing the bind and verify screens
		Intent back = shadowOf(activity).getNextStartedActivity();
		assertEquals(MeBindActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		activity.findViewById(R.id.ibBPCBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serverErrorIsShownWithoutVerifying() throws Exception {
		TestLogin.freshUser("绑手机");
		// A five-digit number, so the server's answer is an error text, and no verify screen may
		// start.
		BindPhoneActivity activity = bind("13800");
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
