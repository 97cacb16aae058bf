/*
 * Closes moreMenu, sets photoInfo to the photo at the current index, and starts
 * AlbumBitmapLoadThread. PhotoAlbumHandler later saves that photoInfo's URL as the avatar.
 */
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
        activity.moreMenu.dismiss();
        activity.photoInfo = (ChapterRange) activity.photos.get(activity.index);
        new AlbumBitmapLoadThread(activity).start();
    }
}
