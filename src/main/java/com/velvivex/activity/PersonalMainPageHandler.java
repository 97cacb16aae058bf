package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velvivex.adapter.BadgeGridAdapter;
import com.velvivex.adapter.ChorusMusicAdapter;
import com.velvivex.adapter.FansAdapter;
import com.velvivex.adapter.FollowAdapter;
import com.velvivex.adapter.MusicCommentAdapter;
import com.velvivex.adapter.PersonalMainpageAdapter;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.view.ToastUtil;

/**
 * Handles results posted by this page's worker threads. 1xxx covers user info and follow actions,
 * 2xxx loaded list pages, 3xxx starts worker threads or finishes an upload, 4xxx covers load
 * failures and the full load, and 5xxx covers deletion results.
 */
class PersonalMainPageHandler extends Handler {

	final PersonalMainPageActivity activity;

	PersonalMainPageHandler(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Basic info is loaded first. The music list is shown at once, and the other lists are
		// fetched afterwards on a new thread.
		case 1000:// 加载用户基本信息
			if (activity.currentUser != null && activity.currentUser.getUserId() > 0)
			{
				activity.updateUserInfo();
			}
			else
			{
				ToastUtil.showMessage(activity, "用户资料查询出错");
			}

			// An empty music list shows the empty layout with text only; the empty button stays
			// hidden.
			if (activity.musicItems.size() > 0) {
				activity.musicLayout.setVisibility(View.VISIBLE);
				activity.musicList.setVisibility(View.VISIBLE);
				activity.musicAdapter = new MusicCommentAdapter(
						activity,
						activity.musicList, activity.theme,
						activity.imageCallback);
				activity.musicAdapter.setData(activity.musicItems, activity.musicIds, activity.musicPinnedIds);
				activity.musicList.setAdapter(activity.musicAdapter);
			} else {
				activity.musicLayout.setVisibility(View.GONE);
				activity.musicList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.emptyText.setText("暂无上传作品");
				activity.emptyButton.setVisibility(View.GONE);
			}

			LoadAllDataRunnable loadAllRun = new LoadAllDataRunnable(
					activity);
			Thread loadAllDataThread = new Thread(loadAllRun);
			loadAllDataThread.start();

			break;
		case 1002: 
			String statusFollow = (String) msg.obj;
			// obj is the status string. arg1 1 means the follow took effect and 0 that it did not.
			// Any other status shows nothing.
			if ("SUCCESS".equals(statusFollow)) {
				if (msg.arg1 == 1) {
					activity.unfollowButton
							.setVisibility(View.VISIBLE);
					activity.followButton
							.setVisibility(View.GONE);

					Toast.makeText(activity, "关注成功",
							Toast.LENGTH_SHORT).show();
					// The counter text must hold a plain integer. It is bumped locally rather than
					// reloaded, so "12" becomes "13".
					int followCount = Integer
							.valueOf(activity.followCountView.getText()
									.toString()) + 1;
					activity.followCountView.setText(followCount
							+ "");
				} else if (msg.arg1 == 0) {
					activity.unfollowButton
							.setVisibility(View.GONE);
					activity.followButton
							.setVisibility(View.VISIBLE);

					Toast.makeText(activity, "关注失败",
							Toast.LENGTH_SHORT).show();
				}
			} else if ("ERROR".equals(statusFollow)) {
				Toast.makeText(activity, "关注失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1004:
			DialogHelper.showProgress(activity, true);
			break;
		case 1005:
			DialogHelper.dismissProgress();
			break;
		case 1007:
			String statusUnfollow = (String) msg.obj;
			if ("SUCCESS".equals(statusUnfollow)) {
				if (msg.arg1 == 1) {
					activity.unfollowButton.setVisibility(View.GONE);
					activity.followButton.setVisibility(View.VISIBLE);

					Toast.makeText(activity, "取消关注成功",
							Toast.LENGTH_SHORT).show();
					// The same rule applies for unfollow: the counter text must be an integer and
					// is decremented locally, so "12" becomes "11".
					int followCount = Integer
							.valueOf(activity.followCountView.getText().toString()) - 1;
					activity.followCountView.setText(followCount +"");
				} else if (msg.arg1 == 0) {
					activity.unfollowButton.setVisibility(View.VISIBLE);
					activity.followButton.setVisibility(View.GONE);

					Toast.makeText(activity, "取消关注失败",
							Toast.LENGTH_SHORT).show();
				}
			} else if ("ERROR".equals(statusUnfollow)) {
				Toast.makeText(activity, "取消关注失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1003:// 消息发送响应
			// arg1 1 means the message was sent and 2 that it failed. Other values are ignored.
			switch (msg.arg1) {
			case 1:
				Toast.makeText(activity, "消息发送成功", Toast.LENGTH_SHORT)
						.show();
				break;

			case 2:
				Toast.makeText(activity, "消息发送失败", Toast.LENGTH_SHORT)
						.show();
				break;
			default:
				break;
			}
			break;
		
		case 2001:
			// Cases 2001 to 2006 follow a page load. The adapter is created lazily, because 4002
			// builds none for a list that was empty. It is then fed the whole list, and the
			// counter gets the new total size.
			if (activity.musicAdapter == null) {
				activity.musicAdapter = new MusicCommentAdapter(
						activity,
						activity.musicList, activity.theme,
						activity.imageCallback);
			}
			activity.musicAdapter.setData(activity.musicItems, activity.musicIds, activity.musicPinnedIds);
			activity.musicAdapter.notifyDataSetChanged();
			activity.musicCounter.onLoadComplete(true, activity.musicItems.size());
			break;
		case 2002:
			if (activity.chorusAdapter == null) {
				activity.chorusAdapter = new ChorusMusicAdapter(
						activity,
						activity.chorusList, activity.theme,
						activity.imageCallback);
			}
			activity.chorusAdapter.setSongs(activity.chorusItems);
			activity.chorusAdapter.notifyDataSetChanged();
			activity.chorusCounter.onLoadComplete(true, activity.chorusItems.size());
			break;
		case 2003:
			if (activity.followAdapter == null) {
				activity.followAdapter = new FollowAdapter(activity, activity.followList, activity.theme, activity.imageCallback);
			}
			activity.followAdapter.setItems(activity.followItems);
			activity.followAdapter.notifyDataSetChanged();
			activity.followCounter.onLoadComplete(true, activity.followItems.size());
			break;
		case 2004:
			if (activity.fansAdapter == null) {
				activity.fansAdapter = new FansAdapter(activity, activity.fansList, activity.theme, activity.imageCallback);
			}
			activity.fansAdapter.setItems(activity.fansItems);
			activity.fansAdapter.notifyDataSetChanged();
			activity.fansCounter.onLoadComplete(true, activity.fansItems.size());
			break;
		case 2005:
			// Badges have no load counter to update.
			if (activity.badgeAdapter == null) {
				activity.badgeAdapter = new BadgeGridAdapter(activity, activity.badgeGrid, activity.theme, activity.imageCallback);
			}
			activity.badgeAdapter.setBadges(activity.badgeItems);
			activity.badgeAdapter.notifyDataSetChanged();
			break;
		case 2006:
			if (activity.originalAdapter == null) {
				activity.originalAdapter = new PersonalMainpageAdapter(activity, activity.originalList, activity.theme, activity.imageCallback);
			}
			activity.originalAdapter.setData(activity.originalItems, activity.originalIds, activity.originalPinnedIds);
			activity.originalAdapter.notifyDataSetChanged();
			activity.originalCounter.onLoadComplete(true, activity.originalItems.size());
			break;
		case 3001:
			ArchiveValidateThread avtrd = new ArchiveValidateThread(
					activity);
			avtrd.start();
			break;
		case 3002:
			UnzipThread zpTrd = new UnzipThread(activity);
			zpTrd.start();
			break;
		case 3003:
			activity.onUploadDone();
			break;
		case 3007:
			LoadUserDataRunnable loadUserRun = new LoadUserDataRunnable(activity);
			Thread loadUserThread = new Thread(loadUserRun);
			loadUserThread.start();
			break;
		case 4000:
			Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT)
					.show();
			// Without user info the page cannot be shown, so it closes.
			activity.finish();
			break;
		case 4001:
			Toast.makeText(activity, "获取歌曲信息失败",
					Toast.LENGTH_SHORT).show();
			break;
		case 4002:
			// Clearing loadingFlag marks the full load as done. From then on, delete handlers show
			// the empty text instead of the empty button.
			activity.loadingFlag = false;
			
			// Adapters are built and attached only for non-empty lists. An empty list keeps no
			// adapter until a later 2xxx page creates one.
			if (activity.chorusItems.size() > 0) {
				activity.chorusAdapter = new ChorusMusicAdapter(activity,
						activity.chorusList,
						activity.theme, activity.imageCallback);
				activity.chorusAdapter.setSongs(activity.chorusItems);
				activity.chorusList.setAdapter(activity.chorusAdapter);
			}
			
			if (activity.originalItems.size() > 0) {
				activity.originalAdapter = new PersonalMainpageAdapter(activity, activity.originalList, activity.theme, activity.imageCallback);
				activity.originalAdapter.setData(activity.originalItems, activity.originalIds, activity.originalPinnedIds);
				activity.originalList.setAdapter(activity.originalAdapter);
			}
			
			if (activity.followItems.size() > 0) {
				activity.followAdapter = new FollowAdapter(activity, activity.followList, activity.theme, activity.imageCallback);
				activity.followAdapter.setItems(activity.followItems);
				activity.followList.setAdapter(activity.followAdapter);
			}
			
			if (activity.fansItems.size() > 0) {
				activity.fansAdapter = new FansAdapter(activity, activity.fansList, activity.theme, activity.imageCallback);
				activity.fansAdapter.setItems(activity.fansItems);
				activity.fansList.setAdapter(activity.fansAdapter);
			}
			
			if (activity.badgeItems.size() > 0) {
				activity.badgeAdapter = new BadgeGridAdapter(activity, activity.badgeGrid, activity.theme, activity.imageCallback);
				activity.badgeAdapter.setBadges(activity.badgeItems);
				activity.badgeGrid.setAdapter(activity.badgeAdapter);
			}
			break;
		case 4004:
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 5001:
			ToastUtil.showMessage(activity, "删除歌曲成功");
			// The shown count is decremented before the list is touched. It therefore changes even
			// when no adapter exists yet.
			int musicCount = Integer
					.valueOf(activity.musicCountView.getText().toString()) - 1;
			activity.musicCountView.setText(musicCount + "");
			if (activity.musicAdapter != null) {
				// selectedMusicIndex must still point at the deleted row. The item is removed from
				// musicItems only when an adapter exists.
				activity.musicItems.remove(activity.selectedMusicIndex);
				if (activity.musicItems.size() > 0) {
					activity.removeMusicCommentRows(activity.musicItems);
					activity.musicList.setAdapter(activity.musicAdapter);
					activity.musicAdapter.setData(activity.musicItems, activity.musicIds, activity.musicPinnedIds);
					activity.musicAdapter.notifyDataSetChanged();
				} else {
					activity.musicLayout.setVisibility(View.GONE);
					activity.musicList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					// While loading is still running the empty button is shown. Once it is done,
					// the text depends on whether the page owner is the logged-in user.
					if (activity.loadingFlag) {
						activity.emptyButton.setVisibility(View.VISIBLE);
						activity.emptyText.setVisibility(View.GONE);
					} else {
						activity.emptyButton.setVisibility(View.GONE);
						activity.emptyText.setVisibility(View.VISIBLE);
						if (activity.ownerId != AppConfig.userId) {
							activity.emptyText.setText("此用户暂无上传作品");
						} else {
							activity.emptyText.setText("亲，您还没有上传作品哦！");
						}
					}
				}
			}
			break;
		case 5002:
			ToastUtil.showMessage(activity, "删除歌曲失败");
			break;
		case 5003:
			ToastUtil.showMessage(activity, activity.songErrorMessage);
			break;
		
		case 5004:
			ToastUtil.showMessage(activity, "取消关注成功");
			int followingCount = Integer
					.valueOf(activity.followingCountView.getText().toString()) - 1;
			activity.followingCountView.setText(followingCount + "");
			if (activity.followAdapter != null) {
				// This follows the same pattern as 5001. selectedFollowIndex must still point at
				// the removed follow, and the item is removed only when an adapter exists.
				activity.followItems.remove(activity.selectedFollowIndex);
				if (activity.followItems.size() > 0) {
					activity.followList.setAdapter(activity.followAdapter);
					activity.followAdapter.setItems(activity.followItems);
					activity.followAdapter.notifyDataSetChanged();
				} else {
					activity.followLayout.setVisibility(View.GONE);
					activity.followList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					if (activity.loadingFlag) {
						activity.emptyButton.setVisibility(View.VISIBLE);
						activity.emptyText.setVisibility(View.GONE);
					} else {
						activity.emptyButton.setVisibility(View.GONE);
						activity.emptyText.setVisibility(View.VISIBLE);
						if (activity.ownerId != AppConfig.userId) {
							activity.emptyText.setText("此用户没有关注任何人");
						} else {
							activity.emptyText.setText("亲，您还没有关注任何人哦！");
						}
					}
				}
			}
			break;
		case 5005:
			ToastUtil.showMessage(activity, "取消关注失败");
			break;
		case 5006:
			ToastUtil.showMessage(activity, activity.followErrorMessage);
			break;
		case 5007:
			ToastUtil.showMessage(activity, "删除发起合唱歌曲成功");
			int chorusCount = Integer
					.valueOf(activity.chorusCountView.getText().toString()) - 1;
			activity.chorusCountView.setText(chorusCount + "");
			if (activity.chorusAdapter != null) {
				// This follows the same pattern as 5001, with selectedChorusIndex as the index of
				// the deleted chorus song.
				activity.chorusItems.remove(activity.selectedChorusIndex);
				if (activity.chorusItems.size() > 0) {
					activity.chorusList.setAdapter(activity.chorusAdapter);
					activity.chorusAdapter.setSongs(activity.chorusItems);
					activity.chorusAdapter.notifyDataSetChanged();
				} else {
					activity.chorusLayout.setVisibility(View.GONE);
					activity.chorusList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					if (activity.loadingFlag) {
						activity.emptyButton.setVisibility(View.VISIBLE);
						activity.emptyText.setVisibility(View.GONE);
					} else {
						activity.emptyButton.setVisibility(View.GONE);
						activity.emptyText.setVisibility(View.VISIBLE);
						if (activity.ownerId != AppConfig.userId) {
							activity.emptyText.setText("此用户没有发起过合唱");
						} else {
							activity.emptyText.setText("亲，您还没有发起过合唱哦！");
						}
					}
				}
			}
			break;
		case 5008:
			ToastUtil.showMessage(activity, "删除发起合唱歌曲失败");
			break;
		case 5009:
			ToastUtil.showMessage(activity, activity.chorusErrorMessage);
			break;
		case 5010:
			ToastUtil.showMessage(activity, "删除原创成功");
			int originalCount = Integer
					.valueOf(activity.originalCountView.getText().toString()) - 1;
			activity.originalCountView.setText(originalCount + "");
			if (activity.originalAdapter != null) {
				// This follows the same pattern as 5001, with selectedOriginalIndex as the index
				// of the deleted original.
				activity.originalItems.remove(activity.selectedOriginalIndex);
				if (activity.originalItems.size() > 0) {
					activity.removeOriginalRows(activity.originalItems);
					activity.originalList.setAdapter(activity.originalAdapter);
					activity.originalAdapter.notifyDataSetChanged();
				} else {
					activity.originalLayout.setVisibility(View.GONE);
					activity.originalList.setVisibility(View.GONE);
					activity.emptyLayout.setVisibility(View.VISIBLE);
					if (activity.loadingFlag) {
						activity.emptyButton.setVisibility(View.VISIBLE);
						activity.emptyText.setVisibility(View.GONE);
					} else {
						activity.emptyButton.setVisibility(View.GONE);
						activity.emptyText.setVisibility(View.VISIBLE);
						if (activity.ownerId != AppConfig.userId) {
							activity.emptyText.setText("此用户没有原创作品");
						} else {
							activity.emptyText.setText("亲，您还没有原创作品！");
						}
					}
				}
			}
			break;
		case 5011:
			ToastUtil.showMessage(activity, "删除原创失败");
			break;
		case 5012:
			ToastUtil.showMessage(activity, activity.originalErrorMessage);
			break;
		default:
			break;
		}
	}

}
