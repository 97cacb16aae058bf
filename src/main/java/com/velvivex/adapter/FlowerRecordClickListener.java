/*
 * Opens PersonalMainPageActivity for the user of one flower record, passing the item's user id as
 * the "userId" extra and starting it with the adapter's context. Each click builds a fresh Intent,
 * so nothing is shared between rows.
 */
package com.velvivex.adapter;

import android.content.Intent;
import android.view.View;

import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.model.ExtraMetaItem;

class FlowerRecordClickListener  implements View.OnClickListener {

	final FlowerRecordAdapter adapter;
	private ExtraMetaItem item;
	public FlowerRecordClickListener(FlowerRecordAdapter adapter, ExtraMetaItem item){
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, PersonalMainPageActivity.class);
		intent.putExtra("userId", item.getUserId());
		adapter.context.startActivity(intent);
	}
}
