/*
 * Shows a list of AuthorCard entries fetched from ServerApi in pages of 20, backed by a
 * MessageStore cache. On creation it reads the cached entries and, if there are none, starts
 * InitialLoadTask2. A pull-to-refresh (call) starts the same task, and settling the scroll near
 * the end starts LoadMoreTask2. Those tasks run on plain threads, replace dynamicList with a new
 * list and post what codes to DynamicHandler2, which updates the adapter or stops the refresh on
 * the main thread. The static loadingMore flag stops a second page load from starting while one is
 * running.
 */
package com.velvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.velvivex.R;
import com.velvivex.activity.CommendListActivity;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.DynamicResponseAdapter;
import com.velvivex.db.MessageStore;
import com.velvivex.model.AuthorCard;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HallDynamicFragment extends Fragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, Callback {

	/**
	 * These are the last values reported by onScroll; onScrollStateChanged reads them to decide
	 * whether to fetch the next page.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	private int totalItemCount;

	MyListView listView;
	List dynamicList;
	DynamicResponseAdapter adapter;
	/**
	 * Static, so it is shared by every instance of this fragment. It is set on the main thread
	 * before LoadMoreTask2 starts, and that task clears it on success or failure.
	 */
	public static boolean loadingMore = false;
	private MessageStore dataCache;
	private final int dataLoadedWhat = 1000;
	private final int refreshDoneWhat = 1001;

	Handler handler = new DynamicHandler2(this);

	/**
	 * Called from InitialLoadTask2's worker thread right after clearCache. Synchronizing on the
	 * fragment keeps one call's inserts from overlapping a clearCache or another addItems. Every
	 * element is cast to AuthorCard.
	 */
	synchronized void addItems(List responses) {
		Iterator it = responses.iterator();
		while (it.hasNext()) {
            dataCache.insertResponse((AuthorCard) it.next());
		}
	}

	synchronized void clearCache() {
        dataCache.clearResponses();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.hp_dynamic_followed,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (MyListView) getView().findViewById(
				R.id.hp_dynamic_followed_list);
		// The adapter starts with whatever dynamicList holds at this point; later lists reach it
		// only through setItems in DynamicHandler2.
		adapter = new DynamicResponseAdapter(getActivity(), listView,
				dynamicList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.runningActivities.add(getActivity());
		dynamicList = new ArrayList();
		dataCache = MessageStore.getInstance(getActivity());
		// The cached entries replace the empty ArrayList made just above; a null or empty cache
		// triggers a full network load.
		dynamicList = dataCache.getResponses();
		if (dynamicList == null || dynamicList.isEmpty()) {
			new Thread(new InitialLoadTask2(this)).start();
		}
	}

	@Override
	public void onStart() {
		System.out.println("onStart()HallDynamicResponceFragment");
		super.onStart();
	}

	@Override
	public void onResume() {
		System.out.println("onResume()HallDynamicResponceFragment");
		super.onResume();
	}

	@Override
	public void onPause() {
		System.out.println("onPause()HallDynamicResponceFragment");

		super.onPause();
	}

	@Override
	public void onStop() {
		System.out.println("onStop()HallDynamicResponceFragment");
		super.onStop();
	}

	@Override
	public void onDestroy() {
		System.out.println("onDestroy()HallDynamicResponceFragment");
		dynamicList.clear();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are shifted down by one before indexing dynamicList, so position 1 opens
		// the first card and position 3 opens the third.
		AuthorCard card = ((AuthorCard) dynamicList.get(position - 1));
		Intent intent = new Intent(this.getActivity(), CommendListActivity.class);
		intent.putExtra("musicid", card.getMusicId());
		intent.putExtra("musicname", card.getMusicName());
		this.startActivity(intent);
	}

	@Override
	public void call() {
		// A pull reloads the first page from offset 0, and InitialLoadTask2 replaces both the list
		// and the cache.
		new Thread(new InitialLoadTask2(this)).start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Nothing is decided while a finger drags the list; the check runs once the scroll state
		// is idle or flinging.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			return;
		}
		// More is fetched only when the size is a whole multiple of the 20-entry page: 40 entries
		// may load more, 35 never do.
		if (!loadingMore && dynamicList != null && !dynamicList.isEmpty()
				&& (dynamicList.size() % 20) == 0) {
			// Loads when within five rows of the end: first 30 + visible 8 + 5 = 43 > total 42
			// loads the next page, but with a total of 50 nothing loads.
			boolean loadMore = firstVisibleItem + visibleItemCount + 5 > totalItemCount;
			if (loadMore) {
				loadingMore = true;
				new Thread(new LoadMoreTask2(this)).start();
			}
		}

	}


}
