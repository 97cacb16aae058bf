/*
 * Fills a member grid in which each member cell shows a level badge and a rounded avatar, followed
 * by one add-member cell. getCount sets the empty flag that getView reads, so getView relies on
 * getCount having been called first. Avatars come from BitmapCache2 under the full path plus
 * "member", otherwise from ImageUtils.loadBitmapOrFetch. A later result reaches
 * MemberGridImageCallback, which finds the cell by its path tag in gridView. Every avatar is sized
 * to a quarter of the screen width minus 40 dp.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.BookRecord;
import com.velvivex.model.ReadingProgress;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.ScrollGridView;

import java.util.List;

public class MemberGridAdapter extends BaseAdapter {

    public MemberGridAdapter(Context context2, List members2, ScrollGridView gridView2, BookRecord roomInfo2) {
        context = context2;
        members = members2;
        gridView = gridView2;
        roomInfo = roomInfo2;
        imageCache = BitmapCache2.getInstance();
    }

    private void showLevel(ImageView icon, TextView levelCount, int hpDynamicLevel) {
        DeviceUtil.showLevel(context, icon, levelCount, hpDynamicLevel);
    }

    /**
     * Works in steps. An empty path gives the rounded default icon. Otherwise the tag is set, then
     * the cache is tried, then loadBitmapOrFetch. A null result shows a scaled default icon, which
     * the callback can later replace once it matches the tag.
     */
    private void loadAvatar(ImageView view, String path) {
        if (TextUtils.isEmpty(path)) {
            // Clearing the tag stops a late callback for this cell's previous path from matching
            // it.
            view.setTag(null);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            bitmap = ImageUtils.roundCornersDefault(bitmap, 0F);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            return;
        }
        String path2 = ImageUtils.getImageDirectory().concat(path);
        // The tag is the full path, so the image callback can find this view with findViewWithTag.
        view.setTag(path2);
        // The "member" suffix keeps these entries apart from the bare-path keys that
        // MusicPlayListAdapter puts into the BitmapCache2 instance.
        Bitmap bitmap = imageCache.get2((new StringBuilder(String.valueOf(path2))).append("member").toString());
        if (bitmap != null) {
            // A cached bitmap is used as stored, with no rescaling.
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
            return;
        }
        bitmap = ImageUtils.loadBitmapOrFetch(path2, path, imageCallback, true);
        if (bitmap == null) {
            Bitmap bitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            // The factor is the item size divided by the bitmap height. For example, a 1080 px
            // wide screen at density 3 gives (1080 - 120) / 4 = 240, so a 120 px tall icon gets a
            // factor of 2.
            Bitmap bitmap3 = ImageUtils.scaleBitmapUniform(bitmap2, getItemSize() / bitmap2.getHeight());
            bitmap3 = ImageUtils.roundCornersDefault(bitmap3, 0F);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap3));
            return;
        } else {
            Bitmap bitmap2 = ImageUtils.scaleBitmapUniform(bitmap, getItemSize() / bitmap.getHeight());
            bitmap2 = ImageUtils.roundCornersDefault(bitmap2, 0F);
            view.setBackgroundDrawable(new BitmapDrawable(bitmap2));
            // The scaled, rounded copy is cached under the suffixed key that the next bind of this
            // path reads.
            imageCache.put(bitmap2, (new StringBuilder(String.valueOf(path2))).append("member").toString());
            return;
        }
    }

    private void setItemSize(MemberGridViewHolder holder, float itemSize) {
        // Width and height are both itemSize cut to an int, giving a square avatar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) itemSize, (int) itemSize);
        holder.avatar.setLayoutParams(params);
    }

    /**
     * Recomputed from the current display metrics on every call. For example, 720 px at density 2
     * gives (720 - 80) / 4 = 160 px.
     */
    public float getItemSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        float density = metrics.density;
        return (width - density * 40F) / 4F;
    }

    /**
     * No redraw happens here, so the caller has to notify the adapter after swapping the list.
     */
    public void setMembers(List members2) {
        members = members2;
    }

    @Override
    public int getCount() {
        // One extra cell holds the add-member button
        int size;
        // A null list and an empty list both give the single add-member cell; three members give
        // four cells.
        if (members == null || members.isEmpty()) {
            empty = true;
            size = 1;
        } else {
            empty = false;
            size = members.size() + 1;
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberGridViewHolder holder;
        if (convertView == null) {
            holder = new MemberGridViewHolder(this);
            convertView = View.inflate(context, R.layout.room_more_member_item_grid, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.room_more_member_avatar1);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.hp_dynamic_level_icon1);
            holder.levelCount = (TextView) convertView.findViewById(R.id.hp_dynamic_level_count1);
            convertView.setTag(holder);
        } else {
            holder = (MemberGridViewHolder) convertView.getTag();
        }
        // Applied on every bind, replacing the avatar's layout params with new square
        // RelativeLayout params.
        setItemSize(holder, getItemSize());
        // The position equal to members.size() is the trailing add-member cell. The empty flag
        // keeps members.get from being called on a null list.
        if (!empty && position < members.size()) {
            // Elements are cast to ReadingProgress. getProgress feeds the level display and
            // getChapter is used as the avatar path.
            ReadingProgress userExt = (ReadingProgress) members.get(position);
            holder.levelCount.setVisibility(View.VISIBLE);
            holder.levelIcon.setVisibility(View.VISIBLE);
            showLevel(holder.levelIcon, holder.levelCount, userExt.getProgress());
            loadAvatar(holder.avatar, userExt.getChapter());
        } else {
            holder.levelCount.setVisibility(View.GONE);
            holder.levelIcon.setVisibility(View.GONE);
            // The add-member cell hides the level views and shows the button drawable as the
            // avatar background.
            holder.avatar.setVisibility(View.VISIBLE);
            holder.avatar.setBackgroundResource(R.drawable.room_add_member_btn);
        }
        return convertView;
    }

    /**
     * Written by getCount and read by getView.
     */
    private boolean empty = false;
    private List members;
    private Context context;
    private BookRecord roomInfo;
    /**
     * Searched by MemberGridImageCallback for the view tagged with a loaded path.
     */
    ScrollGridView gridView;
    private ImageCallback imageCallback = new MemberGridImageCallback(this);
    BitmapCache2 imageCache;

}
