/*
 * Fetches one page of "T" pay-list items for the user on a background thread and sorts them by
 * subtitle into two lists on the activity. It then signals the UI handler with message 1, or with
 * message 35 if any exception is thrown. The lists are filled before the message is sent.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.MediaInfo2;
import com.velvivex.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

class ShopItemsLoadThread extends Thread{
	final ShopTwoActivity activity;
	
	ShopItemsLoadThread(ShopTwoActivity shopTwoActivity) {
		activity=shopTwoActivity;
	}
	
	@Override
	public void run() {
	
		List<MediaInfo2> typeGoodsList=new ArrayList<MediaInfo2>();
		try {
			typeGoodsList=activity.shopModel.getPayList(AppConfig.userId, activity.themePage, activity.pageSize,"T");
			// Items with subtitle "1" go to propGoodsCache and items with "2" go to propLoaded;
			// any other subtitle is dropped.
			for(int i=0;i<typeGoodsList.size();i++){
			MediaInfo2 mediaInfo2=typeGoodsList.get(i);
			if("1".equals(mediaInfo2.getSubtitle())){
				activity.propGoodsCache.add(mediaInfo2);
			}else if("2".equals(mediaInfo2.getSubtitle())){
				activity.propLoaded.add(mediaInfo2);
			}
			}
			Message message=Message.obtain();
			message.what=1;
			activity.uiHandler.sendMessage(message);
		} catch (Exception e) {
			Message message=Message.obtain();
			message.what=35;
			activity.uiHandler.sendMessage(message);
			e.printStackTrace();
		}
		super.run();
	}
}
