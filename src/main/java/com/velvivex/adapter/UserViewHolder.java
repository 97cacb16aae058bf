/*
 * Holds the views of one find_user_item row; FindUserAdapter fills it on each getView, and
 * UnfollowThread uses it to switch the follow icon.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class UserViewHolder
{
    public ImageView headImage;
    public TextView nickNameText;
    public TextView gradeText;
    public ImageView gradeIcon;
    public TextView addressText;
    public TextView explainText;
    public ImageView followIcon;

    UserViewHolder()
    {
    }
}
