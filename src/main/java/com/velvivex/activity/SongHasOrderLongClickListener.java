/*
 * Long-pressing an ordered song opens a confirm dialog whose positive button runs
 * SongHasOrderDeleteListener with that song's name string.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class SongHasOrderLongClickListener implements AdapterView.OnItemLongClickListener {
	final SongHasOrderActivity activity;

	SongHasOrderLongClickListener(SongHasOrderActivity songHasOrderActivity) {
		activity = songHasOrderActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The full name string is used unchanged as the base file name for the delete.
		String songname = (String) activity.songNames.get(position);
		
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_info).setTitle("提示")
				.setMessage("确定删除该歌曲！").setNegativeButton("取消", null);
		alertDialog.setPositiveButton("确定",
				new SongHasOrderDeleteListener(this,songname));
		alertDialog.show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
