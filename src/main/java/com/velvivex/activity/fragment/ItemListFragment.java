package com.velvivex.activity.fragment;

import android.support.v4.app.Fragment;

import com.velvivex.adapter.DynamicFollowedAdapter;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment driven by ItemListHandler: 1000 shows items through adapter, 1001 ends the
 * pull-to-refresh of refreshView. Nothing in the app creates it; ItemListHandler is its only user.
 */
public class ItemListFragment extends Fragment {
	DynamicFollowedAdapter adapter;
	List items = new ArrayList();
	PullToRefreshView refreshView;
}
