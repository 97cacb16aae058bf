/*
 * On a long press in originalList2, only the logged-in owner of the page may delete a work. The
 * press stores the position and work id on the activity, then shows a confirm dialog that names
 * the work and leads to DeleteOriginalConfirmListener.
 */
package com.velvivex.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velvivex.model.LyricBlock;
import com.velvivex.util.AppConfig;

class DeleteOriginalLongClickListener implements AdapterView.OnItemLongClickListener {

	final PersonalMainPageActivity activity;

	DeleteOriginalLongClickListener(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (AppConfig.loginUserId == activity.userId) {
			activity.deleteOriginalPosition = position;
			LyricBlock lb = (LyricBlock) activity.originalList2.get(position);
			activity.deleteOriginalId = lb.getWorkId();

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("提示");
			builder.setMessage("删除原创《" + lb.getWorkName() + "》，确定删除吗？");
			builder.setNegativeButton("取消", null);
			builder.setPositiveButton("删除原创",
					new DeleteOriginalConfirmListener(
							DeleteOriginalLongClickListener.this));
			builder.show();
			return true;
		}
		// Other users get false, leaving the long press unconsumed.
		return false;
	}

}
