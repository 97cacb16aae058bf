/*
 * Closes otherMenu, records the photo at the current index as photoInfo, and starts
 * AlbumBitmapSaveThread. photoInfo is assigned before the start.
 */
package com.velvivex.activity;

import android.view.View;
import com.velvivex.model.ChapterRange;

class PhotoMenuClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;
    
    PhotoMenuClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.otherMenu.dismiss();
        activity.photoInfo = (ChapterRange) activity.photos.get(activity.index);
        new AlbumBitmapSaveThread(activity).start();
    }
}
