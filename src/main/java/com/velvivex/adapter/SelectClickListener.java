/*
 * Marks a gift grid item as selected on click, then redraws the grid and tells the adapter's
 * listener. A null item makes the click do nothing.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.PagedResult;

class SelectClickListener implements View.OnClickListener {
	final GiftGridAdapter adapter;

	private PagedResult item;

	public SelectClickListener(GiftGridAdapter owner, PagedResult item) {
		this.adapter = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (item != null) {
			// The item's total serves as the selected id.
			adapter.selectedId = item.getTotal();
			
			adapter.notifyDataSetChanged();
			
			if (adapter.listener != null) {
				adapter.listener.onItemSelected(view, item);
			}
		}
	}
}
