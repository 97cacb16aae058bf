/*
 * Handles a tap on a thumbnail. It first hides the owner's gridView if it is shown. If the tapped
 * position is not the stored index, it moves the mark from owner.selectedView to this cell, saves
 * the new index and redraws the grid.
 */
package com.velvivex.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.velvivex.util.AppConfig;

class BackgroundClickListener implements OnClickListener {
    private final BackgroundViewHolder holder;
    private final int position;

    BackgroundClickListener(BackgroundAdapter owner2, int position2, BackgroundViewHolder holder2) {
        owner = owner2;
        position = position2;
        holder = holder2;
    }

    @Override
    public void onClick(View v) {
        if (owner.gridView.getVisibility() == View.VISIBLE) {
            owner.gridView.setVisibility(View.GONE);
        }
        // Tapping the cell that is already chosen only hides gridView and causes no redraw.
        if (AppConfig.backgroundIndex != position) {
            if (owner.selectedView != null) {
                owner.selectedView.setVisibility(View.GONE);
            }
            holder.selectedMark.setVisibility(View.VISIBLE);
            owner.selectedView = holder.selectedMark;
            AppConfig.backgroundIndex = position;
            // The redraw re-checks every visible cell against the new index, including recycled
            // ones whose mark may be stale.
            owner.notifyDataSetChanged();
        }
    }

    final BackgroundAdapter owner;
}
