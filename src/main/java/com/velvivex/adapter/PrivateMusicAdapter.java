/*
 * Shows a user's solo works as rows with a name, a creation time and a button that opens sharing
 * for that work. Items are SongInfo objects. setItems swaps in a new list but keeps the old one
 * when given null. The list starts empty, so the adapter reports zero rows until setItems is
 * called. Each bind attaches a new PrivateMusicShareListener tied to the row's current song.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.SongInfo;
import com.velvivex.util.BitmapCache2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的独唱作品adapter
 */
public class PrivateMusicAdapter extends BaseAdapter {

    /**
     * Package-private because PrivateMusicShareListener starts its activity through this context.
     */
    Context context;

    private List items = new ArrayList();

    private ListView listView;

    private LayoutInflater inflater;

    private BitmapCache2 bitmapCache;

    /**
     * 构造新的作品列表适配器.
     *
     * @param context  上下文Activity
     * @param listView {@link ListView}
     */
    public PrivateMusicAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmapCache = BitmapCache2.getInstance();
    }

    /**
     * 设置数据列表.
     *
     * @param items 作品列表数据集
     */
    public void setItems(List items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return (SongInfo) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateMusicHolder holder;
        if (convertView != null) {
            holder = (PrivateMusicHolder) convertView.getTag();
        } else {
            holder = new PrivateMusicHolder(this);
            convertView = inflater.inflate(R.layout.me_privatemusic_item, null);
            holder.musicName = (TextView) convertView.findViewById(R.id.tvMPMMusicName);
            holder.time = (TextView) convertView.findViewById(R.id.tvMPMMusicTime);
            holder.publicButton = (Button) convertView.findViewById(R.id.btMPMMusicPublic);
            convertView.setTag(holder);

        }

        SongInfo music = (SongInfo) items.get(position);
        // Concatenating with an empty string turns any value into text; a null name shows as the
        // word null.
        holder.musicName.setText(music.getMusicName() + "");
        holder.time.setText(music.getCreatedTime());

        // Replaced on every bind, so a recycled button shares the song now in this row and not the
        // one it showed before.
        holder.publicButton.setOnClickListener(new PrivateMusicShareListener(this, music));

        return convertView;
    }

}
