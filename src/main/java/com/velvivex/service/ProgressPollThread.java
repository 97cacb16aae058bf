/*
 * A background thread that caches one song under .valriro/cacheMp3 through a MusicDownloadService
 * created from the player service's context. The constructor takes the file name and builds an
 * encoded http URL. run skips the download when the file already exists, and any failure is
 * printed.
 */
package com.velvivex.service;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

class ProgressPollThread extends Thread {
	final MusicPlayerService playerService;
	private String url, encodedUrl;
	private String name;
	private String fileName;
	MusicDownloadService downloader;

	public ProgressPollThread(MusicPlayerService playerService, String url,
			String name) throws URISyntaxException {
		super();
		this.playerService = playerService;
		downloader = new MusicDownloadService(playerService.context);
		this.url = url;
		this.name = name;

		// For "x/y/song.mp3" this gives "song.mp3"; a URL with no slash keeps the whole string.
		fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		encodedUrl = encodeUrl(url);
	}

	public String encodeUrl(String path) throws URISyntaxException {
		String trimmed = path.substring(0, path.length()).trim();
		URI uri = new URI("http", "file.karaoke.example", "/"
				+ trimmed, null);
		return uri.toASCIIString();

	}

	public void run() {
		super.run();
		if (!downloader.fileExists(fileName, ".valriro/cacheMp3")) {
			try {
				// 下载
				downloader.downloadCacheMp3(fileName, encodedUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

}
