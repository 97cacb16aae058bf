/*
 * Shows the followed feed in a pull-to-refresh list, starting from entries cached in MessageStore.
 * An InitialLoadTask thread reloads the feed when the cache is empty at creation or when the user
 * pulls down. Scrolling near the end of a full page of 20 starts a LoadMoreTask thread, guarded by
 * the static isLoadingMore flag. A FollowedHandler built on this fragment is kept for those tasks.
 * A receiver for a song-recommendation broadcast is registered in onCreate and onStart and
 * unregistered in onStop.
 */
package com.velvivex.activity.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.DynamicFollowedAdapter;
import com.velvivex.db.MessageStore;
import com.velvivex.model.ChapterList;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DynamicFollowedFragment extends Fragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, Callback {

    MyListView listView;
    DynamicFollowedAdapter adapter;
    List<ChapterList> dataList;
    private final int commendWhat = 1000;
    private final int weekWhat = 1001;
    private SongRecomReceiver songRecomReceiver = null;
    private IntentFilter receiverFilter = null;

    // 用于查看缓存
    private MessageStore dataManager;
    /**
     * Static, so every instance of the fragment shares it; onScroll sets it to true before
     * starting a LoadMoreTask and starts no other while it stays true.
     */
    public static boolean isLoadingMore = false;

    Handler handler = new FollowedHandler(this);


    /**
     * 缓存动态关注数据
     */
    final synchronized void cacheItems(List<ChapterList> followed) {
        // Synchronized on the fragment like refreshCache, so inserting and clearing cache entries
        // never overlap; items are inserted one by one in list order.
        for (ChapterList follow : followed) {
            dataManager.insertFollow(follow);
        }
    }

    /**
     * 注册歌曲推荐广播接收器
     */
    private void registerSongReceiver() {
        // A new receiver and filter replace any earlier ones; onStart calls this only when onStop
        // has cleared songRecomReceiver to null.
        songRecomReceiver = new SongRecomReceiver(this);
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.wmusic.activities.SongRecomAction");
        getActivity().registerReceiver(songRecomReceiver, receiverFilter);
    }

    /**
     * 清空动态关注缓存
     */
    final synchronized void refreshCache() {
        // Holds the same fragment lock as cacheItems.
        dataManager.clearFollows();
    }

    @Override
    public void call() {
        // 下拉刷新动态关注数据
        new Thread(new InitialLoadTask(this)).start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The list view comes from the layout inflated in onCreateView, which runs before
        // onActivityCreated.
        listView = (MyListView) getView().findViewById(
                R.id.hp_dynamic_followed_list);
        // The adapter gets the same list reference that onCreate loaded from the cache.
        adapter = new DynamicFollowedAdapter(getActivity(), listView, dataList);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Adds the host activity to BaseActivity's shared list so that finishAll closes it too.
        BaseActivity.runningActivities.add(getActivity());
        dataManager = MessageStore.getInstance(getActivity());
        dataList = new ArrayList<ChapterList>();
        // The cached follows replace the empty list just created; a null or empty result starts a
        // network load instead.
        dataList = dataManager.getFollows();
        if (dataList == null || dataList.isEmpty()) {
            // 首次刷新（下拉）动态关注数据
            new Thread(new InitialLoadTask(this)).start();
        }
        registerSongReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        System.out.println("onCreateView HallDynamicFollowedFragment");
        return inflater.inflate(R.layout.hp_dynamic_followed, container, false);
    }

    @Override
    public void onDestroy() {

        System.out.println("onDestroy()HallDynamicFollowedFragment");
        dataList.clear();

        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // Subtracting one maps list positions to dataList indexes, so position 1 opens
        // dataList.get(0).
        DeviceUtil.openPage(getActivity(), dataList.get(arg2 - 1).getId());
    }

    @Override
    public void onPause() {
        System.out.println("onPause()HallDynamicFollowedFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        System.out.println("onResume()HallDynamicFollowedFragment");
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // More is loaded only when the item count is a multiple of 20, meaning the last page came
        // back full: 40 items qualify, 37 do not.
        if (!isLoadingMore && dataList != null
                && (dataList.size() % 20 == 0)) {
            // Fires when fewer than 5 rows lie below the visible window: total 40, first 30 and
            // visible 8 leave 2.
            if ((totalItemCount - firstVisibleItem - visibleItemCount) < 5) {
                isLoadingMore = true;
                new Thread(new LoadMoreTask(this)).start();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public void onStart() {
        System.out.println("onStart()HallDynamicFollowedFragment");
        super.onStart();
        // On the first start onCreate has already registered the receiver, so this only registers
        // again after onStop.
        if (songRecomReceiver == null) {
            registerSongReceiver();
        }
    }

    @Override
    public void onStop() {
        System.out.println("onStop()HallDynamicFollowedFragment");
        // Any exception from unregistering is ignored, so super.onStop() still runs.
        try {
            if (songRecomReceiver != null) {
                getActivity().unregisterReceiver(songRecomReceiver);
                songRecomReceiver = null;
            }
        } catch (Exception e) {
        }
        super.onStop();
    }
}
