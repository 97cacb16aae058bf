/*
 * Downloads a song's lyrics and then its audio through the adapter's shared MusicDownloadService,
 * passing the same song and list position to both calls.
 */
package com.velvivex.adapter;

import com.velvivex.model.ChapterList;

class SongDownloadThread extends Thread {
    ChapterList song;
    int position;
    final TogetherSingAdapter adapter;
    String mp3Address;
    
    public SongDownloadThread(TogetherSingAdapter adapter, String mp3Address, ChapterList song, int position) {
        super();
    	this.adapter = adapter;
        this.mp3Address = mp3Address;
        this.song = song;
        this.position = position;
    }

    @Override
    public void run() {
        super.run();
        try {
            // Download the lyrics first, then the song itself
            String lrcAddress = song.getLrcAddress();
            // Both calls share one try block, so an exception while fetching the lyrics skips the
            // audio download and is only printed.
            adapter.downloadService.downloadSongFromDetail(lrcAddress, song, position);
            adapter.downloadService.downloadSongFromDetail(mp3Address, song, position);
        }catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
