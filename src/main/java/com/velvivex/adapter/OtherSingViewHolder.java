/*
 * Caches the views of one OtherSingAdapter row so a recycled row skips the findViewById lookups.
 * commentLayout is the container the adapter clears and refills with the comment block on every
 * bind.
 */
package com.velvivex.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.view.RoundedImageView;

class OtherSingViewHolder {

	LinearLayout itemLayout;        //布局
	RoundedImageView headImage;     //用户头像
	TextView nickNameText;          //用户名
	LinearLayout commentLayout;     //评论
	TextView songNameText;          //歌名
	TextView listenCountText;       //听的数量
	TextView flowerCountText;       //鲜花数量
	TextView contentText;           //内容
	TextView timeText;              //时间
	ImageView levelImage;           //等级图标
	TextView levelText;             //等级
	final OtherSingAdapter adapter;
	
	OtherSingViewHolder(OtherSingAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
