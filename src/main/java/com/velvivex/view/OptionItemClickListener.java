/*
 * List-row handler that dismisses the PopupDialog and passes the string at the tapped position to
 * onSelect. The position is used directly as an index into items, and the callback is called
 * without a null check.
 */
package com.velvivex.view;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

	final PopupDialog owner;
	private final OptionCallback callback;
	private final String[] items;

	OptionItemClickListener(PopupDialog popupDialog,
			OptionCallback callback, String[] items) {
		owner = popupDialog;
		this.callback = callback;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.dismiss();
		callback.onSelect(items[position]);
	}
}
