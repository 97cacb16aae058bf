/*
 * Broadcast receiver that mirrors the music service's state in the play list fragment: seek
 * updates move the bar and time labels, play and pause swap the button image and start or stop the
 * progress timer, and a reload action rebuilds the list from the local store. A play broadcast
 * with a URL also highlights the matching visible row.
 */
package com.velvivex.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvivex.R;
import com.velvivex.model.Music;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class MusicPlayReceiver2 extends BroadcastReceiver {
	final RoomMusicPlayListFragment2 fragment;

	MusicPlayReceiver2(RoomMusicPlayListFragment2 fragment){
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.velvivex.activity.fragment.musicplayreceiver.seekto".equals(intent.getAction())) {// 进度改变接收广播
			// Both extras are milliseconds: the current position and the total length.
			int i = intent.getExtras().getInt("seekto");
			int j = intent.getExtras().getInt("seektotal");
			// Formatting a millisecond count as a time in UTC prints elapsed time, e.g. 95000
			// becomes "01:35"; UTC keeps a time-zone offset out of the result.
			SimpleDateFormat time = new SimpleDateFormat("mm:ss");
			time.setTimeZone(TimeZone.getTimeZone("UTC"));
			String lefttime = time.format(Integer.valueOf(i));
			String righttime = time.format(Integer.valueOf(j));
			fragment.timeLeft.setText(lefttime);
			fragment.timeRight.setText(righttime);
			// Max is the total length, so the position maps directly onto the bar.
			fragment.seekBar.setMax(j);
			fragment.seekBar.setProgress(i);
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.play".equals(intent.getAction())) {// 播放事件接收广播显示暂停图片
			fragment.playButton.setBackgroundResource(R.drawable.btn_play_pause);
			String s = intent.getExtras().getString("musicurl");
			// With no URL there is no row to highlight; the timer still restarts.
			if (TextUtils.isEmpty(s)) {
				fragment.startProgressTimer();
				return;
			}
			try {
				for (int i = 0; i < fragment.musicList.size(); i++) {
					// getChildAt takes an index among on-screen rows, so list position i is
					// shifted by the first visible position; off-screen rows give null and are
					// skipped.
					android.view.View child = fragment.playList.getChildAt(i - fragment.playList.getFirstVisiblePosition());
					if (child == null) {
						continue;
					}
					// A row matches when the broadcast URL equals the fixed file prefix plus the
					// track's file name; every other visible row gets a transparent background.
					if (("http://files.example/" + ((Music) fragment.musicList.get(i)).getFileName()).equals(s)) {
						child.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.lightslategray));
					}else{//其他歌曲去背景
						child.setBackgroundColor(fragment.getActivity().getResources().getColor(android.R.color.transparent));
					}
				}
				// A transparent cache color hint keeps the list from painting a solid color over
				// the row backgrounds while scrolling.
				fragment.playList.setCacheColorHint(fragment.getActivity().getResources().getColor(android.R.color.transparent));
			} catch (Exception e) {
				// Errors in the row loop are only logged, so the progress timer below still
				// starts.
				e.printStackTrace();
			}
			fragment.startProgressTimer();
		} else if ("com.velvivex.activity.fragment.musicplayreceiver.pause".equals(intent.getAction())) {// 暂停事件接收广播显示播放图片
			fragment.playButton.setBackgroundResource(R.drawable.btn_play_play);
			fragment.stopProgressTimer();
		}
		else if ("com.velvivex.activity.fragment.musicplayreceiver.stoptimer".equals(intent.getAction())) {// 停止进度条刷新
			fragment.stopProgressTimer();
		}
		 else if ("com.velvivex.activity.fragment.musicplayreceiver.loaddate".equals(intent.getAction())) {// 重新加载播放列表
			fragment.refreshPlayList();
		}
	}
}
