/*
 * Binds a list of UserProfile entries to the same row layout as the play list, filling in the song
 * name and singer. setItems stores the list and creates the inflater, so it must run before any
 * count or view is requested. Rows are recycled through a PlayListCollectHolder stored under this
 * adapter's own tag id.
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

import java.util.List;

/**
 * 播放收藏列表集合适配器
 */
public class PlayListCollectAdapter extends BaseAdapter {
    /**
     * Package-private raw list; getView casts each element to UserProfile.
     */
    List items;
    private Activity activity;
    private LayoutInflater inflater;

    public PlayListCollectAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(List items) {
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayListCollectHolder holder;
        if (null == convertView) {
            holder = new PlayListCollectHolder();
            convertView = inflater.inflate(R.layout.play_list_album_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.imvUserHead);
            holder.songName = (TextView) convertView.findViewById(R.id.txtSongName);
            holder.singer = (TextView) convertView.findViewById(R.id.txtSinger);
            // Separate tag ids keep these holders apart from those of PlayListAdapter, which
            // inflates the same layout.
            convertView.setTag(R.id.play_list_collect_tag_view, holder);
        } else {
            holder = (PlayListCollectHolder) convertView.getTag(R.id.play_list_collect_tag_view);
        }
        final UserProfile song = (UserProfile) items.get(position);
        // Set again on each bind, so a recycled row points at the song it now shows.
        convertView.setTag(R.id.play_list_collect_tag_song, song);

        holder.songName.setText(song.getMusicName());
        holder.singer.setText(song.getSinger());
        return convertView;
    }
}
