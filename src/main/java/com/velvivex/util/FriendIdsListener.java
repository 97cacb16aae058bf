/*
 * Handles a Weibo friend-ID response. onComplete reads the ids array as text, strips the square
 * brackets and passes the comma-separated result to the callback. I/O and Weibo errors are
 * ignored.
 */
package com.velvivex.util;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendIdsListener implements RequestListener{
	private IdsCallback callback;

	public FriendIdsListener(IdsCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onIOException(IOException e) {
		
	}

	@Override
	public void onError(WeiboException e) {
		
	}

	/**
	 * 获取新浪微博返回的好友ID
	 */
	@Override
	public void onComplete(String response) {
		Logger.info("", "responce = " + response);
		try {
			JSONObject object_response = new JSONObject(response);  
			// A response without an ids key delivers nothing, and the callback does not fire.
			if(object_response.has("ids")){
				String ids = object_response.getString("ids");
				// For example, [101,202] becomes 101,202.
				ids = ids.replace("[", "").replace("]", "");
				Logger.error("", "ids = " + ids.replace("[", "").replace("]", ""));
				
				if(callback!=null)
					callback.onIdsReceived(ids);
				
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
	}

}
