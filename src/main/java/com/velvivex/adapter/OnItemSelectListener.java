/*
 * Called by SelectClickListener with the clicked view and its item.
 */
package com.velvivex.adapter;

import android.view.View;

import com.velvivex.model.PagedResult;

public interface OnItemSelectListener {
	void onItemSelected(View view, PagedResult pagedResult);
}
