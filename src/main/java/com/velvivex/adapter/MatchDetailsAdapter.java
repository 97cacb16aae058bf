/*
 * Fills a ListView with SongMetadata rows that show a level badge, a nickname, three text fields,
 * a gender icon and an avatar. getView reuses a ProfileViewHolder kept in the view tag and sets
 * every field again on each call. Avatars go through BitmapCache2 and then
 * ImageUtils.loadBitmapOrFetch with HostImageListener as the callback, and are scaled to 100 dp
 * and rounded before caching. The view's tag holds the cache key. The inflater is obtained in the
 * constructor, so rows can be built as soon as setItems supplies data.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.SongMetadata;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailsAdapter extends BaseAdapter {
    private Context context = null;
    private List items = new ArrayList();
    private LayoutInflater inflater;
    ListView listView;
    BitmapCache2 imageCache;

    public MatchDetailsAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        imageCache = BitmapCache2.getInstance();
        inflater = (LayoutInflater)context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List items) {
        this.items = items;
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

    /**
     * Avatar height in pixels: 100 dp times density, for example 150 px at a density of 1.5.
     */
    final float getImageSize() {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        return 100 * scale;
    }

    private ImageCallback imageCallback = new HostImageListener(this);

    /**
     * Follows the same steps as the chat avatar loader but sizes by getImageSize. An empty url
     * shows the rounded default icon and a cache hit is used as it is. Otherwise the loaded or
     * default bitmap is scaled by size/height and rounded, and only a loaded bitmap is cached. For
     * example, a 300 px tall bitmap at density 1.5 is scaled by 150/300 = 0.5.
     */
    private void loadImage(ImageView headView, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl)) {
            // Clearing the tag removes any cache name left from the row this view showed before.
            headView.setTag(null);
            Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.default_head_icon);
            headView.setBackgroundDrawable(new BitmapDrawable(
                ImageUtils.roundCornersDefault(bmp, 0)));
        }
        else {
            String cacheName = ImageUtils.getImageDirectory().concat(imageUrl);
            headView.setTag(cacheName);

            Bitmap mapCache = imageCache.get2(cacheName);
            if (mapCache != null) {
                BitmapDrawable bd = new BitmapDrawable(mapCache);
                headView.setBackgroundDrawable(bd);
            }
            else {
                Bitmap bmp = ImageUtils.loadBitmapOrFetch(cacheName, imageUrl,
                    imageCallback, true);
                if (bmp == null) {
                    bmp = BitmapFactory.decodeResource(
                        this.context.getResources(), R.drawable.default_head_icon);
                    // 按aspectRatio缩放图片
                    float aspectRatio = getImageSize() / (float)bmp.getHeight();
                    bmp = ImageUtils.scaleBitmapUniform(bmp, aspectRatio);

                    headView.setBackgroundDrawable(new BitmapDrawable(
                        ImageUtils.roundCornersDefault(bmp, 0)));
                }
                else {
                    // 按aspectRatio缩放图片
                    float aspectRatio = getImageSize() / (float)bmp.getHeight();
                    bmp = ImageUtils.scaleBitmapUniform(bmp, aspectRatio);

                    bmp = ImageUtils.roundCornersDefault(bmp, 0);
                    BitmapDrawable bd = new BitmapDrawable(bmp);
                    headView.setBackgroundDrawable(bd);
                    // Caching the scaled, rounded bitmap lets later binds of this url skip loading
                    // and scaling.
                    imageCache.put(bmp, cacheName);
                }
            }
        }
    }

    /**
     * Empty or null text gives level 1, and any other text is parsed, so "12" gives 12 and
     * non-numeric text throws NumberFormatException.
     */
    public int parseLevel(String level) {
        return "".equals(level) || level == null ? 1 : Integer.valueOf(level);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         // A reused view already holds its holder in the tag; a new view is inflated and its
         // widgets are found once.
         ProfileViewHolder holder;
        if (convertView != null) {
            holder = (ProfileViewHolder)convertView.getTag();
        }
        else {
            holder = new ProfileViewHolder();
            convertView = inflater.inflate(R.layout.match_details_item, null);
            holder.picture = (ImageView)convertView.findViewById(R.id.ivMDIUserPic);
            holder.nickName = (TextView)convertView
                .findViewById(R.id.tvMDINickName);
            holder.address = (TextView)convertView
                .findViewById(R.id.tvMDIMusicName);
            holder.extraIcon = (ImageView)convertView
                .findViewById(R.id.ivMDISex);
            holder.introduce = (TextView)convertView
                .findViewById(R.id.tvMDIFlowerCount);
            holder.detail = (TextView)convertView
                .findViewById(R.id.tvMDIMDIScoreCount);
            holder.gradeIcon = (ImageView)convertView
                .findViewById(R.id.ivMDIGrade);
            holder.gradeText = (TextView)convertView
                .findViewById(R.id.tvMDGrade);
            convertView.setTag(holder);
        }
        SongMetadata song = (SongMetadata)items.get(position);

        // The level picks a badge band. Levels of 9 or below, including 0 and negative values, use
        // the 1_9 art, followed by the 10-19, 20-29 and 30-39 bands. Every level of 40 or above
        // shares the 40_45 art, so 57 shows level_40_45 with the text 57.
        int level = parseLevel(song.getScore());
        holder.gradeText.setText(level + "");
        if (level <= 9) {
            holder.gradeIcon.setImageResource(R.drawable.level_1_9);
            holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
        }
        else if (level >= 10 && level <= 19) {
            holder.gradeIcon.setImageResource(R.drawable.level_10_19);
            holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
        }
        else if (level >= 20 && level <= 29) {
            holder.gradeIcon.setImageResource(R.drawable.level_20_29);
            holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
        }
        else if (level >= 30 && level <= 39) {
            holder.gradeIcon.setImageResource(R.drawable.level_30_39);
            holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
        }
        else if (level >= 40) {
            holder.gradeIcon.setImageResource(R.drawable.level_40_45);
            holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
        }
        holder.nickName.setText(song.getNickName() + "");
        holder.address.setText(song.getDuration());
        holder.introduce.setText(song.getLyrics());
        // An empty or null score text shows a fixed no-rating placeholder.
        if ("".equals(song.getTitle3()) || song.getTitle3() == null) {
            holder.detail.setText("暂无评分");
        }
        else {
            holder.detail.setText(song.getTitle3());
        }
        // Only the exact string 男 selects the man icon; any other value, null or empty included,
        // gets the woman icon.
        if ("男".equals(song.getGender())) {
            holder.extraIcon.setBackgroundResource(R.drawable.man);
        }
        else {
            holder.extraIcon.setBackgroundResource(R.drawable.woman);
        }
        loadImage(holder.picture, song.getPicture());
       
        return convertView;
    }

}
