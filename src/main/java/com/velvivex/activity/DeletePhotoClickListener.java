package com.velvivex.activity;

import android.view.View;
import com.velvivex.model.ChapterRange;
import com.velvivex.view.ToastUtil;

class DeletePhotoClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;
    
    DeletePhotoClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.loadLoginPrefs();
        activity.moreMenu.dismiss();
        activity.photoInfo = (ChapterRange) activity.photos.get(activity.index);
        // The photo used as the avatar cannot be deleted. The match compares its text with
        // avatarUrl.
        if (activity.photoInfo.getText().equals(activity.headImageUrl)) {
            ToastUtil.showMessage(activity, "本图片为头像地址不能删除！");
        } else {
            // DeletePhotoThread keeps the photo chosen here, so moving on to another photo before
            // it finishes does not change which one is deleted.
            DeletePhotoThread dth = new DeletePhotoThread(activity);
            dth.start();
        }
    }
}
