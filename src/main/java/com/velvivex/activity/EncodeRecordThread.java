/*
 * Converts a finished recording to AAC, uploads it and records the result. startEncoding shows a 0
 * to 100 progress dialog, picks the source file from singMode and starts the thread. run encodes
 * the source in 4096-byte chunks, reports a percentage to encodeHandler for each chunk, then
 * uploads the file with song details parsed from songName. An accepted upload stores a row in
 * song_by_me and signals sendHandler, otherwise resultHandler is signalled. Both paths clear room
 * singing state and finish the activities that ActivityStack tracks.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;

import com.valriro.audio8tjt.AUDIOTJT;
import com.velvivex.application.ActivityStack;
import com.velvivex.model.BaseBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/*
 * 将录音转码为AAC并上传的线程
 */
class EncodeRecordThread extends Thread {
	private FileInputStream inputStream;
	private FileOutputStream outputStream;
	final SongMixerActivity activity;
	byte[] encodedBuffer;
	/**
	 * Read chunk: each read is passed whole to the encoder and counts as 4096 bytes of progress.
	 */
	byte[] buffer = new byte[4096];
	long totalLength = 0;
	float progress = 0;
	float percent = 0;
	String sourcePath = "";
	String outputPath;
	//上传返回的封装在BaseBean对象中
	BaseBean uploadResult;
	
	String recordDate;
	
	/*
	 * 转码线程的构造器，生成转码后音频的输出路径
	 */
	EncodeRecordThread(SongMixerActivity activity) {
		this.activity = activity;
		outputPath = activity.recordDirPath + System.currentTimeMillis() + "@"
				+ activity.songName.substring(0, activity.songName.lastIndexOf("@")) + ".aac";
	}
	
	public void startEncoding(){
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.progressDialog.setMax(100);
		activity.progressDialog.show();
		
		// If singMode is not 0 and isSingModeSet is false, sourcePath stays "". Opening it in
		// run() then throws, and the failure is reported through resultHandler.
		if (activity.singMode == 0) {
			// sourcePath must be set here, before start(), because run() opens it first.
			sourcePath = activity.mixAudioPath;
		} else if (activity.isSingModeSet) {
			sourcePath = activity.reverbRecordPath;
		}
		
		this.start();
		
		File recordFile = new File(activity.recordDirPath);
		if (!recordFile.exists()) {
			recordFile.mkdir();
		}
	}
	
	@Override
	public void run() {
		super.run();
		try {
			inputStream = new FileInputStream(sourcePath);// 将存储路径传入即可获取待转码音频的输入流
			outputStream = new FileOutputStream(outputPath);// 指定转码的音频的输出流
			
			//初始化进度条
			File sourceFile = new File(activity.tempRecordPath);
			totalLength = sourceFile.length();
			// Progress counts one chunk ahead: for a 40960-byte file the first chunk reports 8192
			// / 40960 * 100 = 20.
			progress = 4096;
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(0);
			
			// The encoder is set up once before the loop and released with EncRelease after it.
			AUDIOTJT.getInstance().EncoderInit(activity.sampleRate, 655360, (short)activity.channelCount, (short)1);
			while (inputStream.read(buffer) != -1) {
				encodedBuffer = AUDIOTJT.getInstance().Enc(buffer);
				outputStream.write(encodedBuffer);
				
				progress += 4096;
				percent = progress / totalLength * 100;
				// NumberFormat with no fraction digits rounds percent to a whole number, and
				// parseInt turns that into the message code.
				activity.encodeHandler.sendEmptyMessage(Integer.parseInt(nf.format(percent)));
			}
			
			int lastAtIndex = activity.songName.lastIndexOf("@");
			int firstAtIndex = activity.songName.indexOf("@");
			
			AUDIOTJT.getInstance().EncRelease();
			
			outputStream.close();
			uploadResult = activity.dataStore.uploadRecordWithRoom(activity.settingsInt + "", "record", outputPath,
					activity.songName.substring(firstAtIndex + 1, lastAtIndex),
					URLDecoder.decode(activity.songName.substring(0, firstAtIndex)),
					"我刚唱了一首《" + activity.songName.substring(firstAtIndex + 1, lastAtIndex)
					+ "》，喜欢就给我送个花吧！",
					activity.songName.substring(activity.songName.lastIndexOf("@") + 1, activity.songName.lastIndexOf(".")),
					"N", activity.durationText, ActivityStack.roomName);
			// The upload counts as accepted only when the result's page equals settingsInt, the
			// same value that was sent as the first upload argument.
			if (uploadResult.getPage() == activity.settingsInt) {
				Calendar calendar = new GregorianCalendar();
				calendar.setTime(new Date());

				// Calendar.MONTH is zero-based, so one is added. The date fields are not
				// zero-padded.
				int month = calendar.get(Calendar.MONTH) + 1;

				recordDate = calendar.get(Calendar.YEAR) + "-" + month + "-"
						+ calendar.get(Calendar.DAY_OF_MONTH) + "    "
						+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
						+ calendar.get(Calendar.MINUTE);

				ContentValues values = new ContentValues();
				values.put("songName", activity.songName
						.substring((activity.songName.indexOf("@") + 1),
								activity.songName.lastIndexOf("@")));
				values.put("singer", activity.songName.substring(
						activity.songName.lastIndexOf("@") + 1,
						activity.songName.lastIndexOf(".")));
				values.put("lrc", activity.songName.substring(0, activity.songName.indexOf("@")));
				values.put("recordDate", recordDate);
				values.put("songUrl", outputPath);
				values.put("objSong", uploadResult.getCleanValue());
				values.put("isUpload", 1);

				activity.database.insert("song_by_me", null, values);
				
				// Hands the result to ActivityStack, clears room singing and finishes the tracked
				// activities.
				activity.sendHandler.sendEmptyMessage(0);
				ActivityStack.uploadedWork = uploadResult;
				ActivityStack.singingForRoom = false;
				ActivityStack.getInstance().finishAll();
				activity.saveProgressDialog.dismiss();
				activity.saveProgressDialog.cancel();
			} else {
				activity.resultHandler.sendEmptyMessage(0);
				ActivityStack.uploadedWork = uploadResult;
				ActivityStack.singingForRoom = false;
				ActivityStack.getInstance().finishAll();
				activity.saveProgressDialog.dismiss();
				activity.saveProgressDialog.cancel();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Dialog dismissal is posted through encodeHandler rather than done on this worker
			// thread.
			activity.encodeHandler.post(new Runnable() {
				public void run() {
					activity.progressDialog.dismiss();
					if (activity.saveProgressDialog != null)
						activity.saveProgressDialog.dismiss();
				}
			});
			// A failure sends the same resultHandler message 0 as a rejected upload.
			activity.resultHandler.sendEmptyMessage(0);
		}
	}

}
