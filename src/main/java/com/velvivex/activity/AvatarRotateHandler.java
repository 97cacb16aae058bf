/*
 * Cycles the head picture through the activity's heartbeatList. Each message with what 1 takes the
 * ChapterRange at photoIndex and moves the index on, or wraps it to 0. It then loads the file
 * named by getText() from the image directory and sets the result as the background of the
 * ivPMPUserPic view.
 */
package com.velvivex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.velvivex.R;
import com.velvivex.model.ChapterRange;
import com.velvivex.util.ImageUtils;

class AvatarRotateHandler extends Handler {
	final PersonalMainPageActivity activity;

	AvatarRotateHandler(PersonalMainPageActivity activity) {
		this.activity= activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ChapterRange cr = new ChapterRange();
			// heartbeatList must not be empty when message 1 arrives, because the wrap branch reads
			// index 0 without checking.
			if (activity.photoIndex <= activity.heartbeatList.size() - 1) {
				cr = (ChapterRange) activity.heartbeatList.get(activity.photoIndex);
				activity.photoIndex++;
			} else if (activity.photoIndex >= activity.heartbeatList.size()) {
				// With three entries and photoIndex 3, this reads entry 0 but leaves photoIndex at
				// 0. The next message shows entry 0 again and then moves to 1.
				activity.photoIndex = 0;
				cr = (ChapterRange) activity.heartbeatList.get(activity.photoIndex);
			}
			Bitmap bm = ImageUtils.loadBitmap(
					ImageUtils.getImageDirectory().concat(cr.getText()),
					cr.getText(), activity.avatarCallback);

			BitmapDrawable bmp = new BitmapDrawable(bm);
			// The view is looked up again and stored in userPicImage before its background is
			// replaced.
			activity.userPicImage = (ImageView) activity.findViewById(R.id.ivPMPUserPic);
			activity.userPicImage.setBackgroundDrawable(null);
			activity.userPicImage.setBackgroundDrawable(bmp);
			break;
		}
	}
}
