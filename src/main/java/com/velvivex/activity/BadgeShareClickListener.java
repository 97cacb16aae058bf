/*
 * Handles a tap on the badge share option. When the Renren client reports a logged-in session, the
 * badge name, icon and a share image path go to ShareActivity and the badge screen closes.
 * Otherwise the client is configured and a login is started, with a login listener that is handed
 * this object. The share popup is dismissed after whichever branch runs.
 */
package com.velvivex.activity;

import android.view.View;

import com.velvivex.util.FileUtil;

/*
  	分享点击监听器
 */
class BadgeShareClickListener implements View.OnClickListener
{
    final BadgeActivity activity;
	
	BadgeShareClickListener(BadgeActivity activity)
	{
		super();
		this.activity=activity;
	}
    
	@Override
	public void onClick(View v) 
	{		
		//人人网
		if (activity.rennClient == null) 
		{
			activity.rennClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
			activity.rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
			activity.rennClient.setTokenType("bearer");
			activity.rennClient.setLoginListener(new RennLoginShareListenerA(this));
			activity.rennClient.login(activity);
		}
		else if(activity.rennClient.isLogin())
		{
			// The path is stored on the activity before it goes into the intent under the key
			// filePatch, so the activity keeps its own copy of it.
			activity.filePath = FileUtil.getShareImagePath(activity);
			activity.shareIntent.setClass(activity, ShareActivity.class);
			activity.shareIntent.putExtra("shareType", "badge"); 
			activity.shareIntent.putExtra("threadType", "renren"); 
			activity.shareIntent.putExtra("badgeName", activity.badgeVo.getName()); 
			activity.shareIntent.putExtra("badgeURL", activity.badgeVo.getIcon()); 
			activity.shareIntent.putExtra("filePatch", activity.filePath);  
			activity.startActivity(activity.shareIntent);  
			// Finishing after startActivity takes the badge screen off the back stack, so going
			// back from ShareActivity does not return here.
			activity.finish(); 
		}
		else 
		{
			activity.rennClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
			activity.rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
			activity.rennClient.setTokenType("bearer"); 
			// This branch matches the null branch except for the login listener class it sets.
			activity.rennClient.setLoginListener(new RennLoginShareListenerB(this));
			activity.rennClient.login(activity);
		}
		
		activity.sharePopup.dismiss();
	}
}
