/*
 * Builds the rows of a list of songs sung by other users from SectionGroup items. getView reuses a
 * row through its OtherSingViewHolder tag and fills the nickname, song, counts, trimmed time,
 * level badge and head image. It then rebuilds the comment block from the item's CardInfo list.
 * Taps go to three listeners: the head opens the user's page, the comment block opens the comment
 * list and the whole row starts playback. setItems must be called first, as it sets the list and
 * the inflater.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.CardInfo;
import com.velvivex.model.SectionGroup;
import com.velvivex.util.BitmapDownloader;
import com.velvivex.view.RoundedImageView;

import java.util.List;

/**
 * 大家都在唱的内容填充
 * 
 * @ClassName: OtherSingAdapter
 */
public class OtherSingAdapter extends BaseAdapter {

	Context context; // Activity上下文
	private List items; // 数据列表
	private LayoutInflater inflater;

	public OtherSingAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {

		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row looks up its views once and stores the holder as its tag, and a recycled row
		// takes the holder back from that tag.
		OtherSingViewHolder holder=null; 
		if (view == null) {
			holder = new OtherSingViewHolder(this);
			view = inflater.inflate(R.layout.song_other_sing_item, null);

			holder.itemLayout = (LinearLayout) view
					.findViewById(R.id.linLaySongsOhterSingItem);
			holder.headImage = (RoundedImageView) view
					.findViewById(R.id.imvSongOhterSingHead);
			holder.nickNameText = (TextView) view
					.findViewById(R.id.txtSongOhterSingName);
			holder.songNameText = (TextView) view
					.findViewById(R.id.txtSongOhterSingSongName);
			holder.listenCountText = (TextView) view
					.findViewById(R.id.txtSongOtherSingListenNo);
			holder.flowerCountText = (TextView) view
					.findViewById(R.id.txtSongOtherSingFlowerNo);
			holder.timeText = (TextView) view
					.findViewById(R.id.txtSongOtherSingTime);
			holder.commentLayout = (LinearLayout) view
					.findViewById(R.id.linLaySongOtherSingComm);
			holder.contentText = (TextView) view
					.findViewById(R.id.txtContent);
			holder.levelImage = (ImageView) view
					.findViewById(R.id.imvSongOtherSingLevel);
			holder.levelText = (TextView) view
					.findViewById(R.id.txtSongOtherSingLevel);

			view.setTag(holder);
		} else {
			holder = (OtherSingViewHolder) view.getTag();
		}
		// A recycled row still holds the previous item's comment block, so the layout is cleared
		// before a new block is added.
		holder.commentLayout.removeAllViews();
		SectionGroup item = (SectionGroup) items.get(position);
		holder.nickNameText.setText(item.getNickName());
		holder.songNameText.setText(item.getSongName());
		holder.listenCountText.setText(String.valueOf(item.getListenCount()));
		holder.flowerCountText.setText(String.valueOf(item.getFlowerCount()));
		// Cuts off the first five characters and everything from the last colon, so a time of the
		// form yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm. A value with no colon makes lastIndexOf
		// return -1 and the substring throw.
		holder.timeText.setText(item.getTime().substring(5,
				item.getTime().lastIndexOf(":")));
		holder.contentText.setText(item.getContent());
		// Picks the badge drawables by level range: 0-9, 10-19, 20-29, 30-39 and 40-44, so a level
		// of 25 gets the 20_29 pair. Any other level sets no background and keeps whatever the row
		// had before.
		if (item.getLevel() >= 0 && item.getLevel() < 10) {
			holder.levelImage.setBackgroundResource(R.drawable.level_1_9);
			holder.levelText.setBackgroundResource(R.drawable.level_1_9_wordbg);
		} else if (item.getLevel() >= 10 && item.getLevel() < 20) {
			holder.levelImage.setBackgroundResource(R.drawable.level_10_19);
			holder.levelText
					.setBackgroundResource(R.drawable.level_10_19_wordbg);
		} else if (item.getLevel() >= 20 && item.getLevel() < 30) {
			holder.levelImage.setBackgroundResource(R.drawable.level_20_29);
			holder.levelText
					.setBackgroundResource(R.drawable.level_20_29_wordbg);
		} else if (item.getLevel() >= 30 && item.getLevel() < 40) {
			holder.levelImage.setBackgroundResource(R.drawable.level_30_39);
			holder.levelText
					.setBackgroundResource(R.drawable.level_30_39_wordbg);
		} else if (item.getLevel() >= 40 && item.getLevel() < 45) {
			holder.levelImage.setBackgroundResource(R.drawable.level_40_45);
			holder.levelText
					.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		holder.levelText.setText(String.valueOf(item.getLevel()));
		// A head path that contains http is loaded as given. Any other value is prefixed with a
		// fixed base address.
		if (item.getHeadImage().contains("http")) {
			BitmapDownloader.load(item.getHeadImage(), holder.headImage);
		} else {
			BitmapDownloader.load(
					"http://files.example/" +item.getHeadImage(),
					holder.headImage);
		}
		// If no drawable is on the image at this point, the default head icon is set as its
		// background.
		if (holder.headImage.getDrawable() == null) {
			holder.headImage.setBackgroundResource(R.drawable.default_head_icon);
		}
		// 评论展示
		List list = item.getItems();
		int commlength = list.size();
		// The comment block is built only when the item has comments. Otherwise the cleared layout
		// stays empty and gets no click listener.
		if (commlength > 0) {
			LinearLayout linLayComment = null;
			try {
				linLayComment = new LinearLayout(context);
				linLayComment.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams lp01 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// These margins and the 40 by 40 head size below are plain pixel values.
				lp01.setMargins(20, 10, 20, 10);
				linLayComment.setLayoutParams(lp01);
				// Each CardInfo becomes one horizontal line: a head image from getLinkUrl, the
				// getTitle value plus a colon as the name, and the getImageUrl value as the text,
				// both at size 10.
				for (int i = 0; i < commlength; i++) {
					CardInfo commModel = (CardInfo) list.get(i);
					LinearLayout commItem = new LinearLayout(context);
					commItem.setOrientation(LinearLayout.HORIZONTAL);

					// 创建用户头像
					ImageView headImage = new ImageView(context);
					LinearLayout.LayoutParams lp02 = new LinearLayout.LayoutParams(
							40, 40);
					headImage.setLayoutParams(lp02);
					if (commModel.getLinkUrl().contains("http")) {
						BitmapDownloader.load(commModel.getLinkUrl(),
								headImage);
					} else {
						BitmapDownloader.load(
								"http://files.example/" + commModel.getLinkUrl(),
								headImage);
					}
					if (headImage.getDrawable() == null) {
						headImage
								.setBackgroundResource(R.drawable.default_head_icon);
					}
					commItem.addView(headImage);
					// 创建用户名
					TextView userName = new TextView(context);
					userName.setText(commModel.getTitle() + ":");
					userName.setTextColor(context.getResources().getColor(
							R.color.other_sing_nick_name));
					userName.setTextSize(10);
					commItem.addView(userName);
					// 创建用户评论内容
					TextView commContent = new TextView(context);
					commContent.setText(commModel.getImageUrl());
					commContent.setTextColor(context.getResources().getColor(
							R.color.other_sing_comment));
					commContent.setTextSize(10);
					commItem.addView(commContent);
					// 添加Item
					linLayComment.addView(commItem);
				}
				// When there is more than one comment, an ellipsis line is added after them.
				if (commlength > 1) {
					// 省略号提示
					TextView txtTop01 = new TextView(context);
					txtTop01.setTextColor(context.getResources().getColor(
							R.color.other_sing_nick_name));
					txtTop01.setText("...");
					linLayComment.addView(txtTop01);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// /添加评论Item
			holder.commentLayout.addView(linLayComment);
			// 评论点击事件
			linLayComment.setOnClickListener(new CommentListClickListener(this,
					item));
		}
		// 头像点击事件
		holder.headImage.setOnClickListener(new UserHomeClickListener(this,
				item));
		// Item点击事件
		holder.itemLayout.setOnClickListener(new PlaySongClickListener(this,
				item));

		// New listeners are set on every call, so a recycled row always acts on its current item.
		return view;
	}
}
