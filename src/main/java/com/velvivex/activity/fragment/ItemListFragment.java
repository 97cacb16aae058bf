/*
 * Private-message page that shows cached letters first and then refreshes both of its lists from
 * the server on a worker thread. onCreate reads the cached letters and starts ItemListLoadTask,
 * and pull-to-refresh starts the same task again through call(). The task talks back through
 * handler and by posting work to it, replacing items and feeding notifAdapter.
 */
package com.velvivex.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvivex.R;
import com.velvivex.activity.DynamicNotifActivity;
import com.velvivex.adapter.DynamicNotifAdapter;
import com.velvivex.adapter.PrivateMsgAdapter;
import com.velvivex.db.MessageStore;
import com.velvivex.model.MusicEntry;
import com.velvivex.view.Callback;
import com.velvivex.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信页：上方每类通知(通知、关注、合唱、鲜花)一行汇总，点一行打开该类通知列表；下方先显示缓存的私信，
 * 再由ItemListLoadTask从服务器拉取，下拉刷新重新拉取。ItemListHandler: 1000 把items交给adapter，
 * 1001 结束下拉刷新。
 */
public class ItemListFragment extends Fragment implements AdapterView.OnItemClickListener, Callback {
	PrivateMsgAdapter adapter;
	List items = new ArrayList();
	MyListView refreshView;
	DynamicNotifAdapter notifAdapter;
	Handler handler = new ItemListHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先显示缓存的私信，再拉取
		items = MessageStore.getInstance(getActivity()).getLetters();
		new Thread(new ItemListLoadTask(this)).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hp_dynamic_letter, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView notifList = (ListView) getView().findViewById(R.id.hp_dynamic_notif_list);
		// The summary list starts empty until the load task posts its results.
		notifAdapter = new DynamicNotifAdapter(getActivity(), notifList, new ArrayList());
		notifList.setAdapter(notifAdapter);
		notifList.setOnItemClickListener(this);
		refreshView = (MyListView) getView().findViewById(R.id.hp_dynamic_letter_list);
		adapter = new PrivateMsgAdapter(getActivity(), refreshView, items);
		refreshView.setAdapter(adapter);
		// The fragment itself is the refresh listener, and its call() starts a new load.
		refreshView.setonRefreshListener(this);
	}

	@Override
	public void call() {
		// 下拉刷新
		new Thread(new ItemListLoadTask(this)).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 行的类型(1通知、3关注、5合唱、9鲜花)即DynamicNotifActivity的type
		String type = "tongzhi";
		// Types 3, 5 and 9 map to guanzhu, hechang and flower; type 1 and any other type keep
		// "tongzhi". For example, a row of type 5 opens DynamicNotifActivity with type "hechang".
		switch (((MusicEntry) parent.getItemAtPosition(position)).getType()) {
		case 3:
			type = "guanzhu";
			break;
		case 5:
			type = "hechang";
			break;
		case 9:
			type = "flower";
			break;
		}
		Intent intent = new Intent(getActivity(), DynamicNotifActivity.class);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
