/*
 * Lists friends to invite from one sharing platform, fixed at construction, each row showing an
 * avatar, a nickname, a platform label and a check mark. The platform decides the label text,
 * whether sex and level are shown, and which field of the friend keys the checkedMap lookup for
 * the check mark. Avatars come from the drawable cache or are fetched. Fetched avatars are scaled
 * to the avatar height, given rounded corners and cached both as a drawable and as a bitmap,
 * either here or in InviteFriendImageCallback, which finds the ImageView by its URL tag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DrawableCache;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.SharePlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InviteFriendAdapter extends BaseAdapter {
    private List items;
    private Context context;
    private SharePlatform inviteWay;
    private ImageCallback imageCallback;
    /**
     * Keys are the per-platform friend field that getView also sets as the check box tag; a
     * non-null value marks the row as checked.
     */
    private Map checkedMap;
    private String title;
    ListView listView;
    BitmapCache2 bitmapCache;
    DrawableCache drawableCache;

    public InviteFriendAdapter(Context context, List items,
            SharePlatform inviteWay, ListView listView) {
        this.items = items;
        this.context = context;
        this.imageCallback = new InviteFriendImageCallback(this);
        this.inviteWay = inviteWay;
        // The label is chosen once here and shown on every row; any other platform gets a generic
        // label.
        if (SharePlatform.wxc.equals(inviteWay)) {
            title = context.getString(R.string.invite_focus_friend);
        } else if (SharePlatform.tx.equals(inviteWay)) {
            title = context.getString(R.string.invite_tenxun_weibo_friend);
        } else if (SharePlatform.sina.equals(inviteWay)) {
            title = context.getString(R.string.invite_sina_weibo_friend);
        } else if (SharePlatform.renren.equals(inviteWay)) {
            title = context.getString(R.string.invite_renren_friend);
        } else {
            title = context.getString(R.string.room_inv_way_bar_name);
        }
        this.listView = listView;
        bitmapCache = BitmapCache2.getInstance();
        drawableCache = DrawableCache.getInstance();

        checkedMap = new HashMap();
    }

    final float getAvatarSize() {
        // 50.67dp in pixels, e.g. 152.01 at density 3; avatars are scaled so their height matches
        // this value.
        return 50.67f * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 设置图片
     */
    @SuppressWarnings("static-access")
    private void loadAvatar(ImageView avatarImageView,
            String headimgpath) {
        // An empty path shows the default icon unscaled and not cached. It also clears the view's
        // tag.
        if (TextUtils.isEmpty(headimgpath)) {
            avatarImageView.setTag(null);
            Bitmap bitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.default_head_icon);
            avatarImageView.setBackgroundDrawable(new BitmapDrawable(
                ImageUtils.roundCornersDefault(bitmap,0f)));

        } else {
            String headimgurl = ImageUtils.getImageDirectory()
                    .concat(headimgpath);
            // The URL tag lets the image callback locate this view once a fetch completes.
            avatarImageView.setTag(headimgurl);
            Drawable d=drawableCache.get(headimgurl);
            if (d!=null) {
                avatarImageView.setBackgroundDrawable(d);
            } else {
                // On null the default icon is scaled and shown in its place but not cached; when a
                // bitmap comes back it is scaled, rounded, shown and cached here.
                Bitmap bitmap = ImageUtils.loadBitmapOrFetch(
                        headimgurl, headimgpath, imageCallback,true);
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(
                            context.getResources(),
                            R.drawable.default_head_icon);
                    // Uniform scale to the avatar height, e.g. a 100px-high icon at density 2 is
                    // scaled by 101.34 / 100 = 1.0134.
                    float beilv = getAvatarSize() / (float) bitmap.getHeight();
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap,
                            beilv);
                    avatarImageView
                            .setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap,0f)));
                } else {
                    float beilv = getAvatarSize()
                            / (float) bitmap.getHeight();
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap,
                            beilv);
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap,0f));
                    avatarImageView.setBackgroundDrawable(bitmapDrawable);
                    // Both caches take the value first and the URL key second.
                    drawableCache.put(bitmapDrawable, headimgurl);
                    bitmapCache.put(bitmap, headimgurl);
                }
            }
        }
    }

    private void bindItem(InviteFriendViewHolder holder, UserProfile2 item) {
        holder.nickname.setText(item.getNickname());
        holder.from.setText(title);
        if (SharePlatform.wxc.equals(inviteWay)) {
            // Only the exact value 男 shows the man icon; any other value, null included, shows the
            // woman icon.
            if ("男".equals(item.getSex())) {
                holder.sexIcon.setImageResource(R.drawable.man);
            } else {
                holder.sexIcon.setImageResource(R.drawable.woman);
            }
            holder.levelCount.setText(item.getLevel());
            // The level falls back to 1 when the text is not a number, e.g. null or empty, so
            // showLevel always gets a value.
            int level = 1;
            try {
                level = Integer.parseInt(item.getLevel());
            } catch (Exception e) {
                e.printStackTrace();
            }
            DeviceUtil.showLevel(context,
                 holder.levelIcon, holder.levelCount, level);

        } else {
            // The platform never changes for this adapter, so these hidden views never need to be
            // shown again when a row is recycled.
            holder.levelFrame.setVisibility(View.GONE);
            holder.sexIcon.setVisibility(View.GONE);
        }
    }

    public void setItems(List items) {
        this.items = items;
        // Refreshes the list; setCheckedMap below does not, so a new map shows only when rows are
        // next bound.
        notifyDataSetChanged();
    }

    public void setCheckedMap(Map checkedMap) {
        this.checkedMap = checkedMap;
    }

    public int getCount() {
        return (items != null ? items.size() : 0);
    }

    public Object getItem(int position) {
        return (items.get(position));
    }

    public long getItemId(int position) {
        return (position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        InviteFriendViewHolder holder;
        if (convertView == null) {
            holder = new InviteFriendViewHolder(this);
            convertView = View.inflate(context,
                    R.layout.invite_friend_select_item, null);
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.invite_avatar);
            holder.sexIcon = (ImageView) convertView
                    .findViewById(R.id.invite_sex_icon);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.invite_nickname);
            holder.from = (TextView) convertView
                    .findViewById(R.id.invite_from);
            holder.levelCount = (TextView) convertView
                    .findViewById(R.id.invite_level_count);
            holder.levelIcon = (ImageView) convertView
                    .findViewById(R.id.invite_level_icon);
            holder.checkBox = (ImageView) convertView
                    .findViewById(R.id.invite_ck);
            holder.levelFrame = (FrameLayout) convertView
                    .findViewById(R.id.invite_level_frame);
            convertView.setTag(holder);
        } else {
            holder = (InviteFriendViewHolder) convertView.getTag();
        }
        // One friend per row, so the position indexes items directly.
        UserProfile2 item = (UserProfile2) items.get(position);
        bindItem(holder, item);
        loadAvatar(holder.avatar, item.getHeadImagePath());
        // Each platform keys the check state by a different friend field: getPrice for wxc, the
        // Tencent id, the nickname for sina, and the Renren id. The same key goes into the check
        // box tag. Other platforms leave the check box untouched.
        if (SharePlatform.wxc.equals(inviteWay)) {
            holder.checkBox.setTag(item.getPrice());
            if (checkedMap.get(item.getPrice()) == null) {
                holder.checkBox.setImageResource(R.drawable.checkbox_normal);
            } else {
                holder.checkBox.setImageResource(R.drawable.checked);
            }
        } else if (SharePlatform.tx.equals(inviteWay)) {
            holder.checkBox.setTag(item.getTencentId());
            if (checkedMap.get(item.getTencentId()) == null) {
                holder.checkBox.setImageResource(R.drawable.checkbox_normal);
            } else {
                holder.checkBox.setImageResource(R.drawable.checked);
            }
        } else if (SharePlatform.sina.equals(inviteWay)) {
            holder.checkBox.setTag(item.getNickname());
            if (checkedMap.get(item.getNickname()) == null) {
                holder.checkBox.setImageResource(R.drawable.checkbox_normal);
            } else {
                holder.checkBox.setImageResource(R.drawable.checked);
            }
        } else if (SharePlatform.renren.equals(inviteWay)) {
            holder.checkBox.setTag(item.getRenrenId());
            if (checkedMap.get(item.getRenrenId()) == null) {
                holder.checkBox.setImageResource(R.drawable.checkbox_normal);
            } else {
                holder.checkBox.setImageResource(R.drawable.checked);
            }
        }
        return convertView;
    }
}
