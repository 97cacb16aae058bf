/*
 * Records microphone audio on a background thread into tempReco.wav in the activity's config
 * directory. run sizes the buffer, builds the AudioRecord kept on the activity, starts it and then
 * calls writeRecording. writeRecording reads until the activity's recording flag turns false, so
 * clearing that flag is what ends the loop and closes the file. If no recorder can be built,
 * messageHandler gets what 0 after 3.5 seconds.
 */
package com.velvivex.activity;

import android.media.AudioRecord;
import android.os.Message;

import com.velvivex.util.Logger;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class AudioRecordThread extends Thread {
	AudioRecordThread(SongSingActivity activity) {
		this.activity = activity;
	}

	private void writeRecording() {
		try {
			// The read buffer is stored on the activity and replaced at the start of every
			// recording, sized to match the read length below.
			activity.buffer = new byte[bufferSize];
			File file = new File(String.valueOf(activity.configDir)
					+ "/tempReco.wav");
			if (file.exists())
				file.delete();
			if (!file.exists())
				file.createNewFile();
			DataOutputStream dos = new DataOutputStream(
					new BufferedOutputStream(
							new FileOutputStream(file)));

			while (activity.recording) {
				if (activity.recorder != null)
					bytesRead = activity.recorder.read(activity.buffer, 0,
							bufferSize);
				if (bytesRead > activity.buffer.length)
					bytesRead = activity.buffer.length;
				dos.write(activity.buffer, 0, bytesRead);
			}

			dos.flush();
			dos.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void run() {
		super.run();
		bufferSize = AudioRecord.getMinBufferSize(
				SongSingActivity.sampleRate, SongSingActivity.sampleBits,
				SongSingActivity.defaultChannel);
		// getMinBufferSize returns a negative error code for unsupported settings; valid sizes
		// under 2048 are raised, so 1280 becomes 2048, while -2 skips this and falls into the
		// error branch below.
		if (bufferSize > 0 && bufferSize < 2048)
			bufferSize = 2048;
		if (bufferSize < 1) {
			Message message = new Message();
			message.what = 0;
			activity.messageHandler.sendMessageDelayed(message, 3500L);
			Logger.error("SingSongActivity", "audioFrameSize < 1 不能录音");
			return;
		}
		try {
			activity.recorder = new AudioRecord(activity.audioSource,
					SongSingActivity.sampleRate,
					SongSingActivity.sampleBits,
					SongSingActivity.defaultChannel, bufferSize);

			// State 0 is AudioRecord.STATE_UNINITIALIZED; the recorder is released and built once
			// more with the same arguments, and the second one is used whatever its state.
			if (activity.recorder.getState() == 0) {
				activity.recorder.release();
				activity.recorder = new AudioRecord(
						activity.audioSource,
						SongSingActivity.sampleRate,
						SongSingActivity.sampleBits,
						SongSingActivity.defaultChannel, bufferSize);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error("SingSongActivity", (new StringBuilder(
					"创建录音文件失败 =")).append(ex.getMessage()).toString());
			
			Message message = new Message();
			message.what = 0;
			activity.messageHandler.sendMessageDelayed(message, 3500L);
			return;
		}
		activity.recorder.startRecording();
		writeRecording();
		return;
	}

	final SongSingActivity activity;
	public int bufferSize = 0;
	int bytesRead;
}
