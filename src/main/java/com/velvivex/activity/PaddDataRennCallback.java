package com.velvivex.activity;

import com.renn.rennsdk.RennExecutor.CallBack;
import com.renn.rennsdk.RennResponse;

import com.velvivex.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

class PaddDataRennCallback implements CallBack {

	final PaddDataActivity activity;

	PaddDataRennCallback(PaddDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		// A failure is only logged, and qqIds keeps its previous value.
		Logger.debug("", "errorCode = " + errorCode + ", errorMessage = "
				+ errorMessage);
	}

	@Override
	public void onSuccess(RennResponse response) {
		try {
			JSONArray array = response.getResponseArray();
			StringBuilder builder = new StringBuilder();
			// 以逗号拼接返回的 id
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				if (object.has("id")) {
					builder.append(object.getString("id")).append(",");
				}
			}
			// This drops the trailing comma, so ids "1" and "2" give "1,2". With no ids,
			// lastIndexOf gives -1 and deleteCharAt throws; the catch then leaves qqIds
			// unchanged.
			builder.deleteCharAt(builder.toString().lastIndexOf(","));
			activity.qqIds = builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
