/*
 * Shows square rooms as rows with an avatar, a name, an id, a member count out of 10 and a join
 * label, each filled from a BookSummary. loadAvatar tries the shared drawable cache first, then
 * ImageUtils, and otherwise shows a default head image. Images that arrive later go through
 * RoomImageCallback, which reads this adapter's listView, caches and getItemHeight; that is why
 * these members have package access.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.BookSummary;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.MyListView;

import java.util.List;

/**
 * 主页广场 房间列表
 */
public class RoomListAdapter extends BaseAdapter {

    private List rooms;
    private Context context;

    MyListView listView;

    BitmapCache2 bitmapCache;
    DrawableCache drawableCache;

    public RoomListAdapter(Context context, List rooms, MyListView listView) {
        super();
        this.context = context;
        this.rooms = rooms;
        this.listView = listView;

        bitmapCache = BitmapCache2.getInstance();
        drawableCache = DrawableCache.getInstance();

    }

    public void setRooms(List rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so setRooms(null) yields no rows.
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomHolder holder;

        if (convertView == null) {
            holder = new RoomHolder(this);
            convertView = View.inflate(context, R.layout.hp_room_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.hp_balcony_item_avatar);
            holder.roomName = (TextView) convertView.findViewById(R.id.room_name);
            holder.roomId = (TextView) convertView.findViewById(R.id.room_id);
            holder.totalCount = (TextView) convertView.findViewById(R.id.hp_balcony_item_total);
            holder.joinButton = (TextView) convertView.findViewById(R.id.hp_balcony_item_button);

            convertView.setTag(holder);
        } else {
            holder = (RoomHolder) convertView.getTag();
        }

        BookSummary book = (BookSummary) rooms.get(position);
        // The sort order is shown as the member count. For example, 7 gives 7/10 with the usable
        // join style, while 10 or more gives the full style.
        holder.totalCount.setText(book.getSortOrder() + "/10");
        if (book.getSortOrder() < 10) {
            holder.joinButton.setText(R.string.room_member);
            holder.joinButton.setBackgroundResource(R.drawable.room_usable);
        } else {
            holder.joinButton.setText(R.string.room_member_full);
            holder.joinButton.setBackgroundResource(R.drawable.room_unusable);
        }


        // Empty or null taglines fall back to a fixed string resource.
        if (TextUtils.isEmpty(book.getTagline())) {
            holder.roomName.setText(R.string.room_schedule_check_public);
        } else {
            holder.roomName.setText(book.getTagline());
        }
        holder.roomId.setText(book.getStatus() + "");
        loadAvatar(holder.avatar, book.getCategory());

        return convertView;
    }

    /**
     * 49.333333 dp converted to pixels: about 148 at density 3. Avatars are scaled by this height
     * divided by their own height.
     */
    final float getItemHeight() {
        return 49.333333f * context.getResources().getDisplayMetrics().density;
    }

    private void loadAvatar(ImageView avatar, String path) {
        if (TextUtils.isEmpty(path)) {
            // Clearing the tag means a late image for this row's previous path no longer finds
            // this view.
            avatar.setTag(null);
            // 如果小头像地址为空, 则贴上默认图片
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            // Float division gives the scale factor. At density 2, a default image 200 pixels tall
            // is scaled by about 98.7/200, roughly 0.49.
            bitmap = ImageUtils.scaleBitmapUniform(bitmap, this.getItemHeight() / bitmap.getHeight());
            avatar.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCorners(bitmap, 20)));
        } else {
            // 指定地址为图片路径
            String fullPath = ImageUtils.getImageDirectory().concat(path);
            // Tagged before any lookup, so RoomImageCallback can find this view by its path when a
            // fetched image arrives.
            avatar.setTag(fullPath);
            Drawable cacheDrawable = this.drawableCache.get(fullPath);
            if (cacheDrawable != null) {
                avatar.setBackgroundDrawable(cacheDrawable);
            } else {
                // A non-null result is used at once. A null result means no image yet, so the
                // default image is shown and the later result is left to imageCallback.
                Bitmap bitmap = ImageUtils.loadBitmapOrFetch(fullPath, path, this.imageCallback, true);
                if (bitmap == null) {
                    // 图片尚未获取到, 先贴上默认图片
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, this.getItemHeight() / bitmap.getHeight());
                    avatar.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCorners(bitmap, 20)));
                } else {
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, this.getItemHeight() / bitmap.getHeight());
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageUtils.roundCorners(bitmap, 20));
                    avatar.setBackgroundDrawable(bitmapDrawable);
                    // Both caches are filled under the full path, so the next bind of this room
                    // hits the drawable cache and skips scaling.
                    this.drawableCache.put(bitmapDrawable, fullPath);
                    this.bitmapCache.put(bitmap, fullPath);
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so the callback exists before any
     * getView even though it is declared last.
     */
    private ImageCallback imageCallback = new RoomImageCallback(this);

}
