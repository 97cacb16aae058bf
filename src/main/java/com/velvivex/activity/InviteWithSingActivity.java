/*
 * Shows a friend list with checkboxes for inviting people to sing, fills it from a background
 * thread, and keeps the checked friends. onCheck keeps four things in step: the position set in
 * selectedIds, the friend list in selectedFriends, the global AppConfig.checkedMap and a row of
 * avatar icons. Pressing send returns the selected friends under "listUser" with result code 1 and
 * closes the screen.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velvivex.R;
import com.velvivex.adapter.UpInviteFriendAdapter;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapDownloader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择唱歌时邀请 好友界面
 * 
 */
public class InviteWithSingActivity extends Activity implements View.OnClickListener {
	private ListView friendListView;

	private LinearLayout iconLayout;

	private ImageButton backButton;

	private Button sendButton;

	List friends = new ArrayList();

	UpInviteFriendAdapter adapter;
	/**
	 * Holds positions as strings, so remove takes them as objects and not as list indexes.
	 */
	ArrayList selectedIds = new ArrayList();

	Handler handler = new InviteWithSingHandler(this);

	private List selectedFriends = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置显示视图
		setContentView(R.layout.invite_friend_with_sing);

		friendListView = (ListView) findViewById(R.id.lsvInviteFri);
		iconLayout = (LinearLayout) findViewById(R.id.linLayInviteFrdIcon);
		backButton = (ImageButton) findViewById(R.id.btnBack);
		sendButton = (Button) findViewById(R.id.btnInviteSend);

		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		// 设置适配器
		adapter = new UpInviteFriendAdapter(this, friends);
		// The adapter is given the same list object that the load thread and onCheck use.
		adapter.setItems(friends);
		friendListView.setAdapter(adapter);
		// 加载我的好友列表
		loadFriendList();
		bindItemClick();
	}

	/**
	 * 添加一个选中用户的图标
	 */
	private void addSelectedIcon(String iconURL) {

		// 设置每个icon按钮的属性
		ImageView selectedImage = new ImageView(this);

		// Same sizing as the dotted placeholder, with 6 dp margins; the default head icon is shown
		// until the download finishes.
		int size = getResources().getDrawable(R.drawable.invite_friend_dotted)
				.getIntrinsicHeight();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				size, size);
		layoutParams.leftMargin = (int) (6 * getResources()
				.getDisplayMetrics().density);
		layoutParams.rightMargin = (int) (6 * getResources()
				.getDisplayMetrics().density);

		selectedImage.setLayoutParams(layoutParams);
		selectedImage.setBackgroundResource(R.drawable.default_head_icon);

		// Any string without "http" is treated as a relative path and gets the file host prefix.
		if (iconURL.contains("http")) {
			BitmapDownloader.load(iconURL, selectedImage);
		} else {
			// 相对地址补全为完整地址
			BitmapDownloader.load("http://file.ktv.example/" + iconURL, selectedImage);
		}

		// Index 0 puts the newest selection first.
		iconLayout.addView(selectedImage, 0);
		selectedImage.setTag(iconURL);
	}

	/**
	 * 删除选中用户对应的图标
	 */
	private void removeSelectedIcon(String personName) {
		// Finds the icon by the same string that addSelectedIcon set as its tag; onCheck passes
		// the user name for both.
		View selectedImage = iconLayout
				.findViewWithTag(personName);
		iconLayout.removeView(selectedImage);
	}

	/**
	 * 绑定list中每个item被点击的事件
	 */
	public void bindItemClick() {

		friendListView
				.setOnItemClickListener(new InviteWithSingItemClickListener(
						this));

	}

	/**
	 * 加载好友列表
	 */
	public void loadFriendList() {
		(new InviteWithSingLoadThread(this)).start();
	}

	/**
	 * 　checkbox 选择操作事件
	 * 
	 * @param view
	 */
	public void onCheck(View view) {
		CheckBox checkBox = (CheckBox) view;
		// The adapter must set the row position on each checkbox as an Integer tag, or this cast
		// fails.
		int position = (Integer) checkBox.getTag();

		UserProfile2 userProfile = (UserProfile2) friends.get(position);
		// The checked state is also written to the static AppConfig.checkedMap, keyed by position,
		// so it lives beyond this screen.
		AppConfig.checkedMap.put(position, checkBox.isChecked());

		// 选中
		if (checkBox.isChecked()) {
			// Stored as a string so the remove below removes the value and not an index.
			selectedIds.add(position + "");
			selectedFriends.add((UserProfile2) friends.get(position));
			addSelectedIcon(userProfile.getUserName());
		}
		// 取消
		else {
			// remove(Object) on the string form; removing an Integer position instead would shift
			// the list by index.
			selectedIds.remove(position + "");
			selectedFriends.remove(friends.get(position));
			removeSelectedIcon(userProfile.getUserName());
		}
	}

	/**
	 * 按钮点击事件：返回或发起邀请
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnInviteSend:
			// The selected list is passed on as is, so it must be a serializable list type, and an
			// empty selection still returns result code 1.
			Intent resultIntent = new Intent();
			Bundle mBundle = new Bundle();
			// 将选中的好友信息列表传出去
			mBundle.putSerializable("listUser",
					(Serializable) selectedFriends);
			resultIntent.putExtras(mBundle);
			// 正常结束，并且传回数据
			setResult(1, resultIntent);
			// 点击邀请后，关闭 选择
			finish();
			break;
		default:
			break;
		}
	}
}
