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
        activity.resetSelection();
        activity.photoMenu.dismiss();
        activity.selectedItem = (ChapterRange) activity.photoList.get(activity.selectedIndex);
        // The photo used as the avatar cannot be deleted. The match compares its text with
        // avatarUrl.
        if (activity.selectedItem.getText().equals(activity.avatarUrl)) {
            ToastUtil.showMessage(activity, "本图片为头像地址不能删除！");
        } else {
            // DeletePhotoThread reads selectedItem and selectedIndex later, so neither may change
            // until it finishes.
            DeletePhotoThread dth = new DeletePhotoThread(activity);
            dth.start();
        }
    }
}
