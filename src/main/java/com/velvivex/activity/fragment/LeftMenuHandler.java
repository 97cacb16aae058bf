/*
 * Receives location results from LocationHelper as code-1 messages. When a lookup was requested,
 * it shows a toast for an empty result or passes the text to parseLocation.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LeftMenuHandler extends Handler {
	final LeftMenuFragment fragment;

	LeftMenuHandler(LeftMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (fragment.locateState == 2) {
				fragment.locationInfo = (String) msg.obj;
				if ("".equals(fragment.locationInfo)) {
					Toast.makeText(fragment.getActivity(), "获取位置信息失败", 300).show();
				} else {
					String bdLocation = fragment.locationInfo;
					fragment.parseLocation(bdLocation);

				}
			}
			break;
		}
		// Any message, including ignored ones, closes the progress dialog.
		if (fragment.progressDialog != null) {
			fragment.progressDialog.cancel();
		}
	}
}
