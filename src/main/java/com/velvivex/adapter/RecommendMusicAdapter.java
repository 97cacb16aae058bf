/*
 * Lists works as LyricBlock rows with a name, a short creation time, listen and flower counts, and
 * a check image. A work shows as checked when the selectedIds map holds a non-null value for its
 * music id. setSelectedIds swaps in the caller's map, which is read again on each bind. setItems
 * must run before getView because it creates the inflater, and the list starts empty, so the count
 * is zero until then.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.LyricBlock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐到广场的作品Adapter
 */
public class RecommendMusicAdapter extends BaseAdapter {

    private List items = new ArrayList();

    private Context context;
    private ListView listView;
    private LayoutInflater inflater;
    private Map selectedIds;

    public RecommendMusicAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        selectedIds = new HashMap();
    }

    /**
     * 设置item列表数据.
     *
     * @param items item列表数据集
     */
    public void setItems(List items) {
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void setSelectedIds(Map ids) {
        this.selectedIds = ids;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LyricBlock music = (LyricBlock) items.get(position);
        // A new row is inflated on every call and convertView is never reused, so each bind builds
        // its holder from scratch.
        View view = inflater.inflate(R.layout.recommend_myself_music_item, null);
        RecommendMusicHolder holder = new RecommendMusicHolder();
        view.setTag(holder);
        holder.musicName = (TextView) view.findViewById(R.id.tvRMMIMusicName);
        holder.times = (TextView) view.findViewById(R.id.tvRMMITimes);
        holder.listenCount = (TextView) view.findViewById(R.id.tvRMMIListenCount);
        holder.flowerCount = (TextView) view.findViewById(R.id.tvRMMIFlowerCount);
        holder.selectBox = (ImageView) view.findViewById(R.id.ivRMMISelect);

        holder.musicName.setText(music.getMusicName());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date = null;
        String timeDate = "";
        try {
            // Created times are read as a full date-time and written back as month-day
            // hour:minute, dropping the year and seconds. If parsing fails, the time text stays
            // empty and the stack trace is printed.
            date = formatter.parse(music.getCreatedTime());
            long backTime = date.getTime();

            formatter = new SimpleDateFormat("MM-dd HH:mm");
            timeDate = formatter.format(backTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        holder.times.setText(timeDate);
        holder.listenCount.setText(music.getListenCount());
        holder.flowerCount.setText(music.getFlowerCount());
        // The music id is stored on the check image as an Integer, so the work's id can be read
        // back from that view.
        holder.selectBox.setTag(Integer.valueOf(music.getMusicId()));

        // The lookup uses the value of getMusicId as the key, so the map must be keyed the same
        // way for a row to show as checked.
        if (selectedIds.get(music.getMusicId()) == null) {
            holder.selectBox.setImageResource(R.drawable.checkbox_normal);
        } else {
            holder.selectBox.setImageResource(R.drawable.checked);
        }

        return view;
    }

}
