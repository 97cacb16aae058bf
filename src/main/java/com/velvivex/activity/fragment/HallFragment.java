/*
 * Hosts the hall screen. Three tabs (1 recommend, 2 weekly, 3 newest) share one MyListView, and
 * each tab has its own list, adapter and HallStore cache type of the same number, plus a banner in
 * the list header. Worker threads fetch a tab's list, store it in the matching field and call
 * postWhat with the tab number as arg1 and a what code (1000 recommend, 1001 weekly, 1002 newest,
 * 4001 stop refresh). HallHandler then redraws the adapter only if that tab is still currentTab.
 * Switching tabs builds a fresh adapter from memory or the cache, and pull-to-refresh reaches
 * loadTab through HallRefreshListener.
 */
package com.velvivex.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.LiveRoomListActivity;
import com.velvivex.activity.MatchDetailsActivity;
import com.velvivex.activity.SingerSongActivity;
import com.velvivex.activity.SongSearchActivity;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.CommendAdapter;
import com.velvivex.adapter.HallCommendAdapter;
import com.velvivex.adapter.WeekFocusAdapter;
import com.velvivex.api.BannerApi;
import com.velvivex.db.HallStore;
import com.velvivex.model.PageIndicator;
import com.velvivex.util.BitmapCache;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.Logger;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class HallFragment extends Fragment implements View.OnClickListener {

    private TextView tabRecommend;
    private TextView tabWeekly;
    private TextView tabNewest;
    private ImageView settingButton;
    private ImageView findButton;

    private ProgressBar progressBar;
    private View headerView;
    MyListView listView;
    ImageView bannerView;
    /**
     * Static, so the selected tab is shared across instances and outlives a recreated view.
     * onCreate resets it to 1, and HallHandler compares each message's arg1 with it.
     */
    public static int currentTab = 1;
    HallCommendAdapter recommendAdapter;
    WeekFocusAdapter weeklyAdapter;
    CommendAdapter newestAdapter;
    HallStore hallDataCache;
    /**
     * These lists are reassigned by worker threads and by tab switches; an adapter only sees a new
     * list when HallHandler calls setItems or setMusicList.
     */
    List recommendList = new ArrayList();
    List weeklyList = new ArrayList();
    List newestList = new ArrayList();
    String logTag = "HallFragment";
    /**
     * The loading flags make loadTab skip a tab whose refresh is already running; HallHandler
     * clears them when that tab's message arrives.
     */
    boolean recommendLoading;
    boolean recommendRefreshing;
    boolean weeklyLoading;
    boolean weeklyRefreshing;
    boolean newestLoading;
    boolean newestRefreshing;
    boolean loadingFlag;
    /**
     * Its text is read according to bannerType when the banner is tapped.
     */
    PageIndicator bannerItem;
    /**
     * These what codes are matched in HallHandler; some callers pass the literal values instead.
     */
    private final int weeklyLoadedWhat = 1001;
    private final int recommendLoadedWhat = 1000;
    private final int newestLoadedWhat = 1002;
    private final int stopRefreshWhat = 4001;

    BannerApi hallApi;
    int recommendPage;
    /**
     * Chooses the banner's tap action in onClick: 1 opens match details, 2 song search, 3 singer
     * songs, 4 live rooms after login, and 5 opens the text as a URI.
     */
    int bannerType = 1;
    /**
     * When true, the banner is shown again on returning to the recommend tab; the weekly and
     * newest tabs always hide it.
     */
    boolean bannerVisible;
    boolean resumed = true;

    /**
     * Created along with the fragment, so the Handler binds to the constructing thread's looper
     * and processes postWhat messages there.
     */
    Handler handler = new HallHandler(this);

    /**
     * Marks one tab as selected: the chosen tab gets its pressed background and white text, and
     * the other two get their normal background and hall_item text. Values outside 1 to 3 change
     * nothing.
     */
    private void updateTabStyle(int tab) {

        switch (tab) {
            case 1:

                tabRecommend
                        .setBackgroundResource(R.drawable.navbar_btn_recommend_pressed);
                tabWeekly.setBackgroundResource(R.drawable.navbar_btn_weeklylist);
                tabNewest.setBackgroundResource(R.drawable.navbar_btn_newest);
                tabRecommend.setTextColor(getResources()
                        .getColor(R.color.white));

                tabWeekly.setTextColor(getResources().getColor(
                        R.color.hall_item));
                tabNewest.setTextColor(getResources()
                        .getColor(R.color.hall_item));

                break;

            case 2:

                tabRecommend.setBackgroundResource(R.drawable.navbar_btn_recommend);
                tabWeekly
                        .setBackgroundResource(R.drawable.navbar_btn_weeklylist_pressed);
                tabNewest.setBackgroundResource(R.drawable.navbar_btn_newest);

                tabRecommend.setTextColor(getResources().getColor(
                        R.color.hall_item));

                tabWeekly.setTextColor(getResources()
                        .getColor(R.color.white));
                tabNewest.setTextColor(getResources()
                        .getColor(R.color.hall_item));
                break;

            case 3:

                tabRecommend.setBackgroundResource(R.drawable.navbar_btn_recommend);
                tabWeekly.setBackgroundResource(R.drawable.navbar_btn_weeklylist);
                tabNewest
                        .setBackgroundResource(R.drawable.navbar_btn_newest_pressed);

                tabRecommend.setTextColor(getResources().getColor(
                        R.color.hall_item));

                tabWeekly.setTextColor(getResources().getColor(
                        R.color.hall_item));
                tabNewest.setTextColor(getResources()
                        .getColor(R.color.white));
                break;
        }


    }

    /**
     * arg1 carries the tab the data belongs to, so HallHandler can skip redrawing a tab the user
     * has left. For example, postWhat(3, 1002) updates the newest adapter only while currentTab is
     * 3, though the loading flag is cleared either way.
     */
    final void postWhat(int i, int what) {
        Message message = new Message();
        message.arg1 = i;
        message.what = what;
        handler.sendMessage(message);
    }

    /**
     * headerView must already be inflated, because the banner image is looked up in the header
     * rather than in the root layout.
     */
    private void initViews(View rootView) {
        listView = (MyListView) rootView.findViewById(R.id.homepage_list);
        tabRecommend = (TextView) rootView.findViewById(R.id.hp_hall_commend_item);
        tabWeekly = (TextView) rootView.findViewById(R.id.hp_hall_wf_item);
        tabNewest = (TextView) rootView.findViewById(R.id.hp_hall_newb_item);
        progressBar = (ProgressBar) rootView.findViewById(R.id.hp_hall_bar);
        settingButton = (ImageView) rootView.findViewById(R.id.hp_hall_setting);
        findButton = (ImageView) rootView.findViewById(R.id.hp_hall_find);
        bannerView = (ImageView) headerView.findViewById(R.id.imvBanner);

        registerForContextMenu(listView);
    }

    private void bindClickListeners() {
        tabRecommend.setOnClickListener(this);
        tabWeekly.setOnClickListener(this);
        tabNewest.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        findButton.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        // Pull-to-refresh and scrolling are handled by separate helper objects that call back into
        // this fragment.
        listView.setonRefreshListener(new HallRefreshListener(this));
        listView.setOnScrollListener(new HallScrollListener(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hp_hall_setting:
                Intent intent3 = new Intent();
                intent3.setAction("drawerstateleft");
                getActivity().sendBroadcast(intent3);
                break;
            case R.id.hp_hall_commend_item:
                // Tapping the tab that is already selected returns at once, which also skips the
                // stopRefresh call at the end of onClick.
                if (currentTab == 1){
                    return;
                }
                currentTab = 1;
                // The in-memory list is kept if it has entries; otherwise the cached copy of type
                // 1 is read.
                if (recommendList == null || recommendList.isEmpty()) {
                    recommendList = hallDataCache
                            .getHallByType(1);
                }
                // A new adapter is built on every switch, so it always starts from the list chosen
                // just above.
                recommendAdapter = new HallCommendAdapter(recommendList,
                        getActivity(), listView);
                listView.setAdapter(recommendAdapter);
                updateTabStyle(currentTab);
                updateEmptyState(recommendList);
                // If there are entries, posting 1000 has HallHandler redraw the list. If there are
                // none, a background refresh starts while updateEmptyState keeps the progress bar
                // showing.
                if (recommendList != null && !recommendList.isEmpty()) {
                    postWhat(1, recommendLoadedWhat);
                }else{
                    new RefreshCommendThread(this).start();
                }

                // Only the recommend tab shows the banner, and only once bannerVisible is set.
                if (bannerVisible)
                    bannerView.setVisibility(View.VISIBLE);
                break;
            case R.id.hp_hall_wf_item:
                if (currentTab == 2){
                    return;
                }
                currentTab = 2;
                if (weeklyList == null || weeklyList.isEmpty()) {
                    weeklyList = hallDataCache
                            .getHallByType(2);
                }
                weeklyAdapter = new WeekFocusAdapter(getActivity(), weeklyList,
                        listView);
                listView.setAdapter(weeklyAdapter);
                updateTabStyle(currentTab);
                updateEmptyState(weeklyList);
                if (weeklyList != null && !weeklyList.isEmpty()) {
                    // Same flow as the recommend tab, with cache type 2 and what 1001; the banner
                    // is hidden on this tab.
                    postWhat(2, 1001);
                }else{
                    new RefreshWeekThread(this).start();
                }

                bannerView.setVisibility(View.GONE);
                break;
            case R.id.hp_hall_newb_item:
                if (currentTab == 3){
                    return;
                }
                currentTab = 3;
                if (newestList == null || newestList.isEmpty()) {
                    newestList = hallDataCache
                            .getHallByType(3);
                }
                newestAdapter = new CommendAdapter(newestList, getActivity(),
                        listView);
                listView.setAdapter(newestAdapter);
                updateTabStyle(currentTab);
                updateEmptyState(newestList);
                // Same flow again, with cache type 3 and what 1002.
                if (newestList != null && !newestList.isEmpty()) {
                    postWhat(3, newestLoadedWhat);
                } else {
                    new RefreshNewbThread(this).start();
                }

                bannerView.setVisibility(View.GONE);
                break;
            case R.id.hp_hall_find:
                Intent intent2 = new Intent();
                intent2.setAction("drawerstateright");
                getActivity().sendBroadcast(intent2);
                break;
            case R.id.imvBanner:
                // Banner types outside 1 to 5 do nothing.
                switch (bannerType) {
                    case 1: {
                        Intent intent = new Intent(getActivity(),
                                MatchDetailsActivity.class);
                        bannerItem.getText();
                        // Text "42" opens match details with matchId 42; text that does not parse
                        // as an int opens the same screen with no matchId extra.
                        try {
                            intent.putExtra("matchId",
                                    Integer.parseInt(bannerItem.getText()));
                            startActivity(intent);
                        } catch (Exception e) {

                            startActivity(intent);
                        }
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getActivity(),
                                SongSearchActivity.class);
                        intent.putExtra("songName", bannerItem.getText());
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(getActivity(),
                                SingerSongActivity.class);
                        intent.putExtra("singerName", bannerItem.getText());
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        // The live room list opens only when requireLogin returns true.
                        if (DialogHelper.requireLogin(getActivity())) {
                            Intent intent = new Intent(getActivity(),
                                    LiveRoomListActivity.class);
                            startActivity(intent);
                        }
                        break;
                    }
                    case 5: {

                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // The banner text is treated as a URI, and the system picks a viewer for
                        // ACTION_VIEW.
                        intent.setData(Uri.parse(bannerItem.getText()));
                        startActivity(intent);

                        break;
                    }
                }
                break;
        }
        // Runs after every branch that breaks rather than returns, ending any refresh state left
        // on the list.
        listView.stopRefresh();

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseActivity.runningActivities.add(getActivity());
        hallDataCache = HallStore.getInstance(getActivity().getApplicationContext());
        currentTab = 1;// 当前是推荐选项卡
        // The recommend list and the banner start loading as soon as the fragment is created,
        // before any view exists; the recommend result arrives as message 1000.
        new RecommendLoadThread(this).start();
        hallApi = new BannerApi();
        new BannerLoadTask(this).execute("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.info(logTag, "onCreateView");
        View rootView = inflater.inflate(R.layout.hp_hall, container, false);
        // Inflated without a parent because addHeaderView attaches it below, and before initViews,
        // which looks up the banner inside it.
        headerView = inflater.inflate(R.layout.hp_hall_header, null);
        initViews(rootView);
        // The header is added before any adapter is set on the list.
        listView.addHeaderView(headerView);
        bindClickListeners();

        // On each view creation the current tab's list is reread from the cache, so a recreated
        // view shows stored data before any network result arrives.
        switch (currentTab) {
            case 1:

                recommendList = hallDataCache
                        .getHallByType(1);
                recommendAdapter = new HallCommendAdapter(recommendList,
                        getActivity(), listView);
                listView.setAdapter(recommendAdapter);
                updateEmptyState(recommendList);
                break;
            case 2:

                weeklyList = hallDataCache
                        .getHallByType(2);
                weeklyAdapter = new WeekFocusAdapter(getActivity(), weeklyList,
                        listView);
                listView.setAdapter(weeklyAdapter);
                updateEmptyState(weeklyList);
                break;
            case 3:

                newestList = hallDataCache
                        .getHallByType(3);
                newestAdapter = new CommendAdapter(newestList, getActivity(),
                        listView);
                listView.setAdapter(newestAdapter);
                updateEmptyState(newestList);
                break;
        }

        bannerView.setLayoutParams(DeviceUtil.computeLayoutParams(0.196f,
                bannerView, getActivity()));

        return rootView;
    }

    @Override
    public void onResume() {
        Logger.info(logTag, "onResume");
        updateTabStyle(currentTab);
        switch (currentTab) {

            case 1:
                // Puts the current tab's adapter back whenever the list holds an adapter of
                // another type.
                if (!(listView.getAdapter() instanceof HallCommendAdapter)) {
                    listView.setAdapter(recommendAdapter);
                }
                break;
            case 2:
                if (!(listView.getAdapter() instanceof WeekFocusAdapter)) {
                    listView.setAdapter(weeklyAdapter);
                }
                break;
            case 3:
                if (!(listView.getAdapter() instanceof CommendAdapter)) {
                    listView.setAdapter(newestAdapter);
                }
                break;
        }
        // Every adapter that exists is told to redraw, not only the visible one.
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
        if (weeklyAdapter != null) {
            weeklyAdapter.notifyDataSetChanged();
        }
        if (newestAdapter != null) {
            newestAdapter.notifyDataSetChanged();
        }
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.info(logTag, "onPause");
        resumed = false;
        super.onPause();
    }

    @Override
    public void onStart() {
        Logger.info(logTag, "onStart");
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.info(logTag, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Logger.info(logTag, "onDestroy");
        BitmapCache.clear();
        super.onDestroy();
    }

    /**
     * A null or empty list hides the list and shows the progress bar as a loading state; any
     * entries reverse that.
     */
    void updateEmptyState(List list) {
        if (list == null || list.isEmpty()) {
            listView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for pull-to-refresh. A tab's thread starts only while that tab's loading flag is
     * false, so repeated pulls during a load start nothing new. Values outside 1 to 3 start
     * nothing.
     */
    final void loadTab(int tab) {
        switch (tab) {
            case 1:

                if (!recommendLoading) {
                    new ForceRefreshCommendThread(this).start();
                }
                break;
            case 2:

                if (!weeklyLoading) {
                    new ForceRefreshWeekThread(this).start();
                }
                break;
            case 3:

                if (!newestLoading) {
                    new NewestLoadThread(this).start();
                }
                break;
        }
    }
}
