/*
 * Feeds a ScrollListView with one row per UserProfile2 in the follow list, laid out like the fans
 * list: nickname, address, introduction, level badge and round head image. getView reuses rows
 * through a FollowHolder stored in each row's tag, applies the viewer's theme, fills text, then
 * the badge, and sets the head image last. Head images come from the shared BitmapCache2 or from
 * ImageUtils. The path tag on each head ImageView lets FollowImageCallback find the right row when
 * a load completes later.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.BookDetail;
import com.velvivex.model.UserProfile2;
import com.velvivex.model.MediaInfo2;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.view.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowAdapter extends BaseAdapter {

    private List items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Package-private so FollowImageCallback stores its bitmaps in the same shared cache.
     */
    BitmapCache2 imageCache;
    ScrollListView listView;
    Map cache = new HashMap();
    private String emptyText = "";
    /**
     * Holds this adapter so the callback can use listView, imageCache and getIconSize.
     */
    private ImageCallback loadCallback = new FollowImageCallback(this);
    private MediaInfo2 user;
    private BookDetail theme;

    public FollowAdapter(Context context, ScrollListView listView, MediaInfo2 user, BookDetail theme) {
        this.context = context;
        this.listView = listView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageCache = BitmapCache2.getInstance();
        this.user = user;
        this.theme = theme;
    }

    /**
     * Head size in pixels, 100 density-independent units times density. For density 1.5 this is
     * 150, so a 300-pixel-high bitmap gets factor 0.5.
     */
    final float getIconSize() {
        return context.getResources().getDisplayMetrics().density * 100;
    }

    private void setHeadImage(ImageView iv, String headIcon) {
        if (TextUtils.isEmpty(headIcon)) {
            // A null tag keeps a late result for this recycled view's old path from matching it.
            iv.setTag(null);
            Bitmap defaultHead = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.default_head_icon);
            // Rounded but not scaled here, whereas the fallback used after a null load result is
            // scaled to getIconSize.
            iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(defaultHead, 0)));
        } else {
            String path = ImageUtils.getImageDirectory().concat(headIcon);
            iv.setTag(path);
            // Stored entries are already scaled, so a hit is displayed directly.
            Bitmap bitmap = imageCache.get2(path);
            if (bitmap != null) {
                iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
            } else {
                // loadCallback lets a bitmap that arrives later find this view through its path
                // tag.
                bitmap = ImageUtils.loadBitmapOrFetch(path, headIcon, loadCallback, true);

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.default_head_icon);
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, this.getIconSize() / bitmap.getHeight());
                    iv.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0)));
                } else {
                    // Scale factor is getIconSize divided by the bitmap height, e.g. 200 / 100 =
                    // 2.0 at density 2.0.
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, this.getIconSize() / bitmap.getHeight());
                    bitmap = ImageUtils.roundCornersDefault(bitmap, 0);
                    iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    // Caches the scaled, rounded bitmap under path for later rows showing the same
                    // head.
                    imageCache.put(bitmap, path);
                }
            }
        }

    }

    /**
     * A null or empty level gives 1; otherwise the string is parsed, and non-numeric text makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int parseLevel(String level) {
        int l = 1;
        if (!"".equals(level) && level != null)
            l = Integer.valueOf(level);
        return l;
    }

    /**
     * Does nothing unless user is set with a non-zero theme id. Then the go icon comes from that
     * theme's folder, e.g. id 5 reads s_go.png under .valriro/personalMainpage/5/, and three text
     * colours are parsed from theme. Because user and theme never change, each row gets the same
     * styling.
     */
    public void applyTheme(FollowHolder holder) {
        if (user != null) {
            if (user.getThemeId() != 0) {
                holder.goIcon.setImageBitmap(ImageUtils.loadCachedBitmap(
                        ".valriro/personalMainpage/" + user.getThemeId() + "/",
                        "s_go.png"));
                holder.nickName
                        .setTextColor(Color.parseColor(theme.getNickNameColor()));
                holder.address
                .setTextColor(Color.parseColor(theme.getAddressColor()));
                holder.introduce
                .setTextColor(Color.parseColor(theme.getIntroduceColor()));
            }
        }
    }

    /**
     * Ignores null and keeps the current list. The list is not copied, and no change notification
     * is sent.
     */
    public void setItems(List items) {
        if (items != null)
            this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws ClassCastException if an item is not a UserProfile2.
        return (UserProfile2) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowHolder holder;

        // Reused rows already hold their FollowHolder as a tag, so view lookups happen only when a
        // row is inflated.
        if (convertView != null) {
            holder = (FollowHolder) convertView.getTag();
        } else {

            holder = new FollowHolder(this);

            convertView = inflater.inflate(R.layout.pmp_fwi_item, null);
            holder.userPic = (ImageView) convertView.findViewById(R.id.ivPMPFWIUserPic);
            holder.gradeIcon = (ImageView) convertView.findViewById(R.id.ivPMPFWIGrade);
            holder.gradeText = (TextView) convertView.findViewById(R.id.tvPMPFWIGrade);

            holder.nickName = (TextView) convertView.findViewById(R.id.tvPMPFWINickName);
            holder.address = (TextView) convertView.findViewById(R.id.tvPMPFWIAddress);
            holder.introduce = (TextView) convertView.findViewById(R.id.tvPMPFWIIntroduce);
            holder.goIcon = (ImageView) convertView.findViewById(R.id.IVPMPFWIGo);
            convertView.setTag(holder);

        }
        // 应用主题
        this.applyTheme(holder);
        UserProfile2 subscribe = (UserProfile2) items.get(position);
        holder.nickName.setText(subscribe.getNickName() + "");
        StringBuilder sb = new StringBuilder();
        // Skips a null or empty province or city and joins the rest without a separator. A literal
        // "null" string is not filtered here and is shown as is.
        if (subscribe.getProvince() != null && !"".equals(subscribe.getProvince())) {
            sb.append(subscribe.getProvince());
        }
        if (subscribe.getCity() != null && !"".equals(subscribe.getCity())) {
            sb.append(subscribe.getCity());
        }

        holder.address.setText(sb.toString());

        holder.introduce.setText(subscribe.getIntroduce() + "");

        int grade = this.parseLevel(subscribe.getLevel());
        holder.gradeText.setText(grade + "");
        // Each int matches exactly one band, so every row's badge is overwritten: values up to 9,
        // including 0 and negatives, get the 1–9 images, and 40 or more gets the 40–45 images;
        // grade 33 picks level_30_39.
        if (grade <= 9) {
            holder.gradeIcon.setImageResource(R.drawable.level_1_9);
            holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
        } else if (grade >= 10 && grade <= 19) {
            holder.gradeIcon.setImageResource(R.drawable.level_10_19);
            holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
        } else if (grade >= 20 && grade <= 29) {
            holder.gradeIcon.setImageResource(R.drawable.level_20_29);
            holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
        } else if (grade >= 30 && grade <= 39) {
            holder.gradeIcon.setImageResource(R.drawable.level_30_39);
            holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
        } else if (grade >= 40) {
            holder.gradeIcon.setImageResource(R.drawable.level_40_45);
            holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
        }
        // Runs for every row so the tag on a recycled head view always matches the current
        // profile's path.
        setHeadImage(holder.userPic, subscribe.getHeadUrl());

        return convertView;
    }

}
