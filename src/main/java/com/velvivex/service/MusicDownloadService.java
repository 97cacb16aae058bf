/*
 * Fetches song audio and lyric files over HTTP into folders under external storage, and reports
 * per-row mp3 progress through shared AppConfig maps keyed by the row index. downloadSong and
 * downloadSongFromDetail build a file name from metadata and return 1 if that file already exists.
 * Otherwise they open the stream with openStream, which records the mp3 length, and copy it with
 * writeStreamWithProgress, returning 0 when a file was written and -1 otherwise. The cache methods
 * take the same check-then-copy path through openUrlStream and writeStream, without progress.
 * startTask and stopTask keep each row's worker thread in AppConfig.downloadTasks so an interrupt
 * can end its copy.
 */
package com.velvivex.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.velvivex.model.ChapterList;
import com.velvivex.model.MediaInfo;
import com.velvivex.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

public class MusicDownloadService extends Service {
	private CacheTask downloadTask = null;
	boolean downloading = false;
	/**
	 * These folder paths are relative to baseDir: music and lyric downloads go to the first two,
	 * cache downloads to the last two.
	 */
	private String musicDir = ".valriro/music";
	private String lrcDir = ".valriro/lrc";
	private String cacheMp3Dir = ".valriro/cacheMp3";
	private String cacheLrcDir = ".valriro/cacheLrc";

	/**
	 * Absolute external storage root ending in a separator, so a folder name can be appended to it
	 * directly.
	 */
	private String baseDir;
	private DownloadBinder binder = new DownloadBinder(this);
	Context context;

	public MusicDownloadService(Context context) {
		this.context = context;
		// Read once at construction; every path built later reuses it.
		baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
	}

	/** Runs a row's download on its own thread, kept in AppConfig.downloadTasks under the row so a confirmed cancel can stop it. */
	public static void startTask(int position, Runnable download) {
		Thread task = new Thread(download);
		// The thread is registered before it starts, so a stopTask for this row issued right after
		// can already find it.
		AppConfig.downloadTasks.put(position, task);
		task.start();
	}

	/** Stops the row's running download, which then deletes what it wrote and fetches nothing more. */
	public static void stopTask(int position) {
		// Because the entry is removed, a second stop for the same row finds nothing and does
		// nothing.
		Object task = AppConfig.downloadTasks.remove(position);
		if (task != null) {
			((Thread) task).interrupt();
		}
	}

	/**
	 * Returns 1 when the target already exists, 0 when it was written and -1 on any failure,
	 * including a cancelled copy. The url's ending picks the kind: mp3, or lrc/wrc for lyrics. Any
	 * other ending leaves file null and so returns -1.
	 */
	public int downloadSong(String url, MediaInfo mediainfo, int index) {
		InputStream is = null;
		File file = null;
		url = url.trim();
		try {
			// Files are written through this fresh instance, so its downloading flag, not this
			// one's, tracks the copy.
			MusicDownloadService manager = new MusicDownloadService(context);
			if (!manager.fileExists(url, musicDir)) {// 查找此文件在SD中是否存在，如果不存在则从网络下载到SD卡中
				String name;
				// A blank author falls back to the media url as the name part of the file name.
				if (mediainfo.getAuthor().trim().equals("")) {
					name = mediainfo.getUrl().trim();
				} else {
					name = mediainfo.getAuthor().trim();
				}
				if (url.endsWith("mp3")) {
					url = url.substring(0, url.length()).trim();
					// The multi-argument URI constructor quotes characters illegal in a path, and
					// toASCIIString encodes non-ASCII ones. For example, the path song a.mp3
					// becomes /song%20a.mp3.
					url = new URI("http", "files.karaoke.example", "/" + url, null)
							.toASCIIString();
					// The name is URL-encoded, so A B becomes A+B, then joined with image and desc
					// by @ signs.
					String mp3FileName = URLEncoder.encode(name) + "@"
							+ mediainfo.getImage() + "@" + mediainfo.getDesc()
							+ ".mp3";
					if (manager.fileExists(mp3FileName, musicDir)) {
						return 1;// 文件已经存在
					}
					is = openStream(url, index);
					file = manager.writeStreamWithProgress(musicDir,
							mp3FileName, is, index);
				} else if (url.endsWith("lrc") || url.endsWith("wrc")) {
					String lrcFileName;
					String suffix;
					if (url.endsWith("wrc")) {
						suffix = ".wrc";
						lrcFileName = URLEncoder.encode(name) + "@"
								+ mediainfo.getImage() + "@"
								+ mediainfo.getDesc() + suffix;
						if (manager.fileExists(lrcFileName, lrcDir)) {
							return 1;// 文件已经存在
						}
						// The wrc lyric url is built from the author field, while the lrc branch
						// below uses the media url.
						url = new URI("http", "files.karaoke.example",
								"/" + mediainfo.getAuthor().trim(), null)
								.toASCIIString();
						is = openStream(url, index);
						file = manager.writeStreamWithProgress(lrcDir,
								lrcFileName, is, index);
						// This broadcast is sent once the write returns, whether it succeeded or
						// not.
						Intent intent = new Intent();
						intent.setAction("com.wmusic.activities.SongRecomAction");
						context.sendBroadcast(intent);
					} else {
						suffix = ".lrc";
						lrcFileName = URLEncoder.encode(name) + "@"
								+ mediainfo.getImage() + "@"
								+ mediainfo.getDesc() + suffix;
						if (manager.fileExists(lrcFileName, lrcDir)) {
							return 1;// 文件已经存在
						}
						url = new URI("http", "files.karaoke.example",
								"/" + mediainfo.getUrl().trim(), null)
								.toASCIIString();
						is = openStream(url, index);
						file = manager.writeStreamWithProgress(lrcDir,
								lrcFileName, is, index);
						Intent intent = new Intent();
						intent.setAction("com.wmusic.activities.SongRecomAction");
						context.sendBroadcast(intent);
					}
				}
				if (file == null)
					return -1;
				else
					return 0;
			} else {
				return 1;// 文件已经存在
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	public int downloadSongFromDetail(String url, ChapterList chapterList,
			int index) {
		InputStream is = null;
		File file = null;
		url = url.trim();
		try {
			// Unlike downloadSong, this method checks and writes through this instance itself.
			if (!fileExists(url, musicDir)) {// 查找此文件在SD中是否存在，如果不存在则从网络下载到SD卡中
				if (url.endsWith("mp3")) {
					url = url.substring(0, url.length()).trim();
					url = new URI("http", "files.karaoke.example", "/" + url, null)
							.toASCIIString();
					// Names here are artist@album@encoded title@ followed by a fixed word, so the
					// same title under another artist gets its own file.
					String mp3FileName = chapterList.getArtist() + "@"
							+ chapterList.getAlbum() + "@"
							+ URLEncoder.encode(chapterList.getTitle()) + "@"
							+ "合唱" + ".mp3";
					if (fileExists(mp3FileName, musicDir)) {
						return 1;// 文件已经存在
					}
					is = openStream(url, index);
					file = writeStreamWithProgress(musicDir, mp3FileName, is,
							index);
				} else if (url.endsWith("lrc") || url.endsWith("wrc")) {
					String suffix;
					String lrcFileName;
					// This broadcast goes out before the existence check, so it is sent even when
					// the lyric is already stored.
					Intent intent = new Intent();
					intent.setAction("com.wmusic.activities.SongRecomAction");
					context.sendBroadcast(intent);
					if (url.endsWith("wrc")) {
						suffix = ".wrc";
						lrcFileName = chapterList.getArtist() + "@"
								+ chapterList.getAlbum() + "@"
								+ URLEncoder.encode(chapterList.getTitle())
								+ "@" + "合唱" + suffix;
						if (fileExists(lrcFileName, lrcDir)) {
							return 1;// 文件已经存在
						}

						// Both lyric kinds fetch the same getLyricUrl path; only the saved suffix
						// differs.
						url = new URI("http", "files.karaoke.example",
								"/" + chapterList.getLyricUrl().trim(), null)
								.toASCIIString();
						is = openStream(url, index);
						file = writeStreamWithProgress(lrcDir, lrcFileName, is,
								index);
					} else {
						suffix = ".lrc";
						lrcFileName = chapterList.getArtist() + "@"
								+ chapterList.getAlbum() + "@"
								+ URLEncoder.encode(chapterList.getTitle())
								+ "@" + "合唱" + suffix;
						if (fileExists(lrcFileName, lrcDir)) {
							return 1;// 文件已经存在
						}
						url = new URI("http", "files.karaoke.example",
								"/" + chapterList.getLyricUrl().trim(), null)
								.toASCIIString();
						is = openStream(url, index);
						file = writeStreamWithProgress(lrcDir, lrcFileName, is,
								index);
					}
				}
				if (file == null)
					return -1;
				else
					return 0;
			} else {
				return 1;// 文件已经存在
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	// 在SD卡上创建目录
	public File ensureDir(String dirName) {
		// mkdirs also creates missing parent folders. Its result is ignored, so the File is
		// returned whether or not creation worked.
		File dir = new File(baseDir + dirName + File.separator);
		dir.mkdirs();
		return dir;
	}

	// 在SD卡上创建文件
	public File createFile(String fileName, String dirName) {
		File file = new File(baseDir + dirName + File.separator + fileName);
		// Rejects names that resolve outside the folder; for example, ../x lands in .valriro/x.
		// The null return makes the caller's FileOutputStream throw, so its catch returns null.
		if (!isInsideDir(file, dirName)) {
			return null;
		}
		try {
			// createNewFile leaves an existing file alone; the FileOutputStream opened afterwards
			// truncates it anyway.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	private boolean isInsideDir(File file, String dirName) {
		try {
			// Canonical paths resolve .. segments. The trailing separator stops a sibling such as
			// .valriro/music2 from matching the prefix of .valriro/music.
			String dirPath = new File(baseDir + dirName).getCanonicalPath()
					+ File.separator;
			return file.getCanonicalPath().startsWith(dirPath);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 将一个InputStream里面的数据写入到SD卡中
	public File writeStream(String dirName, String fileName, InputStream is) {
		OutputStream os = null;
		File file = null;
		try {
			ensureDir(dirName);
			file = createFile(fileName, dirName);
			os = new FileOutputStream(file);
			// 将is中的数据写入到os中
			byte[] data = new byte[4096];
			int len = 0;
			while ((len = is.read(data)) != -1) {
				os.write(data, 0, len);
			}
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	// 将一个InputStream里面的数据写入到SD卡中
	public File writeStreamWithProgress(String dirName, String fileName,
			InputStream is, int index) {
		OutputStream os = null;
		File file = null;
		// Running count of bytes written, used only for mp3 progress.
		int dhloadCount = 0;
		new DownloadThread(this).start();
		// Cleared in the finally block once the output is closed.
		downloading = true;
		int totalLength = 0;
		if (fileName.endsWith("mp3")) {// 如果是mp3文件
			// openStream stored this length under the same index, so for an mp3 it must run before
			// this method.
			totalLength = AppConfig.contentLengths.get(index);// 需要总长度来计算进度
		}
		try {
			ensureDir(dirName);
			file = createFile(fileName, dirName);
			os = new FileOutputStream(file);
			// 将is中的数据写入到os中
			byte[] data = new byte[4096];
			int len = 0;
			while ((len = is.read(data)) != -1) {
				// A confirmed cancel interrupts the download thread: the catch deletes what was written.
				if (Thread.currentThread().isInterrupted()) {
					throw new InterruptedIOException();
				}
				os.write(data, 0, len);
				if (fileName.endsWith("mp3")) {
					dhloadCount += len;
					// Percent of the recorded length, stored per row; for example, 250000 bytes of
					// 1000000 gives 25.
					int currentProgress = dhloadCount * 100 / totalLength;
					AppConfig.downloadProgress.put(index, currentProgress);
				}
			}
			// A cancelled copy never gets here: the InterruptedIOException thrown above goes to
			// the catch, which deletes the file and returns null.
			os.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (file != null) {
				file.delete();
			}
			file = null;
		} finally {
			try {
				os.close();
				downloading = false;
				// Sent after the output closes, whether the copy finished, failed or was
				// cancelled.
				Intent intent = new Intent();
				intent.setAction("com.wmusic.activities.SongRecomAction");
				context.sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	// 取得一个网络InputStream
	public InputStream openStream(String url, int index) throws IOException {
		URL furl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) furl.openConnection();
		if (url.endsWith("mp3")) {// 如果是mp3文件，记录长度
			// Stored under the row index so writeStreamWithProgress can turn byte counts into a
			// percent; lyric urls store nothing.
			AppConfig.contentLengths.put(index, conn.getContentLength());
		}
		// getInputStream sends the request; the caller must close the returned stream.
		return conn.getInputStream();
	}

	/**
	 * Same as openStream but records no length, for cache downloads that report no progress.
	 */
	public InputStream openUrlStream(String url) throws IOException {
		URL furl = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) furl.openConnection();
		return conn.getInputStream();
	}

	// 判断文件是否存在
	public boolean fileExists(String fileName, String dirName) {
		File file = new File(baseDir + dirName + File.separator + fileName);
		// Existence is the only test, so any entry with this name, file or folder, counts as
		// present.
		return file.exists();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returns the single binder created along with this instance.
		return binder;
	}

	/**
	 * Returns 1 if the cached file exists, 0 if it was written and -1 on failure, with no progress
	 * tracking or broadcast.
	 */
	public int downloadCacheMp3(String filename, String url) {
		InputStream is = null;
		File file = null;
		String trimmedName = filename.trim();
		try {
			MusicDownloadService manager = new MusicDownloadService(context);
			if (!manager.fileExists(trimmedName, cacheMp3Dir)) {// 查找此文件在SD中是否存在，如果不存在则从网络下载到SD卡中
				is = openUrlStream(url);
				// writeStream deletes a partly written file and returns null on failure, which
				// maps to -1 here.
				file = manager.writeStream(cacheMp3Dir, filename, is);
				if (file == null)
					return -1;
				else
					return 0;
			} else {
				return 1;// 文件已经存在
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	public int downloadCacheLrc(String filename, String url) {
		InputStream is = null;
		File file = null;
		String trimmedName = filename.trim();
		try {
			MusicDownloadService manager = new MusicDownloadService(context);
			if (!manager.fileExists(trimmedName, cacheLrcDir)) {// 查找此文件在SD中是否存在，如果不存在则从网络下载到SD卡中
				is = openUrlStream(url);// 从网络取得输入流
				// As with the mp3 cache, the copy goes through a fresh instance that shares only
				// the context.
				file = manager.writeStream(cacheLrcDir, filename, is);
				if (file == null)
					return -1;
				else
					return 0;
			} else {
				return 1;// 文件已经存在
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
}
