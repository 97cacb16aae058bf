/*
 * Renders chat-room messages, stored as Song objects, into list rows. getView picks a layout from
 * the message's getCount() code. Code 1 is a chat message, formatted by bindChatItem according to
 * the adapter's ChatMessageType. Codes 2 and 3 are enter and exit notices. Code 4 is a fixed
 * notice whose last two characters are a ShopRechargeLinkSpan. Colored spans are laid over the
 * text by character offsets, and chat text then passes through the FaceManager before display.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.Song;
import com.velvivex.util.AppConfig;
import com.velvivex.util.FaceManager;
import com.velvivex.util.ImageViewUtils;

import java.util.List;

public class LiveChatAdapter extends BaseAdapter {
	Context context;
	private FaceManager textFormatter;
	
	private List items;
	/**
	 * Fixed at construction. It decides whether chat messages are styled as group lines or as
	 * directed one-to-one lines.
	 */
	private ChatMessageType type;
	public LiveChatAdapter(Context context,List messageList,ChatMessageType type,FaceManager textFormatter) {
		this.context = context;
		this.items = messageList;
		this.type=type;
		this.textFormatter = textFormatter;
	}

	/**
	 * 绑定聊天Item
	 * */
	private void bindChatItem(LiveChatViewHolder holder,Song message,ChatMessageType type) {
		//根据类型进行绑定
		if (ChatMessageType.groupchat.equals(type)) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(message.getTime());
			String nickname = message.getNickname();
			// A group line is "nickname:content". The nickname is green, and everything from the
			// colon on uses the text color. For nickname "Ann" and content "hi", "Ann:hi" is green
			// on 0-3 and text color on 3-6.
			String msg = nickname + ":" + message.getContent();
			SpannableString spannableString = new SpannableString(msg);
			int start = 0;  
			int end = nickname.length();

			spannableString.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_green)), start , end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			end = msg.length();
			start = nickname.length();
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.contentView.setText(textFormatter.replaceWithLargeFaces(spannableString));
			
			// The gift icon appears only when the message carries a detail object, whose
			// description is loaded as the image. Otherwise the icon is hidden, so a recycled row
			// drops an old one.
			if(message.getDetail() != null){
				holder.giftIcon.setVisibility(View.VISIBLE);
				ImageViewUtils.setScaledBackground(context, holder.giftIcon, message.getDetail().getDescription(), R.drawable.default_gift_icon, 0, 30);
			}else{
				holder.giftIcon.setVisibility(View.GONE);
			}
		}else if(ChatMessageType.chat.equals(type)){
			holder.timeView.setVisibility(View.GONE);
			// Messages sent by the current user use the "to" format string and all others the
			// "from" one. Both embed getLyric() and getContent() and are colored by fixed offsets,
			// so each offset scheme depends on where its format string places getLyric().
			if(AppConfig.currentUserId == message.getSenderId()){
				String to = context.getString(R.string.xroom_live_chat_to, message.getLyric(), message.getContent());
				SpannableString spannableString = new SpannableString(to);
				int start = 0;  
				// These offsets assume getLyric() starts at index 2. Index 0 is green, index 1 is
				// text color, the getLyric() span is green and the rest is text color. With a
				// 3-character getLyric(), the spans cover 0-1, 1-2, 2-5 and 5 to the end.
				int end = 1;
				spannableString.setSpan( new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_green)), start , end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = 1;
				end = 2;
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = 2;
				end = 2+message.getLyric().length();
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_green)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = 2+message.getLyric().length();
				end = to.length();
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentView.setText(textFormatter.replaceWithLargeFaces(spannableString));
			}else{
				String from = context.getString(R.string.xroom_live_chat_from, message.getLyric(), message.getContent());
				SpannableString spannableString = new SpannableString(from);
				int start = 0;
				// Here getLyric() leads the string. It is green, the next character is text color,
				// the one after is green, and the remainder is text color. With a 3-character
				// getLyric(), the spans cover 0-3, 3-4, 4-5 and 5 to the end.
				int end = message.getLyric().length();
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_green)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = message.getLyric().length();
				end = message.getLyric().length()+1;
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = message.getLyric().length()+1;
				end = message.getLyric().length()+2;
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_green)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = message.getLyric().length()+2;
				end = from.length();
				spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentView.setText(textFormatter.replaceWithLargeFaces(spannableString));
			}
		}
	}
	
	/**
	 * 根据Id获取Message对象
	 * */
	public Song getMessage(int id) {
		// Takes a list position, not a message id.
		return (Song) items.get(id);
	}
	
	/**
	 * 设置信息列表
	 * */
	public void setMessages(List messages) {
		items = messages;
		notifyDataSetChanged();
	}

	public int getCount() {
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return getMessage(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LiveChatViewHolder holder;
		if (convertView == null) {
			holder = new LiveChatViewHolder(this);
			convertView = View.inflate(context, R.layout.xroom_live_chat_item, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.xroom_live_time);
			holder.contentView = (TextView) convertView.findViewById(R.id.xroom_live_content);
			holder.giftIcon = (ImageView) convertView.findViewById(R.id.xroom_live_gift_icon);
			convertView.setTag(holder);
		} else {
			holder = (LiveChatViewHolder) convertView.getTag();
		}
		// Codes other than 1 to 4 match no case and return the reused row with whatever it last
		// displayed.
		Song message = (Song) items.get(position);
		
		//根据聊天信息分析
		switch (message.getCount()) {
		case 1:
			bindChatItem(holder, message,type);
			break;
		case 2:
			//进入聊天室
			holder.giftIcon.setVisibility(View.GONE);
			holder.giftIcon.setVisibility(View.GONE);
			// Enter notice: the time is shown, the gift icon is hidden, and the body is the enter
			// string with the nickname in the plain text color.
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(message.getTime());
			holder.contentView.setText(context.getString(R.string.xroom_live_chat_enter, message.getNickname()));
			holder.contentView.setTextColor(context.getResources().getColor(R.color.xroom_live_text));
			break;
		case 3:
			//退出聊天室
			holder.giftIcon.setVisibility(View.GONE);
			// The exit notice mirrors the enter notice but uses the exit string.
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(message.getTime());
			holder.contentView.setText(context.getString(R.string.xroom_live_chat_exit, message.getNickname()));
			holder.contentView.setTextColor(context.getResources().getColor(R.color.xroom_live_text));
			break;
		case 4:
			//默认信息
			holder.timeView.setVisibility(View.GONE);
			holder.giftIcon.setVisibility(View.GONE);
			String defaultInfo = context.getResources().getString(R.string.xroom_live_chat_default);
			SpannableString spannableString = new SpannableString(defaultInfo);
			int start = 0;
			// The notice is split two characters from its end. Everything before is green, and the
			// last two characters are underlined, red and clickable. For a 10-character string,
			// 0-8 is green and 8-10 is the link.
			int end = defaultInfo.length()-2;
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_green)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			start = defaultInfo.length()-2;
			end = defaultInfo.length();
			spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ShopRechargeLinkSpan(this), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.xroom_live_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.contentView.setText(spannableString);
			holder.contentView.setClickable(true);
			// LinkMovementMethod routes taps to the ClickableSpan; without it
			// ShopRechargeLinkSpan.onClick is never reached.
			holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
			break;
		default:
			break;
		}
		return convertView;
	}
}
