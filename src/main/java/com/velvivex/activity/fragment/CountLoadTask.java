/*
 * Fetches three trend counts off the UI thread and hands them to the fragment's menu adapter. The
 * adapter is attached to the grid only after the counts are set.
 */
package com.velvivex.activity.fragment;

import android.os.AsyncTask;

class CountLoadTask extends AsyncTask {
	final LeftMenuFragment fragment;

	CountLoadTask(LeftMenuFragment leftMenuFragment) {
		fragment = leftMenuFragment;
	}

	protected void showCounts(int t_counts[]) {
		super.onPostExecute(t_counts);
		fragment.menuAdapter.setCounts(t_counts);
		fragment.gridView.setAdapter(fragment.menuAdapter);

	}

	protected int[] loadCounts(String as[]) {
		int[] t_counts;
		// When the server call throws, three zeros are returned, so the adapter always gets a
		// three-element array.
		t_counts = new int[3];
		try {
			t_counts = fragment.serverApi.getTrendsCountByMsr(as[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t_counts;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadCounts((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showCounts((int[]) result);
	}
}
