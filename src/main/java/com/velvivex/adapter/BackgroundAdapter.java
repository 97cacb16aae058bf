/*
 * Inflates or reuses a grid cell for each of the ten thumbnails, paints it, and shows the
 * selection mark only where the position equals AppConfig.backgroundIndex. Each cell gets a fresh
 * BackgroundClickListener on every bind. The adapter and its listeners share the gridView and
 * selectedView fields, so a click can hide the old mark directly and then ask for a redraw.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.util.AppConfig;

/**
 * Grid of fixed background thumbnails. The chosen index lives in AppConfig.backgroundIndex, and
 * its visible mark is kept in selectedView.
 */
public class BackgroundAdapter extends BaseAdapter {
    private int[] backgrounds;
    private Context context;
    /**
     * A TextView that BackgroundClickListener hides whenever a thumbnail is tapped while it is
     * visible.
     */
    TextView gridView;
    /**
     * Null until a cell matching AppConfig.backgroundIndex has been bound or a thumbnail has been
     * tapped.
     */
    TextView selectedView;

    public BackgroundAdapter(Context context2, TextView gridView2) {
        // The array index is what AppConfig.backgroundIndex stores, so reordering entries
        // changes which background an existing index refers to.
        backgrounds = (new int[] { R.drawable.mini_default, R.drawable.mini_shutterstock, R.drawable.mini_lovelydotdot,
                R.drawable.mini_scotlandstyle, R.drawable.mini_wood, R.drawable.mini_linencloth, R.drawable.mini_ktv,
                R.drawable.mini_parlour, R.drawable.mini_dorm, R.drawable.mini_washroom });
        context = context2;
        gridView = gridView2;
    }

    @Override
    public int getCount() {
        return backgrounds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer.
        return backgrounds[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, the same value that AppConfig.backgroundIndex holds.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BackgroundViewHolder holder;
        // The holder is created once per inflated view and kept in its tag. A recycled view may
        // have shown another position, so every field is reset below.
        if (convertView == null) {
            holder = new BackgroundViewHolder(this);
            convertView = View.inflate(context, R.layout.room_chat_background_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.room_chat_bg_icon);
            holder.selectedMark = (TextView) convertView.findViewById(R.id.selected);
            convertView.setTag(holder);
        } else {
            holder = (BackgroundViewHolder) convertView.getTag();
        }
        holder.image.setImageResource(backgrounds[position]);
        // Bound again on each call because a recycled view still carries the listener for its
        // previous position.
        bindClickListener(holder, position);
        // The GONE branch matters because a recycled cell may still show the mark from another
        // position.
        if (AppConfig.backgroundIndex == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
            // Kept so that a later tap can hide this mark without waiting for a redraw.
            selectedView = holder.selectedMark;
            AppConfig.backgroundIndex = position;
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void bindClickListener(BackgroundViewHolder holder, int position) {
        holder.image.setOnClickListener(new BackgroundClickListener(this, position, holder));
    }
}
