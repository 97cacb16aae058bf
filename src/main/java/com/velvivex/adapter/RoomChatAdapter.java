/*
 * Backs the room chat ListView. getView reads each Song's view type (1 to 12), inflates the
 * matching layout once per recycled row, and keeps its widgets in a ChatViewHolder2 stored as the
 * view tag. It then binds text, avatars, images, songs, voice clips, GIFs or time labels. Avatars
 * and chat images go through the shared BitmapCache2 under a key that is also set as the ImageView
 * tag, so the callbacks can find the row through listView when a load finishes. downloadVoice and
 * its helpers turn a remote voice URL into a download address and a local mp3 name, remembering
 * the last directory in dirPath.
 */
package com.velvivex.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.Music;
import com.velvivex.model.Song;
import com.velvivex.service.FileCache;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.FaceManager;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * 房间聊天项的Adapter
 *
 */
public class RoomChatAdapter extends BaseAdapter {

    /**
     * getView uses types 1 to 12, and a ListView requires every getItemViewType result to be below
     * getViewTypeCount, so 13 is the smallest count that covers type 12.
     */
    private final int viewTypeCount = 13;
    Context context;
    Handler handler;
    /**
     * Package-visible so the image callbacks can look up rows by tag after an asynchronous load.
     */
    ListView listView;
    private List items;
    private int selectedIndex = 0;
    private int playingIndex = -1;
    /** 消息内容的格式化器 */
    private FaceManager messageFormatter;
    ComponentName musicServiceName;
    /**
     * Process-wide cache from BitmapCache2.getInstance(). Entries hold bitmaps that are already
     * scaled and rounded, so cache hits are drawn without further processing.
     */
    BitmapCache2 imageCache;
    /**
     * Passed to the loader in loadAvatar; thumbCallback on the next line is the one loadImage uses
     * for chat images.
     */
    private ImageCallback imageCallback = new ChatImageCallback2(this);
    private ImageCallback thumbCallback = new ChatAvatarCallback(this);
    AnimationDrawable animation;
    long lastPlayTime;
    /**
     * Used as the key under which openStream records a content length, and passed to FileCache
     * with each write. Nothing here changes it, so every download uses 0.
     */
    private int progress = 0;
    FileCache fileCache = new FileCache();
    ImageView avatarView;
    MediaPlayer mediaPlayer;
    /**
     * Directory part of the last voice URL that contained a slash; downloadVoice falls back to it
     * for a bare file name.
     */
    private String dirPath;

    public RoomChatAdapter(Context context, List items, ListView listView, Handler handler, FaceManager messageFormatter) {
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.handler = handler;
        this.messageFormatter = messageFormatter;
        musicServiceName = new ComponentName(context, RoomMusicPlayService.class);
        imageCache = BitmapCache2.getInstance();
    }

    /**
     * Converts 60 density-independent pixels to pixels, e.g. density 3.0 gives 180 px. Avatars are
     * scaled to this height.
     */
    private float getThumbSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return 60 * metrics.density;
    }

    /**
     * Ratio that scales a bitmap to half the screen width: with widthPixels 1080 and a 270 px wide
     * bitmap it returns 540 / 270 = 2.0.
     */
    float getHalfWidthRatio(float bitmapWidth) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float halfWidth = metrics.widthPixels / 2.0f;
        return halfWidth / bitmapWidth;
    }

    /**
     * 绑定点击事件
     *
     * @param itemView
     *            View
     * @param song
     *            Song
     */
    private void bindClick(View itemView, Song song) {
        // A new listener is made on every bind and carries the current Song, so a recycled row
        // opens the profile of the message it now shows.
        itemView.setOnClickListener(new ProfileClickListener(this, song));
    }

    /**
     * 加载用户的头像
     *
     * @param imageView
     *            ImageView
     * @param url
     *            String
     */
    private void loadAvatar(ImageView imageView, String url) {
        String cacheKey = "";
        if (TextUtils.isEmpty(url)) { // url为空，加载默认图片
            // Clearing the tag stops a late avatar result for this row's previous URL from
            // matching the recycled view in ChatImageCallback2.
            imageView.setTag(null);
            Resources resources = context.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_head_icon);
            imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0)));
        } else { // url不为空，加载网络图片
            // The same string is both the view tag and the cache key, so a later bind of the same
            // URL hits the cache.
            cacheKey = ImageUtils.getImageDirectory() + url;
            imageView.setTag(cacheKey);
            Bitmap cachedImage = imageCache.get2(cacheKey);
            if (cachedImage != null) { // 缓存中已存在相应的Bitmap对象
                imageView.setBackgroundDrawable(new BitmapDrawable(cachedImage));
            } else {
                // A null return means no bitmap is available right now; imageCallback is handed to
                // the loader for the asynchronous case.
                Bitmap bitmap = ImageUtils.loadBitmapOrFetch(cacheKey, url, imageCallback, true);
                if (bitmap == null) { // 如果获取头像失败，则加载默认的头像
                    Resources resources = context.getResources();
                    Bitmap defaultImage = BitmapFactory.decodeResource(resources, R.drawable.default_head_icon);
                    // 调整比例
                    float ratio = getThumbSize() / defaultImage.getHeight();
                    // Scaled uniformly to the thumb height, e.g. a 90 px icon with a 180 px thumb
                    // size gets ratio 2.0.
                    defaultImage = ImageUtils.scaleBitmapUniform(defaultImage, ratio);
                    imageView.setBackgroundDrawable(new BitmapDrawable(
                            ImageUtils.roundCornersDefault(defaultImage, 0)));
                } else { // 缓存中没有相应的Bitmap对象
                    // 调整比例
                    float ratio = getThumbSize() / bitmap.getHeight();
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, ratio);
                    Bitmap roundBitmap = ImageUtils.roundCornersDefault(bitmap, 0);
                    BitmapDrawable drawable = new BitmapDrawable(roundBitmap);
                    imageView.setBackgroundDrawable(drawable);
                    // Only this branch caches. The default image is never stored, so the next bind
                    // of the row tries the URL again.
                    imageCache.put(roundBitmap, cacheKey);
                }
            }
        }
    }

    /**
     * 加载聊天图片
     *
     * @param imageView
     *            ImageView
     * @param url
     *            String
     * @param width
     *            int
     * @param height
     *            int
     */
    private void loadImage(ImageView imageView, String url, int width, int height) {
        String cacheKey = "";
        if (TextUtils.isEmpty(url)) { // 图片地址为空，加载默认图片
            // Same tag clearing as in loadAvatar, followed by the default icon drawn at display
            // density.
            imageView.setTag(null);
            Resources resources = context.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.default_head_icon);
            BitmapDrawable drawable = new BitmapDrawable(ImageUtils.roundCornersDefault(bitmap, 0));
			// setTargetDensity makes the drawable size itself for the display density instead of
			// the drawable's default density.
			drawable.setTargetDensity(context.getResources().getDisplayMetrics());
            imageView.setBackgroundDrawable(drawable);
        } else { // 图片地址不为空，加载网络图片
            // 调整路径
            if (!url.startsWith("/sdcard/.valriro/room/talk")) {
                // Paths outside the local talk folder are prefixed with the image directory; local
                // paths are used as the key unchanged.
                cacheKey = ImageUtils.getImageDirectory() + url;
            } else {
                cacheKey = url;
            }
            imageView.setTag(cacheKey);
            Bitmap cachedImage = imageCache.get2(cacheKey);
            if (cachedImage != null) { // 缓存中已存储相应的Bitmap对象
                BitmapDrawable drawable = new BitmapDrawable(cachedImage);
				drawable.setTargetDensity(context.getResources().getDisplayMetrics());
                imageView.setBackgroundDrawable(drawable);
            } else {
                // Chat images use thumbCallback (a ChatAvatarCallback) rather than the avatar
                // callback.
                Bitmap bitmap = ImageUtils.loadBitmapOrFetch(cacheKey, url, thumbCallback, false);
                if (bitmap == null) { // 获取图片失败，加载默认图片
                    Resources resources = context.getResources();
                    Bitmap defaultImage = BitmapFactory.decodeResource(resources, R.drawable.default_head_icon);
                    // 调整比例
                    defaultImage = ImageUtils.scaleBitmapUniform(defaultImage, getHalfWidthRatio(defaultImage
                            .getWidth()));
                    imageView.setBackgroundDrawable(new BitmapDrawable(ImageUtils.roundCornersDefault(defaultImage, 0)));
                } else {
                    // 调整比例
                    bitmap = ImageUtils.scaleBitmapUniform(bitmap, getHalfWidthRatio(bitmap.getWidth()));
                    // The cached copy is the rounded, half-screen-width bitmap, which is why the
                    // cache-hit branch draws it without scaling.
                    Bitmap roundBitmap = ImageUtils.roundCornersDefault(bitmap, 0);
                    BitmapDrawable drawable = new BitmapDrawable(roundBitmap);
					drawable.setTargetDensity(context.getResources().getDisplayMetrics());
                    imageView.setBackgroundDrawable(drawable);
                    imageCache.put(roundBitmap, cacheKey);
                }
            }
        }
    }

    /**
     * 绑定footer部分，发送状态
     *
     * @param holder
     *            ChatViewHolder2
     * @param song
     *            Song
     */
    private void bindFooter(ChatViewHolder2 holder, Song song) {
        // Status 0 shows the progress bar, 1 hides both widgets, and 2 shows the error text. Any
        // other value leaves whatever visibility the recycled view already had.
        switch (song.getStatus()) {
            case 2: // 消息发送失败状态
                holder.progressBar.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.VISIBLE);
                break;

            case 0: // 消息未接上的状态，显示进度条
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.contentText.setVisibility(View.GONE);
                break;

            case 1: // 消息已发送状态，隐藏进度条和提示信息
                holder.progressBar.setVisibility(View.GONE);
                holder.contentText.setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Bound for every status, though the error text is visible only in status 2.
        holder.contentText.setOnClickListener(new MessageSendClickListener(this, song));
    }

    /**
     * 绑定语音播放事件
     *
     * @param holder
     *            ChatViewHolder2
     * @param song
     *            Song
     * @param side
     *            SenderSide
     */
    private void bindVoiceItem(final ChatViewHolder2 holder, final Song song, SenderSide side) {
        // Content has the form "<seconds>||<url>". Content without "||", or with a non-integer
        // length, throws out of getView.
        int length = Integer.parseInt(song.getContent().split("\\|\\|")[0]);
        String url = song.getContent().split("\\|\\|")[1];

        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        // UTC keeps the local zone offset out of the result, so the milliseconds read as elapsed
        // time: 75 s gives "01:15". An hour or more wraps, so 3661 s shows "01:01".
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String title = formatter.format(length * 1000);
        holder.nameText.setText(title);

        // 文件不存在时启动线程
        File file = new File(getTalkFilePath(url));
        // The thread is started only when the mp3 path given by getTalkFilePath does not exist on
        // storage.
        if (!file.exists()) {
            new ChatSendThread(RoomChatAdapter.this, url).start();
        }

        final ImageView chatImage = holder.imageView;
        // The listener gets the URL, the row's image view and the side; type 7 binds right and
        // type 8 binds feft.
        OnClickListener listener = new VoicePlayClickListener(this, url, chatImage, side);
        holder.bubble.setOnClickListener(listener);
    }

    /**
     * 绑定歌曲点击事件
     *
     * @param holder
     *            ChatViewHolder2
     * @param music
     *            Music
     * @param position
     *            int
     */
    private void bindSongClick(ChatViewHolder2 holder, Music music, int position) {
        OnClickListener listener = new MusicPlayClickListener(this, music);
        holder.bubble.setOnClickListener(listener);
        // Only the other-side song layout has the room_music_pk view, so the start listener is
        // bound only for type 6 rows.
        if (holder.avatar != null) {
            listener = new MusicStartClickListener(this, music);
            holder.avatar.setOnClickListener(listener);
        }
    }

    /**
     * 计算缩放比例
     *
     * @param bitmap
     *            Bitmap
     * @param desiredWidth
     *            float
     * @param desiredHeight
     *            float
     * @return float[]
     */
    float[] computeScale(Bitmap bitmap, float desiredWidth, float desiredHeight) {
        // 调整大小
        float ratioWidth = desiredWidth;
        float ratioHeight = desiredHeight;
        float[] result = new float[2];
        // The threshold is 73% of the screen width, e.g. 730 px on a 1000 px wide screen.
        float threhold = context.getResources().getDisplayMetrics().widthPixels * 0.73f;
        // If either side is under the threshold, the bitmap keeps scale 1: an 800x600 image on
        // that screen returns {1, 1}.
        if (desiredWidth < threhold || desiredHeight < threhold) {
            ratioWidth = 1.0f;
            ratioHeight = 1.0f;
        } else if (desiredWidth - desiredHeight > 0) {
            // Wider than tall: the width is scaled down to the threshold. The height ratio uses
            // bitmap.getWidth(), which equals desiredWidth when called from ChatImageCallback2, so
            // 1460x900 gives {0.5, 0.5}.
            if (desiredWidth > threhold) {
                ratioWidth = ratioHeight = threhold / desiredWidth;
                ratioHeight = threhold / bitmap.getWidth();
            }
        } else {
            // Taller or square: the height is scaled down to the threshold, with the width ratio
            // taken from bitmap.getHeight(); 900x1460 likewise gives {0.5, 0.5}.
            if (desiredHeight > threhold) {
                ratioWidth = ratioHeight = threhold / desiredHeight;
                ratioWidth = threhold / bitmap.getHeight();
            }
        }
        // Index 0 is the horizontal scale and index 1 the vertical one, in the order
        // ChatImageCallback2 passes them to ImageUtils.scaleBitmap.
        result[0] = ratioWidth;
        result[1] = ratioHeight;
        return result;
    }

    /**
     * 加载gif图
     *
     * @param holder
     *            ChatViewHolder2
     * @param song
     *            Song
     */
    private void bindGif(ChatViewHolder2 holder, Song song) {

        try {
            WebView webView = holder.webView;
            webView.setBackgroundColor(0); // 设置背景颜色 透明
            // The asset URL is loaded only for names that pass isAssetRelativePath, so a name with
            // a ".." segment is never loaded.
            if (isAssetRelativePath(song.getContent())) {
                webView.loadUrl("file:///android_asset/" + song.getContent());
            }

            LinearLayout.LayoutParams sp = null;

            // 按gif的尺寸设置WebView的大小
            float density = context.getResources().getDisplayMetrics().density;
            // Known GIF names get fixed dp sizes converted to pixels, e.g. beeclap.gif at density
            // 2.0 becomes 320x520 px. Other names keep the layout's own size.
            if ("beeclap.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (160 * density), (int) (260 * density));
            } else if ("beeflower.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (222 * density), (int) (248 * density));
            } else if ("catfinger.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (198 * density), (int) (244 * density));
            } else if ("catsayhi.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (204 * density), (int) (286 * density));
            } else if ("rabbitLove.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (180 * density), (int) (280 * density));
            } else if ("rabbitNotHear.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (170 * density), (int) (270 * density));
            } else if ("rabbitsayhi.gif".equals(song.getContent())) {
                sp = new LinearLayout.LayoutParams((int) (180 * density), (int) (286 * density));
            }
            if (sp != null) {
                webView.setLayoutParams(sp);
            }

        } catch (Exception e) {
            // Failures are logged and swallowed so that one bad row does not stop the list from
            // drawing.
            e.printStackTrace();
        }
    }

    /**
     * 判断路径是否位于assets目录之内
     *
     * @param name
     *            String
     * @return boolean
     */
    private static boolean isAssetRelativePath(String name) {
        // Null or empty names are rejected before decoding.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Percent-decoding comes first, so an encoded "%2E%2E" is checked as "..".
        String decoded = Uri.decode(name);
        // Both slash kinds separate segments: "a/../b.gif" and "a\..\b.gif" return false, while
        // "beeclap.gif" returns true.
        for (String segment : decoded.split("[/\\\\]")) {
            // trim() also catches segments padded with spaces, such as " .. ".
            if ("..".equals(segment.trim())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据网络地址获得文件存放路径
     *
     * @param url
     *            String
     * @return String
     */
    final String getTalkFilePath(String url) {
        // Null or empty URLs return an empty string rather than a path.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Root of the local voice folder; downloadVoice passes the same ".valriro/talk" folder
        // name to FileCache.
        String tmpPath = Environment.getExternalStorageDirectory().getPath() + "/.valriro/talk/";
        // Paths already under the external talk folder pass through unchanged. Otherwise the last
        // segment is kept and ".caf" becomes ".mp3", so "…/a.caf" maps to
        // "<storage>/.valriro/talk/a.mp3".
        if (!url.startsWith(tmpPath)) {
            String tmpName = url.substring(url.lastIndexOf("/") + 1, url.length());
            url = tmpPath + toMp3Name(tmpName);
        }
        return url;
    }

    /**
     * 下载语音文件
     *
     * @param strUrl
     *            String
     * @return int
     */
    public int downloadVoice(String strUrl) {
        InputStream inputStream = null;
        // The whole trimmed string is the local name unless the URL contains a slash.
        String localName = strUrl.trim();
        String fileName = "";
        String dirPath = this.dirPath;
        if (strUrl.contains("/")) {
            int index = strUrl.lastIndexOf("/");
            fileName = strUrl.substring(index + 1, strUrl.length());
            localName = toMp3Name(fileName);
            dirPath = strUrl.substring(0, index + 1);
            this.dirPath = dirPath;
        }

        boolean success = false;
        try {
            // An already cached file returns 1 without network access. A fresh download returns 0
            // and any failure returns -1.
            if (fileCache.fileExists(localName, ".valriro/talk")) {
                success = true;
                return 1;
            }

            File cacheFile;
            String urlPath;
            if (localName.endsWith("mp3")) {
                urlPath = toWuxianPath(dirPath + URLEncoder.encode(fileName, "UTF-8"));

                inputStream = openStream(urlPath, progress);
                cacheFile = fileCache.writeStreamWithProgress(".valriro/talk", localName, inputStream, progress);
            } else {
                // Other names, such as .wav files, are fetched from the directory unchanged.
                urlPath = dirPath + URLEncoder.encode(fileName, "UTF-8");
                inputStream = openStream(urlPath, progress);
                cacheFile = fileCache.writeStreamWithProgress(".valriro/talk", localName, inputStream, progress);
            }
            // Success depends only on FileCache returning a file; exceptions from opening or
            // writing fall through to -1.
            if (cacheFile != null) {
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early cached return, where the stream is still
            // null.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return success ? 0 : -1;
    }

    public InputStream openStream(String strUrl, int progress) throws IOException {

        URL url = new URL(strUrl);
        HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
        // Only mp3 URLs record a length, under the progress key. getContentLength returns -1 when
        // the server sends no length.
        if (strUrl.endsWith("mp3")) {
            AppConfig.contentLengths.put(progress, urlc.getContentLength());
        }
        return urlc.getInputStream();
    }

    /**
     * caf文件名换成mp3文件名
     *
     * @param fileName
     *            String
     * @return String
     */
    public String toMp3Name(String fileName) {
        // A name with no dot throws StringIndexOutOfBoundsException, since substring gets an end
        // index of -1.
        int dotIndex = fileName.lastIndexOf(".");
        String baseName = fileName.substring(0, dotIndex);
        // Only an exact "caf" extension changes: "a.caf" gives "a.mp3", while "a.CAF" and "a.wav"
        // are returned as they are.
        return "caf".equals(fileName.substring(dotIndex + 1, fileName.length())) ? baseName + ".mp3" : fileName;
    }

    /**
     * caf地址换成wuxianchang目录下的mp3地址，非mp3、caf、wav地址返回空串
     *
     * @param strUrl
     *            String
     * @return String
     */
    public String toWuxianPath(String strUrl) {
        // The suffix starts at the last dot, so a URL with no dot throws here.
        String suffix = strUrl.substring(strUrl.lastIndexOf("."), strUrl.length());
        // .mp3 and .wav pass through unchanged, .caf is rewritten, and any other suffix yields an
        // empty string.
        if (!".mp3".equals(suffix)) {
            if (".caf".equals(suffix)) {
                String mp3Path = "";
                int dotIndex = strUrl.lastIndexOf(".");
                String basePath = strUrl.substring(0, dotIndex);
                if ("caf".equals(strUrl.substring(dotIndex + 1, strUrl.length()))) {
                    mp3Path = basePath + ".mp3";
                }
                // A .caf URL without "APP_VOICE" makes indexOf return -1, and the next substring
                // throws.
                int voiceIndex = mp3Path.indexOf("APP_VOICE");
                String head = mp3Path.substring(0, voiceIndex);
                // strUrl.length() works as the end index only because ".caf" and ".mp3" have the
                // same length. For example, "…/APP_VOICE/a.caf" becomes
                // "…/valriro/APP_VOICE/a.mp3".
                String tail = mp3Path.substring(voiceIndex, strUrl.length());
                strUrl = head + "valriro/" + tail;
            } else if (!".wav".equals(suffix)) {
                strUrl = "";
            }
        }
        return strUrl;
    }

    // 绑定数据
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Song song = null;
        // The type chooses both the layout inflated for a new row and how the row is bound. The
        // ListView only hands back a convertView of the same type.
        int type = getItemViewType(position);
        ChatViewHolder2 holder = null;
        if (null == convertView) { // 第一次加载
            holder = new ChatViewHolder2(this);
            // Each layout fills a different set of holder fields. Own-side types 1, 3, 5, 7 and 9
            // get progressBar and contentText for bindFooter. Other-side types 2, 4, 6, 8 and 10
            // get levelIcon and timeText for the avatar and nickname.
            switch (type) {

				case 1: // 本人文字聊天
					convertView = View.inflate(context, R.layout.chat_right_text_item, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_content);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
					holder.contentText = (TextView) convertView.findViewById(R.id.chat_send_error);
				break;

				case 2: // 对方文字聊天
					convertView = View.inflate(context, R.layout.chat_left_text_item, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_content);
					holder.levelIcon = (ImageView) convertView.findViewById(R.id.chat_avatar);
					holder.timeText = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
				break;

				case 3: // 自己图片信息
					convertView = View.inflate(context, R.layout.chat_right_img_item, null);
					holder.imageView = (ImageView) convertView.findViewById(R.id.chat_image);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
					holder.contentText = (TextView) convertView.findViewById(R.id.chat_send_error);
				break;

				case 4: // 对方图片信息
					convertView = View.inflate(context, R.layout.chat_left_img_item, null);
					holder.imageView = (ImageView) convertView.findViewById(R.id.chat_image);
					holder.levelIcon = (ImageView) convertView.findViewById(R.id.chat_avatar);
					holder.timeText = (TextView) convertView.findViewById(R.id.chat_friend_nickname);

					break;

				case 5: // 歌曲信息
					convertView = View.inflate(context, R.layout.chat_right_song_item, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_song_nameandtime);
					holder.bubble = (LinearLayout) convertView.findViewById(R.id.chat_song_linear);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
					holder.contentText = (TextView) convertView.findViewById(R.id.chat_send_error);
				break;

				case 6: // 对方歌曲信息
					convertView = View.inflate(context, R.layout.chat_left_song_item, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_song_nameandtime);
					holder.bubble = (LinearLayout) convertView.findViewById(R.id.chat_song_linear);
					holder.levelIcon = (ImageView) convertView.findViewById(R.id.chat_avatar);
					holder.timeText = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
					// Only this layout sets avatar; bindSongClick checks it for null for the
					// own-side song type.
					holder.avatar = (ImageView) convertView.findViewById(R.id.room_music_pk);
					break;

				case 7: // 视频信息布局
					convertView = View.inflate(context, R.layout.chat_right_video_item, null);
					holder.bubble = (LinearLayout) convertView.findViewById(R.id.chat_video_linear);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_video_times);
					holder.imageView = (ImageView) convertView.findViewById(R.id.chat_video_icon);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
					holder.contentText = (TextView) convertView.findViewById(R.id.chat_send_error);
				break;

				case 8: // 对方视频
					convertView = View.inflate(context, R.layout.chat_left_video_item, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_video_times);
					holder.levelIcon = (ImageView) convertView.findViewById(R.id.chat_avatar);
					holder.timeText = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
					holder.imageView = (ImageView) convertView.findViewById(R.id.chat_video_icon);
					holder.bubble = (LinearLayout) convertView.findViewById(R.id.chat_video_linear);
					break;

				case 9: // 自己的gif
					convertView = View.inflate(context, R.layout.chat_right_gif_item, null);
					holder.webView = (WebView) convertView.findViewById(R.id.chat_image);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.chat_notif_bar);
					holder.contentText = (TextView) convertView.findViewById(R.id.chat_send_error);
				break;
				case 10: // 对方gif信息
					convertView = View.inflate(context, R.layout.chat_left_gif_item, null);
					holder.webView = (WebView) convertView.findViewById(R.id.chat_image);
					holder.levelIcon = (ImageView) convertView.findViewById(R.id.chat_avatar);
					holder.timeText = (TextView) convertView.findViewById(R.id.chat_friend_nickname);
					break;

				case 11: // 显示时间
					convertView = View.inflate(context, R.layout.chat_time, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_show_time);
				break;

				// Types 11 and 12 share the time layout and differ only in which Song field fills
				// it.
				case 12: // 显示时间
					convertView = View.inflate(context, R.layout.chat_time, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.chat_show_time);
				break;

            }
            // The holder travels with the view, so the else branch recovers it without new
            // findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder2) convertView.getTag();
        }
        song = (Song) items.get(position);
        switch (type) {
        case 1: {
            // Own text rows show the formatted content plus the send status; this layout has no
            // avatar or nickname.
            holder.nameText.setText(messageFormatter.replaceWithSmallFaces(song.getContent()));
            bindFooter(holder, song);
        }
            break;
        case 2: {

			Logger.info("RoomChatAdapter", "holder.content = " + holder.nameText + ", " + "vo.getMessagInfo() = " + song.getContent());
            holder.nameText.setText(messageFormatter.replaceWithSmallFaces(song.getContent()));
            holder.timeText.setText(song.getNickname());
            loadAvatar(holder.levelIcon, song.getAvatarUrl());
            // A long press on a received message passes its text and the sender's nickname to
            // ChatLongClickListener.
            holder.nameText.setOnLongClickListener(new ChatLongClickListener(this, song.getContent(), song.getNickname()));
        }
            break;
        case 3: { // 本人图片
            String url = "";
            int desiredWidth = 200;
            int desiredHeight = 200;
            try {
                url = song.getLyric().split(",")[2];
                desiredWidth = (int) Double.parseDouble(song.getLyric().split(",")[0]);
                desiredHeight = (int) Double.parseDouble(song.getLyric().split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bindFooter(holder, song);
            loadImage(holder.imageView, url, desiredWidth, desiredHeight);
        }
            break;
        case 4: { // 对方图片
			Logger.info("RoomChatAdapter", "holder.content = " + holder.nameText + ", " + "vo.getMessagInfo() = " + song.getContent());
            holder.timeText.setText(song.getNickname());
            loadAvatar(holder.levelIcon, song.getAvatarUrl());
            String url = "";
            int desiredWidth = 200;
            int desiredHeight = 200;
            try {
                url = song.getLyric().split(",")[2];
                desiredWidth = (int) Double.parseDouble(song.getLyric().split(",")[0]);
                desiredHeight = (int) Double.parseDouble(song.getLyric().split(",")[1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadImage(holder.imageView, url, desiredWidth, desiredHeight);
        }
            break;
        case 5: { // 歌曲
            // A null Music means the song data could not be parsed, so an error string replaces
            // the name and no click is bound.
            Music music = song.toImageInfo();
            if (music == null) { // 格式解析异常
                holder.nameText.setText(context.getString(R.string.chat_song_play_error));
            } else {
                holder.nameText.setText(music.getSongName() + "  " + music.formatDuration());
                bindSongClick(holder, music, position);
            }
            bindFooter(holder, song);
        }
            break;
        case 6: { // 对方歌曲
			Logger.info("RoomChatAdapter", "holder.content = " + holder.nameText + ", " + "vo.getMessagInfo() = " + song.getContent());
            Music music = song.toImageInfo();
            if (music == null) {
                holder.nameText.setText(context.getString(R.string.chat_song_play_error));
            } else {
                holder.nameText.setText(music.getSongName() + "  " + music.formatDuration());
                bindSongClick(holder, music, position);
            }
            holder.timeText.setText(song.getNickname());
            loadAvatar(holder.levelIcon, song.getAvatarUrl());

        }
            break;
        case 7: { // 视频
            // Types 7 and 8 are bound as voice clips: nameText shows the mm:ss length and the
            // bubble plays the file.
            bindVoiceItem(holder, song, SenderSide.right);
            bindFooter(holder, song);
        }
            break;

        case 8: { // 对方视频
            bindVoiceItem(holder, song, SenderSide.feft);
            holder.timeText.setText(song.getNickname());
            loadAvatar(holder.levelIcon, song.getAvatarUrl());

        }
            break;
        case 9: {// 自己的gif
            bindGif(holder, song);
            bindFooter(holder, song);

        }
            break;
        case 10: {// 对方的gif
            holder.timeText.setText(song.getNickname());
            bindGif(holder, song);
            loadAvatar(holder.levelIcon, song.getAvatarUrl());
        }
            break;
        case 11: { // 显示时间
            // Type 11 shows the Song's text field, while type 12 below shows its content.
            holder.nameText.setText(song.getText());

        }
            break;
        case 12: {
            holder.nameText.setText(song.getContent());

        }
            break;

        default:
            break;
        }
        // 头像的点击事件,个人信息
        if (holder.levelIcon != null) {
            // levelIcon is null for own-side layouts, so only other-side rows get the profile
            // click.
            bindClick(holder.levelIcon, song);
        }
        return convertView;
    }

    // 更新当前所有数据
    public void setItems(List items) {
        // The list is stored by reference, not copied, so later changes to it show after the next
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks for no views.
        return (null == items ? 0 : items.size());
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted above.
        return position;
    }

    // 根据vo.getViewType()的值，来判断当前item是属于哪个类型 返回模版的type

    @Override
    public int getItemViewType(int position) {
        // Each Song carries its own type; getView has layouts only for values 1 to 12.
        Song vo = (Song) items.get(position);
        return vo.getViewType();
    }

    @Override
    public int getViewTypeCount() {

        return viewTypeCount;
    }
}
