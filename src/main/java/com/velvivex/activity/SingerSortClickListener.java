/*
 * Opens SingerListActivity for the tapped category, passing an int as the "typeId" extra.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class SingerSortClickListener implements AdapterView.OnItemClickListener {
	final SingerSortActivity activity;

	SingerSortClickListener(SingerSortActivity singerSortActivity) {
		activity=singerSortActivity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(activity, SingerListActivity.class);
		Bundle bundle=new Bundle();
		// The value is the row view's id, not the position or id argument, so the category depends
		// on how the adapter set that view's id.
		bundle.putInt("typeId", view.getId());
		intent.putExtras(bundle);
		activity.startActivity(intent);
		}
}
