/*
 * Holds the views of one find_three_friend_item row so ThreeFriendAdapter can rebind a recycled
 * row without looking them up again; it also keeps a reference to its adapter.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThreeFriendViewHolder{
    public ImageView headImage;
    public TextView nickNameText;
    public TextView gradeText;
    public ImageView gradeIcon;
    ImageView sexIcon;
    public TextView addressText;
    public TextView explainText;
    public ImageView followIcon;

    ThreeFriendViewHolder(ThreeFriendAdapter adapter) {
        this.adapter = adapter;
    }

    final ThreeFriendAdapter adapter;
}
