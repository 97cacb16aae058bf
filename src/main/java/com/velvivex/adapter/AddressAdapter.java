/*
 * Backs a ListView of KeyValuePair rows. Each row shows the pair's key as its name and derives an
 * uppercase letter header from the pair's value. The header is shown only on the first row of each
 * run of equal letters. setItems must run before the list asks for counts or views, because it
 * both stores the list and obtains the inflater that getView uses. Rows are recycled through an
 * AddressViewHolder kept in each view's tag.
 */
package com.velvivex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.model.KeyValuePair;

import java.util.List;
import java.util.regex.Pattern;

public class AddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ListView listView;
	private List items;
	private Context context;

	public AddressAdapter(Context context, ListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * 返回首字母的大写形式，首字符不是字母时返回#
	 */
	private String alphabetIndex(String key) {
		// Null, blank, or a first non-blank character outside A-Z and a-z all give "#". For
		// example, "beijing" gives "B", "Zhuhai" gives "Z" and " 3rd" gives "#".
		String index = "#";
		if (key == null) {
			return index;
		}
		if (key.trim().length() == 0) {
			return index;
		}

		// Trimming first means leading spaces are skipped before the character is taken, so " abc"
		// still gives "A".
		char firstChar = key.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(firstChar + "").matches()) {
			index = (firstChar + "").toUpperCase();
		}

		return index;
	}

	public void setItems(List items) {
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// Only a fresh row is inflated and has its views looked up; a recycled row takes its
		// holder back from the tag set here.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.find_ktv_address_item, null);
			holder.alphaText = (TextView) convertView
					.findViewById(R.id.tvFindKTVAlpha);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tvFindKTVaiName);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// The pair's key fills the name, while its value is used only to pick the header letter.
		final KeyValuePair item = (KeyValuePair) items.get(position);
		holder.nameText.setText(item.getKey());
		String key = alphabetIndex(((KeyValuePair) items.get(position))
				.getValue());
		String prev = "";
		// Each row compares its letter with the previous row's letter, so the list must already be
		// ordered by value for the headers to group correctly.
		if ((position - 1) >= 0) {
			prev = alphabetIndex(((KeyValuePair) items.get(position - 1))
					.getValue());
		} else {
			// alphabetIndex never returns a single space, so the first row always shows its
			// header.
			prev = " ";
		}
		// Example: values "apple", "avocado", "banana" give header A, hidden, B.
		if (!prev.equals(key)) {
			holder.alphaText.setVisibility(View.VISIBLE);
			holder.alphaText.setText(key);
		} else {
			// Hiding is needed because a recycled row may still be showing a header from its
			// earlier position.
			holder.alphaText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
