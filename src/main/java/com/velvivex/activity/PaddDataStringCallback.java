package com.velvivex.activity;

import com.velvivex.util.IdsCallback;

class PaddDataStringCallback implements IdsCallback {
	final PaddDataActivity activity;

	PaddDataStringCallback(PaddDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIdsReceived(String ids) {
		// This overwrites qqIds. The upload thread sends a welcome only when qqIds is non-empty.
		activity.qqIds = ids;
	}

}
