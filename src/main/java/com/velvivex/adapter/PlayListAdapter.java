/*
 * Binds a list of UserProfile entries to rows showing an avatar, a song name and a singer.
 * setSongs stores the list and gets the LayoutInflater from the activity, so it must be called
 * before the list asks for a count or a view. getView reuses recycled rows through a
 * PlayListHolder kept under a keyed tag and hands the avatar image to BitmapDownloader.
 */
package com.velvivex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.UserProfile;
import com.velvivex.util.BitmapDownloader;

import java.util.List;

/**
 * 播放列表适配器
 */
public class PlayListAdapter extends BaseAdapter {

    /**
     * Raw list; getView casts each element to UserProfile, so it must hold only that type.
     */
    private List songs;
    private Activity activity;
    private LayoutInflater inflater;

    public PlayListAdapter(Activity activity) {

        this.activity = activity;
    }

    public void setSongs(List songs) {
        this.songs = songs;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayListHolder holder;
        if (null == convertView) {
            holder = new PlayListHolder();
            convertView = inflater.inflate(R.layout.play_list_album_item, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.imvUserHead);
            holder.songName = (TextView) convertView.findViewById(R.id.txtSongName);
            holder.singer = (TextView) convertView.findViewById(R.id.txtSinger);
            // A keyed tag lets the holder and the bound song sit on the same row view under
            // separate ids.
            convertView.setTag(R.id.play_list_tag_view, holder);
        } else {
            holder = (PlayListHolder) convertView.getTag(R.id.play_list_tag_view);
        }

        final UserProfile song = (UserProfile) songs.get(position);
        // Set again on every bind, so a recycled row always carries the UserProfile of its current
        // position.
        convertView.setTag(R.id.play_list_tag_song, song);


        // A head image path that contains http is loaded as given; any other path is treated as
        // relative and joined to a fixed base URL.
        if (song.getHeadImage().contains("http")) {
            BitmapDownloader.load(song.getHeadImage(), holder.avatar);
        } else {
            BitmapDownloader.load("http://file.example/" + song.getHeadImage(), holder.avatar);
        }
        holder.songName.setText(song.getMusicName());
        holder.singer.setText(song.getSinger());

        return convertView;
    }
}
