/*
 * Shows the comment list for one song and lets the user page through it, open a reply screen,
 * start a new comment or open the song. The song id, name, owner id and title flag come from
 * intent extras read in initData, and onCreate then uses them to fill the title views and attach
 * an empty list to the adapter. loadData fetches the first 20 comments with MusicApi and reports
 * progress to the handler with the message codes declared below. Scrolling near the end of a full
 * page starts CommendLoadMoreThread, and the guards in onScrollStateChanged stop a second one from
 * starting while a load runs.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.NotificationAdapter;
import com.velvivex.api.MusicApi;
import com.velvivex.model.CardInfo;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.Logger;
import com.velvivex.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommendListActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private Button backButton;
	/**
	 * 当前歌曲的id
	 */
	int musicId = -1;
	private String musicName;
	private boolean showMusicName;
	private int userId;
	ListView commentListView;
	private TextView musicTitleView;
	private TextView titleView;
	private Button sureButton;
	List comments;
	NotificationAdapter adapter;
	/**
	 * Saved by onScroll so that onScrollStateChanged can tell how close the last visible row is to
	 * the end of the list.
	 */
	private int firstVisibleItem;
	private int visibleItemCount;
	/**
	 * Set while a page request is running, so that a second scroll event does not start a
	 * duplicate load.
	 */
	private boolean loadingMore = false;
	ProgressBar progressBar;
	/**
	 * When true, no further page loads are started from scrolling.
	 */
	boolean noMoreData = false;
	View commendListHeader;

	/**
	 * What codes sent to CommendListHandler, which decides how each one changes the UI.
	 */
	private final int msgListLoaded = 1000;
	private final int timeoutMillis = 4000;
	private final int msgRefreshDone = 1001;
	private final int msgRefreshFailed = 1002;
	private final int msgLoadingStart = 1003;
	private final int msgLoadingEnd = 1004;
	private final int msgLoadMore = 1005;
	private final int msgUnused = 1006;

	Handler handler = new CommendListHandler(this);

	/**
	 * Wraps a string in a Message with the given what code, so the work threads can report results
	 * to the UI thread through any handler.
	 */
	final void postMessage(String content, int what, Handler h) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = content;
		h.sendMessage(msg);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.comment_list);
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// The extras are used if either key is present; a missing int extra then reads as 0 and a
		// missing name as null.
		if (bundle != null
				&& (bundle.containsKey("musicid") || bundle
						.containsKey("musicname"))) {
			musicId = bundle.getInt("musicid");
			musicName = bundle.getString("musicname");
			userId = bundle.getInt("userId");
			// The music title row is shown unless the caller passes "bl" as false.
			showMusicName = bundle.getBoolean("bl", true);
			// setup title components
			backButton = (Button) findViewById(R.id.back);
			titleView = (TextView) findViewById(R.id.title);
			sureButton = (Button) findViewById(R.id.sure);
			progressBar = (ProgressBar) findViewById(R.id.notifbar);

			// The layout holds two list views, and this screen always uses the second one.
			findViewById(R.id.commend_list).setVisibility(View.GONE);
			// setup list
			commentListView = (ListView) findViewById(R.id.commend_list1);
			commentListView.setVisibility(View.VISIBLE);

			musicTitleView = (TextView) findViewById(R.id.commend_list_music);

			sureButton.setVisibility(View.VISIBLE);
		} else {
			ToastUtil.showMessage(this, "信息加载失败");
		}
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		musicTitleView.setOnClickListener(this);
		commentListView.setOnItemClickListener(this);
		commentListView.setOnScrollListener(this);
		commentListView.setOnTouchListener(new CommendListTouchListener(this));
	}

	@Override
	protected void loadData() {
		// Runs the request directly in this method; the handler messages let the progress bar and
		// the list update on the UI thread.
		try {
			loadingMore = true;
			handler.sendEmptyMessage(msgLoadingStart);
			MusicApi musicApi = new MusicApi();
			// Asks for 20 items starting at offset 0, which matches the page size of 20 that
			// onScrollStateChanged checks for.
			comments = musicApi.getMusicComments(musicId, 0, 20);
			loadingMore = false;
			handler.sendEmptyMessage(msgLoadingEnd);
			handler.sendEmptyMessage(msgListLoaded);
		} catch (Exception e) {
			// On failure the progress indicator is still ended and loadingMore is cleared, so
			// scrolling can try again later.
			handler.sendEmptyMessage(msgLoadingEnd);
			loadingMore = false;
			e.printStackTrace();
		}
	}

	boolean ready;

	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			// Opens the compose screen only when DialogHelper.requireLogin returns true;
			// CommentNewActivity reads the "userId" and "musicId" extras set here.
			if (DialogHelper.requireLogin(CommendListActivity.this)) {
				intent.setClass(CommendListActivity.this,
						CommentNewActivity.class);
				intent.putExtra("userId", userId);
				intent.putExtra("musicId", musicId);
				startActivity(intent);
			}
			break;
		case R.id.commend_list_music:
			DeviceUtil.openMusic(CommendListActivity.this, musicId);
			break;
		case R.id.delete: {
			// The delete button's tag holds its row position, which is used to find that comment
			// in the list.
			int position = (Integer) v.getTag();
			CardInfo c = (CardInfo) comments.get(position);
			new CommendDeleteThread(CommendListActivity.this, AppConfig.userId,
					musicId, c.getType(), position);
		}
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// showMusicName, musicName and the views are assigned in initData, so initData must have
		// run before this point.
		if (showMusicName) {
			musicTitleView.setVisibility(View.VISIBLE);
		} else {
			musicTitleView.setVisibility(View.GONE);
		}
		titleView.setText(getString(R.string.comment_list_title, musicName));
		sureButton.setText(R.string.comment_list_newcomment);
		musicTitleView.setText(getString(R.string.comment_list_music,
				musicName));
		// Starts with an empty list that the adapter and the handler share.
		comments = new ArrayList<Object>();
		adapter = new NotificationAdapter(this, commentListView, comments);
		commentListView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Maps the comment's fields onto the extra keys that CommentReturnActivity.readIntent
		// reads: getCount becomes "userId", getType becomes "commentId" and getTitle becomes
		// "userName".
		CardInfo comment = (CardInfo) comments.get(position);
		Intent intent= new Intent();
		intent.setClass(CommendListActivity.this, CommentReturnActivity.class);
		intent.putExtra("userId", comment.getCount());
		intent.putExtra("musicId", musicId);
		intent.putExtra("musicUserId", userId);
		intent.putExtra("commentId", comment.getType());
		intent.putExtra("userName", comment.getTitle());
		startActivity(intent);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		this.visibleItemCount = visibleItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.info("CommendListActivity", "scrollState = " + scrollState);
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loads another page only when the list is a whole number of 20-item pages and fewer
			// than 5 rows are left below the view. With 20 comments, a first visible row of 10 and
			// 8 visible rows, 20 - 18 = 2 < 5, so a load starts; with 35 comments the last page
			// was partial and none starts.
			if (!noMoreData && !loadingMore && comments != null
					&& (comments.size() % 20 == 0)
					&& (comments.size() - (firstVisibleItem + visibleItemCount)) < 5) {
				new CommendLoadMoreThread(CommendListActivity.this).start();
			}
			break;
		default:
			break;
		}
	}
}
