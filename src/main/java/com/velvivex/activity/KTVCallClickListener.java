/*
 * Dials the KTV's phone number from the call popup, and dismisses the popup afterwards in every
 * case. A null number, or one of 6 characters or fewer, only gets a toast.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class KTVCallClickListener implements OnClickListener {

	final KTVActivity activity;

	KTVCallClickListener(KTVActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.ktvInfo.getPhone() != null && activity.ktvInfo.getPhone().length() > 6) {
			Intent intent;
			int index = activity.ktvInfo.getPhone().indexOf("-");
			// With a dash after the first character, the parts before and after it are joined
			// without the dash; for example, "010-12345678" dials "01012345678".
			if (index > 0) {
				String qianzhu = activity.ktvInfo.getPhone().substring(0, index);
				String hou = activity.ktvInfo.getPhone().substring(index + 1, activity.ktvInfo.getPhone().length());
				// When the part after the dash is longer than 9 characters, it is cut at the first
				// no-break space and dialed only if 7 to 11 characters remain. Otherwise nothing
				// is dialed.
				if (hou.length() > 9) {
					int i = hou.indexOf("\u00a0");
					if (i > 0) {
						hou = hou.substring(0, i);
						if (hou.length() >= 7 && hou.length() < 12) {
							intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + qianzhu + hou));
							activity.startActivity(intent);
						}
					}
				} else {
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + qianzhu + hou));
					activity.startActivity(intent);
				}
			} else {
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.ktvInfo.getPhone()));
				activity.startActivity(intent);
			}
		} else {
			Toast.makeText(activity, "该KTV暂无电话", Toast.LENGTH_LONG).show();
		}
		activity.callPopup.dismiss();
	}

}
