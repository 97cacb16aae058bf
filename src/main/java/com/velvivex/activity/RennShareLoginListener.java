/*
 * Posts a Renren feed entry for the recorded song once login succeeds. It sets the activity's
 * shareContent to a song link built from song.getTotal(). It fills a PutFeedParam with the song
 * title, the user's text and head image, then sends it asynchronously with a RennShareFeedCallback
 * that reports the result. A cancelled login does nothing.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;

import com.renn.rennsdk.RennClient.LoginListener;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.PutFeedParam;
import com.velvivex.util.Logger;
import com.velvivex.view.ToastUtil;

class RennShareLoginListener implements LoginListener {

	final UpRecordActivity activity;

	RennShareLoginListener(UpRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginCanceled() {
	}

	@Override
	public void onLoginSuccess() {
		String content = activity.contentEdit.getText().toString();
		activity.shareContent = "http://www.stage.example/app/" + activity.song.getTotal();

		ToastUtil.showMessage(activity, "登录成功");
		PutFeedParam param = new PutFeedParam();
		param.setTitle("点击试听" + "    " + "《" + activity.song.getMessage() + "》");
		param.setMessage(content);
		param.setDescription("星声歌曲分享" + "  " + activity.song.getMessage() + "(通过 @星声 录制)");
		param.setActionName("星声");
		param.setActionTargetUrl("http://sing.example");
		param.setSubtitle("此歌曲通过星声录制分享");
		if (!activity.headUrl.contains("http://")) {
			activity.headUrl = "http://file.stage.example/" + activity.headUrl;
		}
		Logger.error("uHeadUrl", activity.headUrl);
		param.setImageUrl(activity.headUrl);
		param.setTargetUrl(activity.shareContent);
		// The dialog is built and shown only when none exists yet; an existing one is left as it
		// is, shown or not.
		if (activity.waitDialog == null) {
			activity.waitDialog = new ProgressDialog(activity);
			activity.waitDialog.setCancelable(true);
			activity.waitDialog.setTitle("请等待");
			activity.waitDialog.setIcon(android.R.drawable.ic_dialog_info);
			activity.waitDialog.setMessage("正在发布新鲜事");
			activity.waitDialog.show();
		}
		try {
			activity.rennClient.getRennService().sendAsynRequest(param,
					new RennShareFeedCallback(this));
		} catch (RennException e) {
			e.printStackTrace();
		}
	}
}
