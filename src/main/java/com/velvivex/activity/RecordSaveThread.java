package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.widget.Toast;

import com.valriro.audio8tjt.AUDIOTJT;
import com.velvivex.model.SongItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Encodes the mixed or effected recording to .aac in recordDirPath, stores a song_by_me row, then
 * opens UpRecordActivity or signals uploadHandler.
 */
class RecordSaveThread extends Thread {
	
	final SongMixerActivity activity;
	
	RecordSaveThread(SongMixerActivity activity) {
		this.activity = activity;
		outputPath = activity.recordDirPath + System.currentTimeMillis() + "@"
				+ activity.songName.substring(0, activity.songName.lastIndexOf("@")) + ".aac"; 
	}
	
	/**
	 * A single read buffer is reused for every chunk passed to Enc.
	 */
	byte[] buffer = new byte[4096];
	private FileInputStream fi;
	private FileOutputStream fo;
	long totalLength = 0;
	int bytesDone = 0;
	int progress = 0;
	byte[] outputBuf;
	String path = "";
	String outputPath;
	
	
	public void startEncoding() {
		// singMode 0 encodes the plain mix; otherwise the effected file is used only once an
		// effect was applied, else path stays empty and opening it in run fails the save.
		if (activity.singMode == 0) {
			path = activity.mixAudioPath;
		} else {
			if (activity.isSingModeSet) {
				path = activity.reverbRecordPath;
			}
		}
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		activity.progressDialog.setMax(100);
		activity.progressDialog.show();
		// mkdir creates only the last directory, so the parent of recordDirPath must already
		// exist.
		File recordFile = new File(activity.recordDirPath);
		if (!recordFile.exists()) {
			recordFile.mkdir();
		}
		// start() comes last so that path is set and the dialog is showing before run reads them.
		start();
	}
	
	String recordDate;
	
	public void run() {
		super.run();
		try {
			fi = new FileInputStream(path);
			fo = new FileOutputStream(outputPath);
			totalLength = new File(path).length();
			// Counting starts one buffer ahead, so the loop reports at most 99 and 100 follows it.
			bytesDone = 4096;
			// The encoder singleton is set up with the activity's sample rate and channel count,
			// and is released by EncRelease after the loop.
			AUDIOTJT.getInstance().EncoderInit(activity.sampleRate, 655360, (short) activity.channelCount, (short) 1);
			while (fi.read(buffer) != -1) {
				outputBuf = AUDIOTJT.getInstance().Enc(buffer);
				// 进行编码......
				fo.write(outputBuf);
				bytesDone += 4096;
				// For a 40960-byte file, the first chunk gives 8192/40960 = 20, and the ninth
				// gives 100, which is capped to 99. An empty file skips the loop, so there is no
				// division.
				progress = (int) (((float) bytesDone / totalLength) * 100);
				activity.saveHandler.sendEmptyMessage(Math.min(progress, 99));
			}
			// 100 is sent once, only after every chunk is written.
			activity.saveHandler.sendEmptyMessage(100);

			int begin = activity.songName.lastIndexOf("@");
			int end = activity.songName.indexOf("@");
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(new Date());
			// Calendar months start at zero, hence +1. No field is zero-padded, and four spaces
			// separate the date from the time.
			int month = gc.get(GregorianCalendar.MONTH) + 1;
			recordDate = gc.get(GregorianCalendar.YEAR) + "-" + month + "-"
					+ gc.get(GregorianCalendar.DAY_OF_MONTH) + "    "
					+ gc.get(GregorianCalendar.HOUR_OF_DAY) + ":" + gc.get(GregorianCalendar.MINUTE);
			ContentValues values = new ContentValues();
			values.put("songName", activity.songName.substring(end + 1, begin));
			values.put("singer", activity.songName.substring(activity.songName.lastIndexOf("@") + 1, activity.songName.lastIndexOf(".")));
			values.put("lrc", activity.songName.substring(0, end));
			values.put("recordDate", recordDate);
			values.put("songUrl", outputPath);
			values.put("upId", activity.saveIndex);
			values.put("isUpload", 0);
			activity.database.insert("song_by_me", null, values);
			activity.isSaved = true;
			
			
			AUDIOTJT.getInstance().EncRelease();
			fo.close();
			if (activity.isSaved) {
				// The inserted row is found again by its file path to read back its _id.
				Cursor cursor = activity.database.query("song_by_me",
						new String[] { "_id", "songName", "singer",
								"recordDate", "isUpload", "songUrl", "lrc" },
						"songUrl=?", new String[] { outputPath },
						null, null, null);
				cursor.moveToFirst();
				SongItem songItem = null;
				// When no row matches, songItem stays null and UpRecordActivity receives null
				// under "songRecord".
				if (cursor.moveToFirst()) {
					int song_id = cursor.getInt(cursor.getColumnIndex("_id"));
					int is_upload = cursor.getInt(cursor
							.getColumnIndex("isUpload"));
					String song_name = cursor.getString(cursor
							.getColumnIndex("songName"));
					String singer = cursor.getString(cursor
							.getColumnIndex("singer"));
					String record_date = cursor.getString(cursor
							.getColumnIndex("recordDate"));
					String song_url = cursor.getString(cursor
							.getColumnIndex("songUrl"));
					String lrc = cursor.getString(cursor
							.getColumnIndex("lrc"));
					// The SongItem fields carry the record: mp3Url holds the record date, lyricUrl
					// the file path, flowers the upload flag and nickName the lrc part.
					songItem = new SongItem();
					songItem.setSongId(song_id + "");
					songItem.setSongName(song_name);
					songItem.setSinger(singer);
					songItem.setMp3Url(record_date);
					songItem.setLyricUrl(song_url);
					songItem.setFlowers(is_upload);
					songItem.setNickName(lrc);
				}
				if (cursor != null) {
					try {
						cursor.close();
					} catch (SQLiteException e) {
						e.printStackTrace();
					}
				}

				// 记录数据插入到本地数据库后，启动录后界面Activity
				Intent intent = new Intent(activity, UpRecordActivity.class);
				Bundle bundleSong = new Bundle();
				bundleSong.putSerializable("songRecord", songItem);
				// "togtherSingAll" is put even when togetherSingData is null; upId is added only
				// when that data exists.
				bundleSong.putInt("singTogther", activity.saveState);
				if (activity.togetherSingData != null) {
					bundleSong.putInt("upId", activity.togetherSingData.getUpId());
				}
				bundleSong.putSerializable("togtherSingAll",
						activity.togetherSingData);
				intent.putExtras(bundleSong);
				activity.startActivity(intent);
			}
			// This closes the activity's shared database, so later use of it needs a new handle.
			if (activity.database != null) {
				activity.database.close();
			}

			// Without isSaved, uploadHandler gets an empty message 0 instead of opening the next
			// screen.
			if (!activity.isSaved) {
				activity.uploadHandler.sendEmptyMessage(0);
			}

		} catch (Exception e) {
			// Any failure, including a missing input file, closes the dialog and says so.
			e.printStackTrace();
			// Posting to saveHandler moves the dialog and toast work off this worker thread and
			// onto that handler's thread.
			activity.saveHandler.post(new Runnable() {
				public void run() {
					activity.progressDialog.dismiss();
					Toast.makeText(activity, "保存失败!", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

}
