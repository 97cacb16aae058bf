/*
 * Loads the first 20 followed users of the current user off the UI thread and hands them to
 * InviteWithSingHandler in a Bundle under "list". The message goes out with the default what of 0;
 * any exception sends code 1 instead.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.api.AttentionApi;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class InviteWithSingLoadThread extends Thread {

	final InviteWithSingActivity activity;

	InviteWithSingLoadThread(InviteWithSingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		super.run();
		try {
			List<UserProfile2> ups = new ArrayList<UserProfile2>();
			AttentionApi attentionApi = new AttentionApi();
			ups = attentionApi.getAttentionList(AppConfig.userId, 0, 20);
			Message msg = activity.handler.obtainMessage();
			Bundle bundle = new Bundle();
			// The cast requires the list returned by getAttentionList to be Serializable, since
			// the Bundle can only carry it that way.
			bundle.putSerializable("list", (Serializable) ups);
			msg.setData(bundle);
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(1);
		}
	}
}
