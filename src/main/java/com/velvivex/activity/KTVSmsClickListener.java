/*
 * Shares the KTV by SMS. After FileUtil.prepareShare runs and the share popup closes, it opens an
 * SMS compose screen with no recipient. The body is the name plus "KTV", then the address and the
 * phone, separated by commas.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.util.FileUtil;

class KTVSmsClickListener implements OnClickListener {

	final KTVActivity activity;

	KTVSmsClickListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		FileUtil.prepareShare(activity);

		activity.sharePopup.dismiss();
		Intent intentSms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intentSms.putExtra("sms_body", activity.ktvInfo.getName() + "KTV," + activity.ktvInfo.getAddress() + "," + activity.ktvInfo.getPhone());
		activity.startActivity(intentSms);
	}
}
