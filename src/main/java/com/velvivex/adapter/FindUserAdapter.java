/*
 * Binds a list of BookBase records, each one a user, to find_user_item rows. Each row shows a
 * nickname, an address, a note, a level badge, a head picture and a follow toggle. The followed
 * IDs are read from shared preferences once, in the constructor, and setData must run before the
 * list is drawn because it supplies both the items and the inflater. Each row gets an
 * OpenProfileListener and a FollowToggleListener, and the toggle starts FollowThread or
 * UnfollowThread, which call followApi and report through messageHandler and followHandler. Head
 * pictures come from imageCache, from a local load, or from a fetch whose result UserImageCallback
 * applies to the row tagged with the image path.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.api.FriendshipApi;
import com.velvivex.model.BookBase;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindUserAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Caller's handler: FollowThread sends it 1 on a successful follow and 2 on failure, and
     * UnfollowThread sends it 3 on success and 4 on failure.
     */
    Handler messageHandler;
    ListView listView;
    Context context;
    String userNickName;
    String userHeadUrl;
    /**
     * Maps a user's getPageIndex, boxed as Integer, to the list position where a follow succeeded
     * through this adapter; getView treats any present key as followed. FollowThread writes it
     * from its worker thread.
     */
    Map followedPositions = new HashMap();
    /**
     * IDs split from the comma-separated preference string, e.g. "12,34" gives {"12","34"};
     * containsId matches them exactly.
     */
    String[] friendIdArray;
    private List items;
    FriendshipApi followApi = new FriendshipApi();
    /**
     * Passed to every fetch so that an image arriving later can find its row by the path tag.
     */
    private ImageCallback imageCallback = new UserImageCallback(this);
    BitmapCache2 imageCache;
    private LayoutInflater inflater;
    private String friendIds;
    /**
     * Built with Handler's no-Looper constructor, so its messages run on the thread that
     * constructs this adapter.
     */
    Handler followHandler = new FollowHandler(this);

    public FindUserAdapter(Context context, ListView listView, Handler handler) {
        this.context = context;
        this.listView = listView;
        messageHandler = handler;
        imageCache = BitmapCache2.getInstance();
        SharedPreferences preference = context.getSharedPreferences("wmusicFWIFriendIds", Context.MODE_PRIVATE);
        friendIds = preference.getString("fwiFriendIds", "");
        Logger.error("fwiFriendIds", friendIds.toString());
        // The split happens only here, so IDs saved to the preference afterwards are not seen by
        // this adapter; follows made through it are tracked in followedPositions instead.
        friendIdArray = friendIds.split(",");
    }

    /**
     * There are three outcomes. With no URL, the tag is cleared and the default head is shown
     * rounded but unscaled. On a cache hit, the stored bitmap is shown as is. Otherwise
     * loadBitmapOrFetch is asked, and either the default head or the returned bitmap is scaled to
     * head height and rounded; only a returned bitmap is cached.
     */
    private void setHeadImage(ImageView imageView, String HeadImageUrl) {
        if (TextUtils.isEmpty(HeadImageUrl)) {
            imageView.setTag(null);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
            bitmap = ImageUtils.roundCornersDefault(bitmap, 0.0F);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            imageView.setBackgroundDrawable(bd);
        } else {
            String path = ImageUtils.getImageDirectory().concat(HeadImageUrl);
            // UserImageCallback looks this tag up with findViewWithTag, so it must be the same
            // full path string that is passed to loadBitmapOrFetch and used as the cache key.
            imageView.setTag(path);
            Bitmap image = imageCache.get2(path);
            if (image != null) {
                BitmapDrawable bd = new BitmapDrawable(image);
                imageView.setBackgroundDrawable(bd);
            } else {
                Bitmap bitmap = ImageUtils.loadBitmapOrFetch(path, HeadImageUrl, imageCallback, true);
                if (bitmap == null) {
                    Bitmap defalutHead = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_head_icon);
                    // The ratio scales the height to getHeadScale(): at density 2.0 that is 200,
                    // so a 100-pixel-high icon gets a ratio of 2.0.
                    float ratio = getHeadScale() / (float) defalutHead.getHeight();
                    bitmap = ImageUtils.scaleBitmapUniform(defalutHead, ratio);
                    bitmap = ImageUtils.roundCornersDefault(bitmap, 0.0F);
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    imageView.setBackgroundDrawable(bd);
                } else {
                    float ratio = getHeadScale() / (float) bitmap.getHeight();
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, ratio);
                    bitmap = ImageUtils.roundCornersDefault(bitmap, 0.0F);
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    imageView.setBackgroundDrawable(bd);
                    // The bitmap is cached after scaling and rounding, so a later cache hit for
                    // this path is shown without further processing.
                    imageCache.put(bitmap, path);
                }
            }
        }
    }

    /**
     * Linear exact-string search: {"12","34"} finds "34" but not "3". A null array would throw.
     */
    public static boolean containsId(String array[], String value) {
        boolean temp = false;
        for (int i = 0; i < array.length; i++)
            if (array[i].equals(value)) {
                temp = true;
                break;
            }

        return temp;
    }

    /**
     * Target head height in pixels, 100 density-independent units times screen density; e.g.
     * density 1.5 gives 150.
     */
    final float getHeadScale() {
        return context.getResources().getDisplayMetrics().density * 100F;
    }

    /**
     * Null or empty gives level 1. Any other text must be a decimal integer, or Integer.valueOf
     * throws NumberFormatException.
     */
    public int parseLevel(String levelStr) {
        if ("".equals(levelStr) || levelStr == null)
            return 1;
        else
            return Integer.valueOf(levelStr).intValue();
    }

    /**
     * Reread on every call and overwrites the global AppConfig.userId, which defaults to -1 when
     * nothing is stored. The nickname and head URL feed the remark that FollowThread builds.
     */
    public void loadLoginInfo() {
        SharedPreferences perferences = context.getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
        perferences.edit();
        AppConfig.userId = perferences.getInt("uId", -1);
        userNickName = perferences.getString("uNickName", "");
        userHeadUrl = perferences.getString("uHeadImageUrl", "");
    }

    /**
     * Must run before the list asks for rows, since getCount dereferences items and getView uses
     * the inflater created here. The list is kept by reference.
     */
    public void setData(List data) {
        items = data;
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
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
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup unused) {
        // Every call inflates a new row and holder instead of using convertView, so each holder
        // and its listeners belong to one row view.
        boolean canFollow;
        View v;
        UserViewHolder holder;
        v = inflater.inflate(R.layout.find_user_item, null);
        holder = new UserViewHolder();
        v.setTag(holder);
        holder.gradeIcon = (ImageView) v.findViewById(R.id.ivFUIGrade);
        holder.gradeText = (TextView) v.findViewById(R.id.tvFUIGrade);
        holder.headImage = (ImageView) v.findViewById(R.id.ivFUIUserPic);
        holder.nickNameText = (TextView) v.findViewById(R.id.tvFUINickName);
        holder.addressText = (TextView) v.findViewById(R.id.tvFUIAddress);
        holder.explainText = (TextView) v.findViewById(R.id.tvFUIExplain);
        holder.followIcon = (ImageView) v.findViewById(R.id.ivFUIIsFWI);
        // BookBase getters carry user data here: getTitle is the nickname, getIsbn and getLanguage
        // are the two address parts, getPublisher is the note, getTags is the level, getAuthor is
        // the head URL and getPageIndex is the user ID.
        BookBase userInfo = (BookBase) items.get(position);
        canFollow = false;
        String province = "";
        if (!"".equals(userInfo.getIsbn()) && userInfo.getIsbn() != null)
            province = userInfo.getIsbn();
        String city = "";
        if (!"".equals(userInfo.getLanguage()) && userInfo.getLanguage() != null) {
            city = userInfo.getLanguage();
        }
        holder.nickNameText.setText(userInfo.getTitle());// 昵称
        // Null or empty parts stay "", so province "A" with a null city shows just "A".
        holder.addressText.setText((new StringBuilder(String.valueOf(province))).append(city).toString());
        holder.explainText.setText(userInfo.getPublisher());

        // Saved friend IDs take priority; otherwise a key in followedPositions means followed.
        // Only the remaining case shows add_follow and lets the toggle follow.
        if (containsId(friendIdArray, (new StringBuilder(String.valueOf(userInfo.getPageIndex()))).toString()))
            holder.followIcon.setImageResource(R.drawable.cancel_follow);
        else if (followedPositions.get(Integer.valueOf(userInfo.getPageIndex())) == null) {
            holder.followIcon.setImageResource(R.drawable.add_follow);
            canFollow = true;
        } else {
            holder.followIcon.setImageResource(R.drawable.cancel_follow);
        }
        holder.headImage.setOnClickListener(new OpenProfileListener(this, userInfo));
        // canFollow is captured when the row is bound and changes only when getView binds the row
        // again.
        holder.followIcon.setOnClickListener(new FollowToggleListener(this, userInfo, canFollow, holder, position));
        int level = parseLevel(userInfo.getTags());
        holder.gradeText.setText((new StringBuilder(String.valueOf(level))).toString());
        // The level picks a badge band: 23 falls in 20-29, anything at or below 9 (including 0 or
        // a negative) uses the first band, and 40 and above uses the last.
        if (level <= 9) {
            holder.gradeIcon.setImageResource(R.drawable.level_1_9);
            holder.gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
        } else if (level >= 10 && level <= 19) {
            holder.gradeIcon.setImageResource(R.drawable.level_10_19);
            holder.gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
        } else if (level >= 20 && level <= 29) {
            holder.gradeIcon.setImageResource(R.drawable.level_20_29);
            holder.gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
        } else if (level >= 30 && level <= 39) {
            holder.gradeIcon.setImageResource(R.drawable.level_30_39);
            holder.gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
        } else if (level >= 40) {
            holder.gradeIcon.setImageResource(R.drawable.level_40_45);
            holder.gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
        }
        setHeadImage(holder.headImage, userInfo.getAuthor());
        return v;
    }

    @Override
    public void onClick(View v) {
        UserViewHolder holder = new UserViewHolder();
        try {
            ImageView followIcon = holder.followIcon;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
