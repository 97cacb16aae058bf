/*
 * Dialog button handler that ends a singing session. It stops recording and releases the player,
 * recorder and audio track. It then opens SongMixerActivity for a result, passing the song name,
 * sample rate, channel and together-sing flag.
 */
package com.velvivex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class StopAndMixListener implements DialogInterface.OnClickListener {
	final SongSingActivity activity;
	
	StopAndMixListener(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.recording = false;

		if (activity.mediaPlayer != null) {// mediaplayer对象不为空，停止播放音乐并释放资源
			activity.mediaPlayer.stop();
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}

		if (activity.recorder != null) {
			activity.recorder.stop();
			activity.recorder.release();
			activity.recorder = null;
		}
		
		if (activity.audioTrack != null) {
			activity.audioTrack.stop();
			activity.audioTrack.release();
			activity.audioTrack = null;
		}

		activity.playing = true;

		Intent intent = new Intent(activity, SongMixerActivity.class);
		Bundle bundle = new Bundle();
		if (activity.selectMode == 2) {
			activity.songFileName = activity.songFileName.substring(0, activity.songFileName.indexOf("."));
			bundle.putString("songName", "@" + activity.songFileName + "@" + "未知名歌手" + ".mp3");
		} else if (activity.selectMode == 3) {
			bundle.putString("songName", activity.songFileName);
		} else {
			bundle.putString("songName", activity.songFileName);
		}

		bundle.putInt("sampleRateInHz", SongSingActivity.sampleRate);
		// 传递声道标志
		bundle.putInt("channel", SongSingActivity.channel);

		bundle.putSerializable("togtherSingAll", activity.togetherSing);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}

}
