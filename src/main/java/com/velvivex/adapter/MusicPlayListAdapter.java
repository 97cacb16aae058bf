/*
 * Lists musics, each row showing a two-digit position, song and singer names and a rounded avatar.
 * getView rebinds a recycled row through MusicPlayListViewHolder. The avatar is taken from the
 * BitmapCache2 instance keyed by the full image path, or else from ImageUtils.loadBitmapOrFetch. A
 * later fetch result is applied by MusicPlayListImageCallback to the row tagged with that path.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.Music;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.List;

public class MusicPlayListAdapter extends BaseAdapter {

    public MusicPlayListAdapter(Context context2, List musics2, ListView listView2) {
        context = context2;
        musics = musics2;
        listView = listView2;
        imageCache = BitmapCache2.getInstance();
    }

    /**
     * 42.66666 dp times the density; density 3 gives about 128 px, density 1.5 about 64 px.
     */
    final float getAvatarSize() {
        return context.getResources().getDisplayMetrics().density * 42.66666F;
    }

    /**
     * Follows the same steps as the member grid. The cache key here is the bare full path, and the
     * scale factor is getAvatarSize over the bitmap height.
     */
    private void loadAvatar(ImageView view, String path) {
        if (TextUtils.isEmpty(path)) {
            // A cleared tag stops a late callback for this row's old path from finding it.
            view.setTag(null);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            bitmap = ImageUtils.roundCornersDefault(bitmap, 0F);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            return;
        }
        String path2 = ImageUtils.getImageDirectory().concat(path);
        // Tagging with the full path lets MusicPlayListImageCallback find this row once the fetch
        // completes.
        view.setTag(path2);
        Bitmap bitmap = imageCache.get2(path2);
        if (bitmap != null) {
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            return;
        }
        bitmap = ImageUtils.loadBitmapOrFetch(path2, path, imageCallback, true);
        if (bitmap == null) {
            Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            // With a 128 px target and a 64 px tall default icon, the factor passed is 2.
            Bitmap bitmap3 = ImageUtils.scaleBitmapUniform(bitmap2, getAvatarSize() / (float) bitmap2.getHeight());
            bitmap3 = ImageUtils.roundCornersDefault(bitmap3, 0F);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap3));
            return;
        } else {
            Bitmap bitmap2 = ImageUtils.scaleBitmapUniform(bitmap, getAvatarSize() / (float) bitmap.getHeight());
            bitmap2 = ImageUtils.roundCornersDefault(bitmap2, 0F);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap2));
            // The rounded copy is cached under the path that the next bind checks first.
            imageCache.put(bitmap2, path2);
            return;
        }
    }

    private void bindView(MusicPlayListViewHolder holder, Music music, int position) {
        // Positions 0 to 8 print as 01 to 09. From 9 on the plain number is used, so position 9
        // prints 10.
        if (position > 8) {
            holder.position.setText(String.valueOf(position + 1));
        } else {
            holder.position.setText("0" + (position + 1));
        }
        holder.musicName.setText(music.getMusicName());
        holder.songerName.setText(music.getSingerName());
    }

    /**
     * Triggers a redraw at once, so the new list shows without a separate notify.
     */
    public void setMusics(List musics2) {
        musics = musics2;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so no row positions are requested.
        return musics == null ? 0 : musics.size();
    }

    @Override
    public Object getItem(int position) {
        return musics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicPlayListViewHolder holder;
        if (convertView == null) {
            holder = new MusicPlayListViewHolder(this);
            convertView = View.inflate(context, R.layout.room_music_play_list_item, null);
            holder.position = (TextView) convertView.findViewById(R.id.item_position);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.musicName = (TextView) convertView.findViewById(R.id.music_name);
            holder.songerName = (TextView) convertView.findViewById(R.id.songer_name);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.item_relative);
            convertView.setTag(holder);
        } else {
            holder = (MusicPlayListViewHolder) convertView.getTag();
        }
        // Elements are cast to Music.
        Music music = (Music) musics.get(position);
        bindView(holder, music, position);
        loadAvatar(holder.avatar, music.getAvatarUrl());
        return convertView;
    }

    private List musics;
    private Context context;
    /**
     * Searched by MusicPlayListImageCallback for the row tagged with a loaded path.
     */
    ListView listView;
    private ImageCallback imageCallback = new MusicPlayListImageCallback(this);
    BitmapCache2 imageCache;
}
