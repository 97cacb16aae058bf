/*
 * Downloads a song's lyric file on a worker thread and tells the player screen where it was
 * cached. The constructor picks the cache folder and file extension from the URL ending and builds
 * an encoded URL. run() then hands both to the download service and posts the cached path to the
 * activity's lyric-download handler under "lrcName".
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.service.MusicDownloadService;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;

class DownloadLyricThread extends Thread {

    private String lyricFileName;
    private String encodedUrl;
    private String lyricUrl;

    MusicDownloadService service;

    final PlayActivity activity;

    /**
     * Also writes lrcDirName on the activity, so the folder choice takes effect when the thread is
     * built, before it runs. Example: a URL ending in "lrc" for song "Moon" gives "Moon.lrc" and
     * folder "lrc"; any other ending gives "Moon.wrc" and folder "wrc".
     */
    public DownloadLyricThread(PlayActivity activity, String songName, String url) throws URISyntaxException {
        this.activity = activity;
        service = new MusicDownloadService(activity.appContext);
        this.lyricUrl = url;
        encodedUrl = toFileUrl(url);
        if(url.endsWith("lrc")) {
            activity.lrcDirName = "lrc";
            lyricFileName = new StringBuilder(String.valueOf(songName)).append(".lrc").toString();
        }
        else {
            activity.lrcDirName = "wrc";
            lyricFileName = new StringBuilder(String.valueOf(songName)).append(".wrc").toString();
        }


    }

    /**
     * Trims the input and prefixes a slash, then lets java.net.URI quote illegal path characters;
     * toASCIIString() also percent-encodes non-ASCII ones, so spaces or Chinese characters become
     * a valid request path.
     */
    public String toFileUrl(String url) throws URISyntaxException {
        String new_uri;
        String uri = url.substring(0, url.length());
        uri = uri.trim();
        URI annoying_uri = new URI("http", "file.songapp.example",
                "/" + uri, null);
        new_uri = annoying_uri.toASCIIString();
        return new_uri;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The message is sent only after the download returns.
            service.downloadCacheLrc(lyricFileName, encodedUrl);
            Message lrcMessage = activity.lrcDownloadHandler.obtainMessage();
            Bundle lrcValue = new Bundle();

            // No separator is added between the two parts, so lrcCacheDir has to supply one.
            lrcValue.putString("lrcName", activity.lrcCacheDir
                    + lyricFileName);
            lrcMessage.setData(lrcValue);
            activity.lrcDownloadHandler.sendMessage(lrcMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
