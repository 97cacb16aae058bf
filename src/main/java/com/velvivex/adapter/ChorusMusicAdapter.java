/*
 * Binds a list of ChapterList chorus songs to rows of a ScrollListView. Each getView fills a
 * cached ChorusViewHolder with date, name, chorus count and description, then picks the row's
 * button: download, progress or sing-with-me. The choice depends on whether the song's mp3 exists
 * under .valriro/music and on global AppConfig maps keyed by row position. Listener classes in
 * this package read the package-private context, userInfo, downloadService and listView fields. A
 * nonzero userInfo kind switches images to a per-kind skin folder and text colors to themeColors
 * strings. setSongs must run before any row is requested, because it creates the inflater.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.api.MusicApi;
import com.velvivex.model.BookDetail;
import com.velvivex.model.ChapterList;
import com.velvivex.model.MediaInfo2;
import com.velvivex.service.MusicDownloadService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DisplayUtils;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.ScrollListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 合唱歌曲适配器
 * 用于显示合唱歌曲列表，支持以下功能:
 * 1. 显示歌曲信息(名称、发布时间、参与人数等)
 * 2. 支持下载、一起唱等操作
 * 3. 显示下载进度
 * 4. 支持个性化主题皮肤
 *
 * 使用示例:
 * adapter.setSongs(songList);
 * listView.setAdapter(adapter);
 */
public class ChorusMusicAdapter extends BaseAdapter {

    /* 歌曲列表 */
    private List songs = new ArrayList();
    private MusicApi stateMap= new MusicApi();
    /* 布局加载器 */
    private LayoutInflater inflater;
    /* 下载服务 */
    MusicDownloadService downloadService = null;

    // 列表视图
    ScrollListView listView;
    // 上下文
    Context context;


    // 用户信息
    MediaInfo2 userInfo;
    // 主题色
    private BookDetail themeColors;
    /* 图片加载完成回调 */
    private ImageCallback imageCallback = new TaggedImageListener(this);

    /**
     * 构造函数
     * @param context 上下文
     * @param listView 列表视图
     * @param userInfo 用户信息
     * @param themeColors 主题色
     */
    public ChorusMusicAdapter(Context context, ScrollListView listView,MediaInfo2 userInfo,BookDetail themeColors){
        this.context=context;
        this.listView = listView;
        // Each adapter owns one MusicDownloadService, which MusicDownloadThread reaches through
        // this field. themeColors must be non-null whenever userInfo has a nonzero kind, because
        // every themed branch parses its colors.
        downloadService = new MusicDownloadService(context);
        this.userInfo = userInfo;
        this.themeColors = themeColors;
    }



    /**
     * 应用主题色到视图
     */
    public void applyThemeToHolder(ChorusViewHolder holder) {
        // Skinning applies only when userInfo is present and its kind is nonzero; otherwise the
        // holder keeps whatever the layout or an earlier bind gave it. Images come from the kind's
        // folder under .valriro/personalMainpage, and the nine-patch call also gets a bundled
        // fallback resource. Each color getter must return a string Color.parseColor accepts, such
        // as #RRGGBB, or it throws IllegalArgumentException.
        if (userInfo != null && userInfo.getKind() != 0) {
            // 设置背景
            holder.dateImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
                    ".valriro/personalMainpage/" + userInfo.getKind() + "/","s_date_bg.png"));
            holder.explainText.setBackgroundDrawable(ImageUtils.loadNinePatch(
                    ".valriro/personalMainpage/" + userInfo.getKind()+"/s_chorus_explain.9.png",
                    context,
                    R.drawable.s_chorus_explain
            ));
            holder.lineImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
                    ".valriro/personalMainpage/" + userInfo.getKind() + "/","s_dividingline.png"));
            holder.chorusLineImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(
                    ".valriro/personalMainpage/" + userInfo.getKind() + "/","s_line.png"));

            // 设置文本颜色
            holder.percentText.setTextColor(Color.parseColor(themeColors.getAuthor()));
            holder.downPercText.setTextColor(Color.parseColor(themeColors.getAuthor()));
            holder.dayText.setTextColor(Color.parseColor(themeColors.getLastUpdateTime()));
            holder.monthText.setTextColor(Color.parseColor(themeColors.getCoverUrl()));
            holder.nameText.setTextColor(Color.parseColor(themeColors.getSortKey()));
            holder.countText.setTextColor(Color.parseColor(themeColors.getCategory()));
            holder.explainText.setTextColor(Color.parseColor(themeColors.getTitle()));
        }
    }

    /**
     * 设置歌曲列表数据
     * @param songList 歌曲列表
     */
    public void setSongs(List songList) {
        // 获取系统的布局加载器
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 保存歌曲列表
        this.songs = songList;
    }

    /**
     * 获取列表项数量
     */
    @Override
    public int getCount() {
        // 返回歌曲数量
        return songs.size();
    }

    /**
     * 获取指定位置的列表项数据
     * @param position 位置索引
     */
    @Override
    public Object getItem(int position) {
        // 返回指定位置的歌曲对象
        return songs.get(position);
    }

    /**
     * 获取指定位置的列表项ID
     * @param position 位置索引
     */
    @Override
    public long getItemId(int position) {
        // 以位置索引作为ID
        return position;
    }

    /**
     * 获取列表项视图
     * @param position 位置索引
     * @param convertView 复用视图
     * @param parent 父视图组
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获取当前位置的歌曲对象
        ChapterList song = (ChapterList) songs.get(position);
        // Binding order: get or build the holder, reapply the skin, fill the text, seed the state
        // maps, then choose the button state. getTimes() is cut at fixed offsets that fit
        // yyyy-MM-dd HH:mm:ss. substring(5, length - 3) keeps MM-dd HH:mm, so month is chars 0-2,
        // day 3-5 and the clock the rest. A month of 05 shows as 5月 and 11 stays 11月. A string
        // shorter than 14 characters throws StringIndexOutOfBoundsException. The chorus count
        // shown comes from getSourceUrl().
        ChorusViewHolder holder;

        // A null convertView means a fresh row: it is inflated without a parent, and the holder is
        // stored as its tag so recycled rows skip the lookups. inflater is set only in setSongs,
        // so getView before setSongs throws NullPointerException.
        if (convertView == null) {
            // 创建新的列表项视图
            convertView = inflater.inflate(R.layout.pmp_chorusmusic_time,null);
            // 创建ViewHolder缓存视图组件
            holder = new ChorusViewHolder();
            // 将ViewHolder绑定到视图
            convertView.setTag(holder);
            // 初始化布局组件
            holder.layout = (LinearLayout) convertView.findViewById(R.id.llPMPMusicChorus);
            // Every cast view must exist in pmp_chorusmusic_time. A missing id leaves a null
            // field, and the first call on it fails.
            holder.dayText = (TextView) convertView
                    .findViewById(R.id.tvPMPMusicChorusDay);
            holder.monthText = (TextView) convertView
                    .findViewById(R.id.tvPMPMusicChorusMonth);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tvPMPMusicChorusTime);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tvPMPMusicChorusName);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.tvPMPMusicChorusCount);
            holder.explainText = (TextView) convertView
                    .findViewById(R.id.tvPMPMusicChorusExplain);
            holder.dateImage = (ImageView) convertView
                    .findViewById(R.id.ivPMPMCDate);
            holder.singButton = (Button) convertView
                    .findViewById(R.id.btnPMPMusicChorusSing);
            holder.lineImage = (ImageView) convertView
                    .findViewById(R.id.ivPMPMCLine);
            holder.chorusLineImage = (ImageView) convertView
                    .findViewById(R.id.ivPMPMusicChorusLine);
            holder.percentText = (TextView) convertView
                    .findViewById(R.id.txtPMPMusicChorusPerc);
            holder.downPercText = (TextView) convertView
                    .findViewById(R.id.tvPMPChorusDownPerc);
        } else {
            // 复用ViewHolder
            holder = (ChorusViewHolder) convertView.getTag();
        }

        // 应用主题色
        applyThemeToHolder(holder);

        // 获取下载按钮
        Button button = (Button) convertView.findViewById(R.id.btnPMPMusicChorusSing);
        // 获取进度文本
        TextView txtPerc = (TextView) convertView.findViewById(R.id.txtPMPMusicChorusPerc);

        // 解析发布时间
        String time = song.getTimes();
        // 取"0" + month，day, time
        time = time.substring(5, time.length() - 3);
        // 提取月份
        String month = time.substring(0, 2);
        // 提取日期
        String day = time.substring(3, 5);
        // 提取时分
        String hour = time.substring(6, time.length());
        // 判断月份是否以"0"开头
        if (month.indexOf("0") == 0) {
            // 去掉"0"
            month = month.substring(1, month.length());
            // 设置月份
            holder.monthText.setText(month + "月");
        } else {
            // 设置月份
            holder.monthText.setText(month + "月");
        }
        // 设置日期
        holder.dayText.setText(day + "");
        // 设置时间
        holder.timeText.setText(hour + "");

        // 设置歌曲名称
        holder.nameText.setText(song.getSongName() + "");
        // 设置合唱次数
        holder.countText.setText(song.getSourceUrl() + "人合唱过");
        // 设置歌曲说明
        holder.explainText.setText("   " + song.getAboutMusic() + "  ");

        // 如果下载状态没有初始化,初始化为false
        if (!AppConfig.startedMap.containsKey(position)) {
            // startedMap and progressMap are global and keyed by row position rather than by song,
            // so a row inherits whatever state was left at its index. Seeding false and 0 here
            // keeps the later (Boolean) and (Integer) unboxing and
            // progressMap.get(position).toString() from meeting null. downloadingMap is not
            // seeded; only its keys are tested.
            AppConfig.startedMap.put(position, false);
        }
        // 如果下载进度没有初始化,初始化为0
        if (!AppConfig.progressMap.containsKey(position)) {
            AppConfig.progressMap.put(position, 0);
        }
        // 获取用户ID
        String userId = new StringBuilder(String.valueOf(song.getUpId())).toString();
        // 根据下载状态设置下载按钮状态
        boolean ready = downloadService
                .fileExists(
                        userId
                                + "@"
                                + song.getSongName()
                                + "@"
                                + URLEncoder.encode(song.getNickName())
                                + "@"
                                + "合唱" + ".mp3",
                        ".valriro/music");
        if (ready) {
            // 判断下载是否完成
            if (AppConfig.downloadingMap.containsKey(position)) {
                // 如果下载完成,显示"一起唱"按钮
                if ((Integer) AppConfig.progressMap.get(position) == 100) {
                    // 隐藏下载进度
                    txtPerc.setVisibility(View.GONE);
                    // A present file plus progress 100 counts as finished, so the percentage is
                    // hidden and the button offers singing.
                    button.setText(R.string.sing_with_me);
                    // The themed finished button is 76dp by 42.7dp via dpToPxRounded, with text
                    // color from getSource and the kind's s_chorus_sing nine-patch, falling back
                    // to the bundled image.
                    if (userInfo != null && userInfo.getKind() != 0) {
                        // 设置下载完成的"一起唱"按钮背景
                        button.setWidth(DisplayUtils.dpToPxRounded(context, 76.0f));
                        button.setHeight(DisplayUtils.dpToPxRounded(context, 42.7f));
                        button.setTextColor(Color.parseColor(themeColors.getSource()));
                        button.setBackgroundDrawable(ImageUtils.loadNinePatch(
                                ".valriro/personalMainpage/" + userInfo.getKind()+"/s_chorus_sing.9.png",
                                context,
                                R.drawable.s_chorus_sing
                        ));
                    } else {
                        // 设置下载完成的"一起唱"按钮背景
                        button.setBackgroundResource(R.drawable.btn_song_togther_sing);
                        button.setTextColor(Color.WHITE);
                    }
                    // SingTouchListener returns false, so this click listener still fires and
                    // opens SongSingActivity with this row's song.
                    button.setOnTouchListener(new SingTouchListener(this));
                    button.setOnClickListener(new OpenSingActivityListener(this, song));
                } else {
                    // 如果正在下载，显示下载进度
                    // 显示下载进度
                    txtPerc.setVisibility(View.VISIBLE);
                    // With a present file, any progress other than 100 still counts as
                    // downloading. For progress 35 the label reads "  35%", and the button text is
                    // cleared so only the label carries the number. This branch sets no listeners,
                    // so the button keeps those from its last bind.
                    if (userInfo != null && userInfo.getKind() != 0) {
                        button.setWidth(DisplayUtils.dpToPx(context, 116.0f));
                        button.setHeight(DisplayUtils.dpToPx(context, 42.7f));
                        // 设置下载进度按钮背景
                        button.setTextColor(Color.parseColor(themeColors.getAuthor()));
                        button.setBackgroundDrawable(ImageUtils.getCachedDrawable(
                                ".valriro/personalMainpage/" + userInfo.getKind() + "/","s_chorus_loading.png"));
                    } else {
                        // 设置下载进度按钮背景
                        button.setBackgroundResource(R.drawable.s_chorus_loading);
                    }

                    // 设置下载进度文本
                    txtPerc.setText("  "
                            + AppConfig.progressMap.get(position).toString()
                            + "%");
                    // 清空按钮文字
                    button.setText("");
                }
            } else if (!AppConfig.downloadingMap.containsKey(position)) {
                // 如果没有下载，显示"一起唱"按钮
                // 判断是否有主题色
                if (userInfo != null && userInfo.getKind() != 0) {
                    // 设置"一起唱"按钮背景
                    button.setWidth(DisplayUtils.dpToPx(context, 76.0f));
                    // A present file with no downloadingMap entry gets the same sing-with-me look
                    // and listeners as the finished case.
                    button.setHeight(DisplayUtils.dpToPx(context, 42.7f));
                    button.setTextColor(Color.parseColor(themeColors.getSource()));
                    button.setBackgroundDrawable(ImageUtils.loadNinePatch(
                            ".valriro/personalMainpage/" + userInfo.getKind()+"/s_chorus_sing.9.png",
                            context,
                            R.drawable.s_chorus_sing
                    ));
                } else {
                    button.setTextColor(Color.WHITE);
                    button.setBackgroundResource(R.drawable.btn_song_togther_sing);
                }
                button.setOnTouchListener(new SingTouchListener(this));
                button.setOnClickListener(new OpenSingActivityListener(this, song));
                // 隐藏下载进度
                txtPerc.setVisibility(View.GONE);
                button.setText(R.string.sing_with_me);
            }
        } else {
            // 如果没有下载，但正在下载，显示下载进度
            // 判断是否正在下载
            if ((Boolean) AppConfig.startedMap.get(position)) {
                // 显示下载进度
                txtPerc.setVisibility(View.VISIBLE);
                // 设置下载进度文本
                txtPerc.setText("  "
                        + AppConfig.progressMap.get(position).toString()
                        + "%");
                // A missing file with startedMap true means a download is running. The loading
                // look is shown 114.7dp wide, and EmptyClickListener replaces the click handler so
                // further taps start nothing.
                if (userInfo != null&&userInfo.getKind()!=0) {
                    // 设置下载进度按钮背景
                    button.setHeight(DisplayUtils.dpToPx(context, 42.7f));
                    button.setWidth(DisplayUtils.dpToPx(context, 114.7f));
                    button.setBackgroundDrawable(ImageUtils.getCachedDrawable(
                            ".valriro/personalMainpage/" + userInfo.getKind() + "/","s_chorus_loading.png"));
                    button.setTextColor(Color.parseColor(themeColors.getAuthor()));
                } else {
                    // 设置下载进度按钮背景
                    button.setBackgroundResource(R.drawable.s_chorus_loading);
                }
                // 清空按钮文字
                button.setText("");
                button.setOnClickListener(new EmptyClickListener(this));
            } else if (!(Boolean) AppConfig.startedMap.get(position)) {
                // 判断是否有主题色
                if (userInfo != null&&userInfo.getKind()!=0) {
                    // 设置下载按钮尺寸和文字颜色
                    button.setHeight(DisplayUtils.dpToPx(context, 42.7f));
                    // Not started and no file gives the download button labelled sing_with_he. It
                    // is 114.7dp wide when themed, with text color from getSummary, or from the
                    // karaoke_unselected resource otherwise.
                    button.setWidth(DisplayUtils.dpToPx(context, 114.7f));
                    button.setTextColor(Color.parseColor(themeColors.getSummary()));
                    button.setBackgroundDrawable(ImageUtils.loadNinePatch(
                            ".valriro/personalMainpage/" + userInfo.getKind()+"/s_chorus.9.png",
                            context,
                            R.drawable.s_chorus
                    ));
                } else {
                    // 设置下载按钮文字颜色
                    button.setTextColor(context.getResources().getColor(R.color.karaoke_unselected));
                    button.setBackgroundResource(R.drawable.s_chorus);
                }
                // ChorusTouchListener returns false from onTouch, so the SaveSongClickListener set
                // below still receives the click.
                button.setOnTouchListener(new ChorusTouchListener(this));
                // 隐藏下载进度
                txtPerc.setVisibility(View.GONE);
                button.setText(R.string.sing_with_he);
                // The listener captures song, button and position at bind time. Its click starts
                // the download and sets startedMap for this position.
                button.setOnClickListener(new SaveSongClickListener(this, song, button, position));
            }
        }
        return convertView;
    }

}
