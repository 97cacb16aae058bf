/*
 * Keeps one follow row's child views, found once at inflation and reused through the row's tag by
 * FollowAdapter.getView.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FollowHolder {
    public ImageView userPic;
    public ImageView gradeIcon;
    public ImageView goIcon;
    public TextView gradeText;
    public TextView nickName;
    public TextView address;
    public TextView introduce;
    final FollowAdapter adapter;
    FollowHolder(FollowAdapter adapter) {
        this.adapter = adapter;
    }
}
