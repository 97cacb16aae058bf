/*
 * List adapter that shows each string as a new TextView styled as a stacked menu row, taking
 * context and resources from the owning PopupDialog.
 */
package com.velvivex.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvivex.R;

class TextOptionAdapter extends BaseAdapter {

	final PopupDialog owner;
	private final String[] items;

	TextOptionAdapter(PopupDialog popupDialog, String[] items) {
		owner = popupDialog;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new view.
		TextView textView = new TextView(owner.context);
		textView.setText(items[position]);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		final float density = owner.getResources().getDisplayMetrics().density;
		// The single-argument setTextSize takes sp units.
		textView.setTextSize(14.67f);
		// Left padding is 10dp converted to pixels: density 2.0 gives 20px and density 3.0 gives
		// 30px.
		textView.setPadding((int) (10 * density), 0, 0, 0);

		// The first row gets the top background and the last row the bottom one; a single item
		// counts as first and gets the top background.
		if (position == 0) {
			textView.setBackgroundResource(R.drawable.xroom_live_gift_pay_choose_layer_top);
		} else if (position == items.length - 1) {
			textView.setBackgroundResource(R.drawable.xroom_live_gift_pay_choose_layer_bottom);
		} else {
			textView.setBackgroundResource(R.drawable.xroom_live_gift_pay_choose_layer_center);
		}
		return textView;
	}
}
