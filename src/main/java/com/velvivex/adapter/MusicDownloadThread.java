/*
 * Background thread that downloads a song's mp3 and then its lyrics through the adapter's shared
 * downloadService, passing the song and row position with each call. The two run in order; if the
 * first throws, the lyrics step is skipped and the exception is only printed.
 */
package com.velvivex.adapter;

import com.velvivex.model.ChapterList;

/**
 * 音乐下载线程
 */
class MusicDownloadThread extends Thread {
    final ChorusMusicAdapter adapter;
    String mp3; // 歌曲地址
    int position; // 歌曲索引
    ChapterList song; // 歌曲对象

    public MusicDownloadThread(ChorusMusicAdapter adapter, String mp3, ChapterList song, int position) {
        super();
        this.adapter = adapter;
        this.mp3 = mp3;
        this.song = song;
        this.position = position;
    }

    @Override
    public void run() {
        super.run();
        try {
            // 下载歌曲文件
            adapter.downloadService.downloadSongFromDetail(mp3, song, position);
            String lrc = song.getLrcAddress();
            // 下载歌词文件
            adapter.downloadService.downloadSongFromDetail(lrc, song, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
