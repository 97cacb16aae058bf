/*
 * Backs a chat ListView with ChatMessage rows and picks a layout for each row from the message's
 * content type and whether the current user sent it. getView inflates a layout only when there is
 * no view to reuse, keeps its widgets in a DownloadItemViewHolder stored as the view's tag, and
 * then binds text, send status, voice duration or horn details. Voice rows read content of the
 * form "seconds||path" and start a RequestThread when the mapped local file is missing.
 * downloadVoice fetches such files into the .valriro/talk folder through FileCache. Avatars are
 * looked up in BitmapCache2 under the image directory plus the url, and the same key is set as the
 * ImageView tag.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.ChatMessage;
import com.velvivex.model.TrackInfo;
import com.velvivex.service.FileCache;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapCache2;
import com.velvivex.util.FaceManager;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Chat list adapter with text, voice, time and horn message rows.
 */
public class ChatAdapter extends BaseAdapter {
    Handler handler;
    Context context;
    /**
     * Turns message text into text with small face images; both text row types pass their content
     * through it.
     */
    private FaceManager callback;

    /**
     * Row type ids. getViewTypeCount returns TYPE_DEFAULT (7), and every id that getItemViewType
     * returns lies in 1 to 6, inside the 0 to count-1 range ListView requires; TYPE_DEFAULT itself
     * is never returned as a row type.
     */
    private final int TYPE_RIGHT_TEXT = 1;
    private final int TYPE_RIGHT_VIDEO = 2;
    private final int TYPE_LEFT_TEXT = 3;
    private final int TYPE_LEFT_VIDEO = 4;
    private final int TYPE_TIME = 5;
    private final int TYPE_HORNS = 6;
    private final int TYPE_DEFAULT = 7;

    /**
     * Raw list of ChatMessage objects, cast on every read; getCount treats null as empty.
     */
    private List messages;

    /**
     * Obtained through BitmapCache2.getInstance, as MatchDetailsAdapter also does; keys are the
     * image directory plus the avatar url.
     */
    BitmapCache2 imageCache;
    ListView listView;

    ImageView voiceIcon;
    AnimationDrawable animationDrawable;

    public ChatAdapter(Context context, ListView listView, List messages,
        Handler handler, FaceManager callback) {
        this.messages = messages;
        this.context = context;
        this.listView = listView;
        this.handler = handler;
        this.callback = callback;

        imageCache = BitmapCache2.getInstance();
    }

    /**
     * Target avatar height in pixels: 60 dp scaled by screen density, so a density of 2.0 gives
     * 120 px.
     */
    final float getItemSize() {
        final float scale = this.context.getResources().getDisplayMetrics().density;
        return (50 + 10) * scale;
    }

    /**
     * Handed to ImageUtils.loadBitmapOrFetch to receive avatars that are not ready when a row
     * binds.
     */
    private ImageCallback imageCallback = new BackgroundImageListener(this);

    /**
     * Sets an avatar as the view's background, trying in turn the default icon for an empty url, a
     * cached bitmap, then ImageUtils.loadBitmapOrFetch. A fetched or default bitmap is scaled
     * uniformly to the getItemSize height and rounded. For example, a 90 px tall bitmap at density
     * 3 gets a ratio of 180/90 = 2.0. Only the fetched bitmap is put in the cache.
     */
    private void loadImage(ImageView headView, String imageUrl) {

        if (TextUtils.isEmpty(imageUrl)) {
            // The tag carries the cache name the view is waiting for; clearing it removes the name
            // a recycled view held for its previous row.
            headView.setTag(null);
            Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.default_head_icon);
            headView.setBackgroundDrawable(new BitmapDrawable(
                ImageUtils.roundCornersDefault(bmp, 0)));
        }
        else {
            String cacheName = ImageUtils.getImageDirectory().concat(imageUrl);
            headView.setTag(cacheName);

            // Bitmaps this method caches are already scaled and rounded, so a hit is used without
            // further work.
            Bitmap mapCache = imageCache.get2(cacheName);
            if (mapCache != null) {
                BitmapDrawable bd = new BitmapDrawable(mapCache);
                headView.setBackgroundDrawable(bd);
            }
            else {
                Bitmap bmp = ImageUtils.loadBitmapOrFetch(cacheName, imageUrl,
                    imageCallback, true);
                // On a null result the default icon stands in, scaled to the same height as
                // fetched avatars so that row heights match.
                if (bmp == null) {
                    bmp = BitmapFactory.decodeResource(
                        this.context.getResources(), R.drawable.default_head_icon);
                    // 按aspectRatio缩放图片
                    float aspectRatio = getItemSize() / (float) bmp.getHeight();
                    bmp = ImageUtils.scaleBitmapUniform(bmp, aspectRatio);
                    headView.setBackgroundDrawable(new BitmapDrawable(
                        ImageUtils.roundCornersDefault(bmp, 0)));
                }
                else {
                    // 按aspectRatio缩放图片
                    float aspectRatio = getItemSize() / (float) bmp.getHeight();
                    bmp = ImageUtils.scaleBitmapUniform(bmp, aspectRatio);

                    bmp = ImageUtils.roundCornersDefault(bmp, 0);
                    BitmapDrawable bd = new BitmapDrawable(bmp);
                    headView.setBackgroundDrawable(bd);
                    // Only the processed bitmap is cached, so a later bind of the same url takes
                    // the cache branch without rescaling.
                    imageCache.put(bmp, cacheName);
                }
            }
        }
    }

    /**
     * Shows the send state of the user's own messages: 0 shows the progress bar, 1 hides both
     * widgets and 2 shows the error text. Any other value changes no visibility, so a recycled
     * view keeps the previous row's state. A new ResendClickListener for this message is attached
     * on every bind and replaces the recycled row's old one.
     */
    private void bindStatus(DownloadItemViewHolder holder, ChatMessage msg) {
        int status = msg.getStatus();
        switch (status) {
        case 0:
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
            break;
        case 1:
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.GONE);
            break;
        case 2:
            holder.progressBar.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);
            break;
        }
        holder.statusText.setOnClickListener(new ResendClickListener(this, msg));
    }

    /**
     * Content is split on "||" into a duration in seconds and a remote path, so "7||x/y/a.caf"
     * yields 7 and "x/y/a.caf" and shows 00:07. The seconds*1000 ms value is formatted as mm:ss in
     * UTC so that the local offset cannot shift the minutes. Lengths of an hour or more wrap, so
     * 3725 s shows as 02:05. Content without "||" makes the second-element lookup throw.
     */
    private void bindVoice(DownloadItemViewHolder holder, ChatMessage msg, Side left) {
        int seconds = Integer.parseInt(msg.getContent().split("\\|\\|")[0]);
        final String path = msg.getContent().split("\\|\\|")[1];

        DateFormat df = new SimpleDateFormat("mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        String str = df.format(Integer.valueOf(seconds * 1000));

        holder.contentText.setText(str);

        // The download starts from the remote path, but the existence check uses the local path
        // mapped by getLocalPath.
        final File f = new File(getLocalPath(path));
        if (!f.exists()) {
            new RequestThread(this, path).start();
        }
        ImageView iconView = holder.actionIcon;

        // The play handler gets the remote path, this row's icon and the side the row is on.
        holder.actionLayout.setOnClickListener(new VoicePlayClickListener2(
            this, path, iconView, left));
    }

    /**
     * Maps a remote voice path to its file under the talk folder on external storage, renaming
     * .caf to .mp3. For example, "x/y/a.caf" becomes "<storage>/.valriro/talk/a.mp3". An empty
     * path gives "", and paths already in that folder are returned unchanged.
     */
    final String getLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        else {
            String localPath = path;
            if (!localPath.startsWith(Environment.getExternalStorageDirectory()
                    .getPath() + "/.valriro/talk/")) {
                String voiceName = path.substring(
                    path.lastIndexOf("/") + 1, path.length());
                localPath = Environment.getExternalStorageDirectory().getPath()
                        + "/.valriro/talk/"
                        + toMp3Name(voiceName);

            }
            return localPath;
        }
    }

    /**
     * Opens a connection to url and returns its body stream, which the caller must close. For urls
     * ending in mp3, the Content-Length is stored in AppConfig.downloadSizes under downloadKey
     * before the body is read; it is -1 when the server sends none.
     */
    public InputStream openStream(String url, int downloadKey) throws IOException {
        HttpURLConnection con = (HttpURLConnection) new URL(url)
                .openConnection();
        if (url.endsWith("mp3")) {
        		AppConfig.downloadSizes.put(downloadKey, con.getContentLength());
        }
        return con.getInputStream();
    }

    /**
     * Swaps a caf extension for mp3 and leaves other names unchanged: "a.caf" gives "a.mp3" and
     * "a.wav" stays as it is. A name with no dot makes lastIndexOf return -1 and substring throw.
     */
    public String toMp3Name(String filename) {
        int idx = filename.lastIndexOf(".");
        String name = filename.substring(0, idx);
        String extension = filename.substring(idx + 1, filename.length());
        if ("caf".equals(extension)) {
            return name + ".mp3";
        }
        return filename;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged.
     */
    public void setMessages(List messages) {
        this.messages = messages;
    }

    /**
     * Key under which openStream records the content length and writeStreamWithProgress receives
     * the stream.
     */
    private int downloadKey = 0;
    /**
     * Directory part, with its trailing slash, of the last voicePath that contained a slash; a
     * later call whose path has no slash reuses it.
     */
    private String basePath;
    FileCache downloader = new FileCache();

    public int downloadVoice(String voicePath) {
        InputStream stream = null;
        int result = -1;
        String name = "";

        String filename = voicePath.trim();
        if (voicePath.contains("/")) {
            int idx = voicePath.lastIndexOf("/");
            name = voicePath.substring(idx + 1, voicePath.length());
            filename = toMp3Name(name);
            basePath = voicePath.substring(0, idx + 1);
        }
        try {
            // The existence check comes first, so a file that is already stored costs no network
            // request.
            if (downloader.fileExists(filename, ".valriro/talk")) {
                return 1;
            }

            // Names that were caf or mp3 go through toTalkPath; others, such as wav, are fetched
            // from basePath directly.
            if (filename.endsWith("mp3")) {
                stream = openStream(
                    toTalkPath(basePath + URLEncoder.encode(name, "UTF-8")),
                    downloadKey);
                File f2 = downloader.writeStreamWithProgress(".valriro/talk",
                    filename, stream, downloadKey);
                if (f2 == null) {
                    return result;
                }
            }
            else {
                stream = openStream(basePath + URLEncoder.encode(name, "UTF-8"),
                    downloadKey);
                File f2 = downloader.writeStreamWithProgress(".valriro/talk",
                    filename, stream, downloadKey);
                if (f2 == null) {
                    return result;
                }
            }
            return 0;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns, so the stream is closed once it has
            // been opened.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Builds the download URL for a voice file. mp3 and wav are kept as they are. caf becomes mp3
     * with "valriro/" inserted before APP_VOICE, and any other extension gives "". For
     * example, "x/APP_VOICE/a.caf" gives "x/valriro/APP_VOICE/a.mp3".
     */
    public String toTalkPath(String audioName) {
        String result = "";
        String extension = audioName.substring(audioName.lastIndexOf("."),
            audioName.length());
        if (".mp3".equals(extension)) {
            result = audioName;
        }
        else if (".caf".equals(extension)) {
            // 先转换 mp3 取名 最后改成全路径
            String name = "";
            int idx = audioName.lastIndexOf(".");
            String prefix = audioName.substring(0, idx);
            extension = audioName.substring(idx + 1, audioName.length());
            if ("caf".equals(extension)) {
                name = prefix + ".mp3";
            }

            // The substring ends at audioName.length(), which equals name's length because .caf
            // and .mp3 are the same length. A path without APP_VOICE makes start -1, and substring
            // then throws.
            int start = name.indexOf("APP_VOICE");
            String startStr = name.substring(0, start);
            String endStr = name.substring(start, audioName.length());
            result = startStr + "valriro/" + endStr;
        }
        else if (".wav".equals(extension)) {
            result = audioName;
        }
        return result;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = (ChatMessage)messages.get(position);
        if(msg.getContentType() == 100){
        	return TYPE_TIME;
        }

        // For the user's own messages, type 0 is a right text row and any other type is a right
        // voice row. For other senders, 0 is left text, 2 is a horn row and anything else is left
        // voice. So type 2 shows as a horn when another user sent it but as a voice row when the
        // current user did.
        return AppConfig.currentUserId == msg.getSenderId() ? msg.getContentType() == 0 ? TYPE_RIGHT_TEXT : TYPE_RIGHT_VIDEO : msg
            .getContentType() == 0 ? TYPE_LEFT_TEXT : msg.getContentType() == 2 ? TYPE_HORNS
            : TYPE_LEFT_VIDEO;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_DEFAULT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    		
        // Widgets are inflated and looked up only when ListView offers no view to reuse. A reused
        // view comes from a row of the same type, so its tag holds a holder filled for that
        // layout. Each holder has only the widgets its layout sets, so the binding below must
        // touch only those.
        int type = getItemViewType(position);
        DownloadItemViewHolder holder = null;
        if (convertView == null) {
            holder = new DownloadItemViewHolder(this);
            switch (type) {
            case TYPE_RIGHT_TEXT:
                convertView = View
                    .inflate(this.context, R.layout.chat_right_text_item, null);
                holder.contentText = (TextView)convertView
                    .findViewById(R.id.chat_content);
                holder.progressBar = (ProgressBar)convertView
                    .findViewById(R.id.chat_notif_bar);
                holder.statusText = (TextView)convertView
                    .findViewById(R.id.chat_send_error);

                break;
            case TYPE_RIGHT_VIDEO:
                convertView = View
                    .inflate(this.context, R.layout.chat_right_video_item, null);

                holder.actionLayout = (LinearLayout)convertView
                    .findViewById(R.id.chat_video_linear);
                holder.contentText = (TextView)convertView
                    .findViewById(R.id.chat_video_times);
                holder.actionIcon = (ImageView)convertView
                    .findViewById(R.id.chat_video_icon);
                holder.progressBar = (ProgressBar)convertView
                    .findViewById(R.id.chat_notif_bar);
                holder.statusText = (TextView)convertView
                    .findViewById(R.id.chat_send_error);
                break;

            case TYPE_LEFT_TEXT:
                convertView = View
                    .inflate(this.context, R.layout.chat_left_text_item, null);
                holder.contentText = (TextView)convertView
                    .findViewById(R.id.chat_content);
                holder.avatar = (ImageView)convertView
                    .findViewById(R.id.chat_avatar);
                holder.nameText = (TextView)convertView
                    .findViewById(R.id.chat_friend_nickname);
                break;
            case TYPE_LEFT_VIDEO:
                convertView = View
                    .inflate(this.context,
                        R.layout.chat_left_video_item, null);
                holder.contentText = (TextView)convertView
                    .findViewById(R.id.chat_video_times);
                holder.avatar = (ImageView)convertView
                    .findViewById(R.id.chat_avatar);
                holder.nameText = (TextView)convertView
                    .findViewById(R.id.chat_friend_nickname);
                holder.actionIcon = (ImageView)convertView
                    .findViewById(R.id.chat_video_icon);
                holder.actionLayout = (LinearLayout)convertView
                    .findViewById(R.id.chat_video_linear);
                break;
            case TYPE_TIME:
                convertView = View.inflate(this.context,
                    R.layout.chat_time, null);
                holder.contentText = (TextView)convertView
                    .findViewById(R.id.chat_show_time);
                break;
            case TYPE_HORNS:
                convertView = View.inflate(this.context,
                    R.layout.chat_left_horns_item, null);
                holder.nameText = (TextView)convertView
                    .findViewById(R.id.chat_friend_nickname);
                holder.titleText = (TextView)convertView
                    .findViewById(R.id.chat_horns_title);
                holder.contentText = (TextView)convertView
                    .findViewById(R.id.chat_horns_content);
                holder.subContentText = (TextView)convertView
                    .findViewById(R.id.chat_horns_content1);
                holder.hornsNickname = (TextView)convertView
                    .findViewById(R.id.chat_horns_nickname);
                holder.cityText = (TextView)convertView
                    .findViewById(R.id.chat_horns_city);
                holder.avatar = (ImageView)convertView
                    .findViewById(R.id.chat_avatar);
                holder.actionIcon = (ImageView)convertView
                    .findViewById(R.id.chat_horns_avatar);
                break;
            }
            convertView.setTag(holder);
        }
        else {
            holder = (DownloadItemViewHolder)convertView.getTag();
        }
        // Binding runs for new and reused views alike.
        ChatMessage msg = (ChatMessage)messages.get(position);

        switch (type) {
        case TYPE_RIGHT_TEXT:
            holder.contentText.setText(callback.replaceWithSmallFaces(msg
                .getContent()));
            bindStatus(holder, msg);
            break;
        case TYPE_RIGHT_VIDEO:
            bindVoice(holder, msg, Side.right);
            bindStatus(holder, msg);
            break;

        case TYPE_LEFT_TEXT:
            holder.nameText.setText(msg.getNickName());
            holder.contentText.setText(callback.replaceWithSmallFaces(msg
                .getContent()));
            // A long press receives the raw content and nickname, not the face-converted text.
            holder.contentText.setOnLongClickListener(new ChatLongClickListener2(
                this, msg.getContent(), msg.getNickName()));

            loadImage(holder.avatar, msg.getAvatar());
            break;
        case TYPE_LEFT_VIDEO:
            holder.nameText.setText(msg.getNickName());
            bindVoice(holder, msg, Side.feft);
            loadImage(holder.avatar, msg.getAvatar());
            break;
        case TYPE_HORNS:
            holder.nameText.setText(msg.getNickName());
            // TrackInfo fields fill the horn card: genre goes in the nickname slot and the format
            // string, the cover url in the city text, and the lyrics value serves as the icon's
            // image url.
            TrackInfo track = msg.parseUser();
            holder.hornsNickname.setText(track.getGenre());
            holder.titleText.setText(track.getTitle());
            holder.contentText.setText(track.getArtist());
            holder.subContentText.setText(context.getString(R.string.chat_horns_content, track.getGenre(), track.getAlbum()));
            holder.cityText.setText(track.getCoverUrl());
            // Tapping the horn icon hands the parsed track to RoomActionListener.
            holder.actionIcon.setOnClickListener(new RoomActionListener(this, track));
            loadImage(holder.avatar, msg.getAvatar());
            loadImage(holder.actionIcon, track.getLyrics());
            break;
        case TYPE_TIME:
        		holder.contentText.setText(msg.getTime());
        		break;
        }

        return convertView;
    }


    MediaPlayer mediaPlayer;
}
