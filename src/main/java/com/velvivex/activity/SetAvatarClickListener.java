package com.velvivex.activity;

import android.view.View;
import com.velvivex.model.ChapterRange;

class SetAvatarClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;
    
    SetAvatarClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.photoMenu.dismiss();
        // Assigned before start(), which makes the write visible to the new thread.
        activity.selectedItem = (ChapterRange) activity.photoList.get(activity.selectedIndex);
        new AlbumBitmapLoadThread(activity).start();
    }
}
