/*
 * Handles a tap on a row's download button. When NetworkUtils allows downloading, it starts a
 * MusicDownloadThread for the song's mp3 and lyrics and marks the row position as started in
 * AppConfig.startedMap. It also inserts one row describing the song into the song_togther_sing
 * table. When downloading is not allowed, the tap does nothing, and any exception is printed and
 * swallowed.
 */
package com.velvivex.adapter;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;

import com.velvivex.db.SongDatabase;
import com.velvivex.network.NetworkUtils;
import com.velvivex.model.ChapterList;
import com.velvivex.util.AppConfig;

/**
 * 保存歌曲点击监听器
 */
class SaveSongClickListener implements View.OnClickListener {
    final ChorusMusicAdapter adapter;
    String mp3Address, lrcAddress; // 歌曲地址
    Button button; // 启动下载按钮
    ChapterList song; // 歌曲对象
    int position; // 歌曲适配器索引位置

    public SaveSongClickListener(ChorusMusicAdapter adapter, ChapterList song, Button button, int position) {
        this.adapter = adapter;
        this.mp3Address = song.getMp3Address();
        this.lrcAddress = song.getLrcAddress();
        this.button = button;
        this.song = song;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The thread starts before startedMap is set. The flag is keyed by the position captured
        // at bind time, and getView reads it at that index to show progress.
        try {
            // 检查网络状态
            if (NetworkUtils.isDownloadAllowed(adapter.context)) {
                // 启动下载线程
                new MusicDownloadThread(adapter, mp3Address, song, position).start();
                // 更新下载状态
                AppConfig.startedMap.put(position, true);

                // 创建歌曲数据库辅助类
                SongDatabase databaseHelper = new SongDatabase(adapter.context);
                // 打开数据库
                SQLiteDatabase sqldb = databaseHelper.openDatabase();

                // 创建内容值
                ContentValues values = new ContentValues();
                // Column names do not match the getters one to one. songName and musicName both
                // hold getSongName, and heChangNum holds getSourceUrl, the value the row shows as
                // the chorus count. userSex holds getSummary.
                values.put("songName", song.getSongName()); // 歌曲名称
                values.put("mp3Address", song.getMp3Address()); // mp3 音频地址
                values.put("numComm", song.getNumComm());
                values.put("musicName", song.getSongName()); // 歌曲名称
                values.put("upId", song.getUpId()); // 歌曲上传者用户 ID
                values.put("lrcAddress", song.getLrcAddress()); // lrc 歌词地址
                values.put("heChangNum", song.getSourceUrl()); // 合唱数量
                values.put("times", song.getTimes()); // 上传时间
                values.put("aboutMusic", song.getAboutMusic()); // 简介
                values.put("userId", song.getUserId()); // 用户 ID
                values.put("nickName", song.getNickName()); // 用户昵称
                values.put("userSex", song.getSummary()); // 用户性别
                values.put("flowers", song.getFlowers()); // 鲜花数量
                values.put("userHeadImage", song.getUserHeadImage()); // 用户头像地址
                values.put("numListen", song.getNumListen()); // 收听次数

                // 插入到数据库
                sqldb.insert("song_togther_sing", null, values);
                if (databaseHelper != null) {
                    // 关闭数据库连接
                    databaseHelper.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
