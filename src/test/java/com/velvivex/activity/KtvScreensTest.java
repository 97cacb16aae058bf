/*
 * Drives the KTV screens against the stub server, which is started once for the class.
 * FindKTVActivity is built with the located coordinates, the city and the user id. The test waits
 * for its adapters to appear, then follows each screen it starts (the city picker, then a venue's
 * detail) by building that activity from the intent it recorded. One test covers the list, the
 * area filter, the picker and the call in that order, because each step reads state the earlier
 * steps left behind.
 */
package com.velvivex.activity;

import static com.velvivex.activity.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.velvivex.R;

/**
 * KTV venues near the user in the located city, nearest first, its area filter, the city picker, and a
 * venue's detail with its call action.
 */
@RunWith(RobolectricTestRunner.class)
public class KtvScreensTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Every screen below loads its data over the network from this server, so it has to be up
		// before the first activity is built.
		backend.StubServer.ensureRunning();
	}

	@Test
	public void venuesNearestFirstAndTheDetailCalls() throws Exception {
		// as the left menu starts it after locating the user (near 中关村, 北京)
		Intent start = new Intent().putExtra("jd", 116.31).putExtra("wd", 39.98).putExtra("city", "北京市").putExtra("userId", 1431);
		// setup() runs create, start and resume, so the list load begins here; the test takes a
		// non-null ktvAdapter as the sign that the load has answered.
		final FindKTVActivity find = Robolectric.buildActivity(FindKTVActivity.class, start).setup().get();
		await(() -> find.ktvAdapter != null);
		assertEquals(2, find.ktvAdapter.getCount());
		assertEquals("北京市", ((TextView) find.findViewById(R.id.btKTVAddress)).getText().toString());
		// 星光KTV in 三里屯 is over 10 km away: one decimal of its kilometres
		View far = find.ktvAdapter.getView(1, null, find.ktvListView);
		// Row 1 is the far venue because the list is sorted nearest first; its label keeps one
		// decimal of the kilometres, so 13.1 km shows as 13.1千米以内.
		assertEquals("13.1千米以内", ((TextView) far.findViewById(R.id.tvKTVDistance)).getText().toString());

		find.findViewById(R.id.btKTVBusiness).performClick(); // the located city's areas
		await(() -> find.areaAdapter != null);
		assertEquals("朝阳区", find.secondAreaList.get(0).getName());
		// Tapping the first area, 朝阳区, fills businessList with that area's business districts,
		// which here is only 三里屯.
		find.areaListView.performItemClick(null, 0, 0);
		assertEquals("[三里屯]", find.businessList.toString());

		find.findViewById(R.id.btKTVAddress).performClick(); // the KTV city picker
		// getNextStartedActivity pops the intent the click recorded, so the picker is built with
		// exactly the extras the list passed.
		final FindKTVAddressActivity picker = Robolectric.buildActivity(FindKTVAddressActivity.class,
				shadowOf(find).getNextStartedActivity()).setup().get();
		await(() -> !picker.loadingDialog.isShowing());
		assertEquals("北京市", picker.adapterData.get(0).getKey());

		// Row 0 is the nearest venue, 欢唱KTV; its detail intent is popped the same way as the
		// picker's.
		find.ktvListView.performItemClick(null, 0, 0);
		KTVActivity ktv = Robolectric.buildActivity(KTVActivity.class, shadowOf(find).getNextStartedActivity()).setup().get();
		assertEquals("欢唱KTV", ((TextView) ktv.findViewById(R.id.tvKTVName)).getText().toString());
		assertEquals("人均：￥60", ((TextView) ktv.findViewById(R.id.tvKTVPrice)).getText().toString());
		ktv.findViewById(R.id.ivKTVCall).performClick();
		// The call icon only opens a popup; the phone button inside it starts the ACTION_CALL
		// intent checked below.
		ktv.callPopup.getContentView().findViewById(R.id.btKTVCallPhone).performClick();
		Intent call = shadowOf(ktv).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01000000002", call.getDataString());
	}
}
