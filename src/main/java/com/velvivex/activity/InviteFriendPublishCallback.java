/*
 * Reports the outcome of publishing a Renren feed. Success posts 1007 (toast and dialog
 * dismissed), then 1001 (selection cleared and strip reset). Failure posts only 1008, so the
 * selection stays.
 */
package com.velvivex.activity;

import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

class InviteFriendPublishCallback implements RennExecutor.CallBack {

	final InviteFriendSelectedActivity activity;

	InviteFriendPublishCallback(InviteFriendSelectedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(RennResponse arg0) {
		activity.handler.sendEmptyMessage(1007);
		activity.handler.sendEmptyMessage(1001);
	}

	@Override
	public void onFailed(String arg0, String arg1) {
		activity.handler.sendEmptyMessage(1008);
	}
}
