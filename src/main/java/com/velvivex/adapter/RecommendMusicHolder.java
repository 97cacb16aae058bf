/*
 * Groups the five views of one recommend row; getView sets it as the row's tag.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecommendMusicHolder {
    public TextView musicName;

    public TextView times;

    public TextView listenCount;

    public TextView flowerCount;

    public ImageView selectBox;
}
