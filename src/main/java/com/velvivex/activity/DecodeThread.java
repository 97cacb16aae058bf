package com.velvivex.activity;

import com.valriro.audio8tjt.AUDIOTJT;

import java.io.File;

class DecodeThread extends Thread {
	final SongSingActivity activity;
	
	DecodeThread(SongSingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		File file2 = new File(String.valueOf(activity.configDir) + "/tempDeco.pcm");
		// Any leftover tempDeco.pcm is removed before decoding starts.
		if (file2.exists() == true) {
			file2.delete();
		}
		// musicDirPath and songFileName are joined with no separator, so musicDirPath must end with one.
		AUDIOTJT.getInstance().openDecode(
				new StringBuilder(String.valueOf(activity.musicDirPath))
						.append(activity.songFileName)
						.toString(), activity.tempDecoPath);
	}
}
