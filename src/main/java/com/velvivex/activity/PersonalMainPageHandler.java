/*
 * Drives the profile page from message codes posted by background work. Code 1000 fills the works
 * list once user info is in and starts LoadAllDataRunnable, and 4002 marks that full load done and
 * attaches adapters for each non-empty list. Codes 2001 to 2006 each rebuild one list and report
 * its size to that list's refresh view. The 3000-range codes step through theme setup: 3001 starts
 * ArchiveValidateThread, 3002 starts UnzipThread, 3003 applies the theme, and the failure codes
 * fall back to LoadUserDataRunnable. The 5000-range codes report deletes and unfollows, updating
 * the shown counts and lists.
 */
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
 * The no-argument Handler constructor binds this handler to the looper of the thread that creates
 * it, and most cases change views, so it has to be created on the activity's UI thread.
 */
class PersonalMainPageHandler extends Handler {

	final PersonalMainPageActivity activity;

	PersonalMainPageHandler(PersonalMainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:// 加载用户基本信息
			// Only a profile with a positive id is shown; otherwise a toast reports the error, but
			// the works list and the full load still go ahead.
			if (activity.userProfile != null && activity.userProfile.getId() > 0)
			{
				activity.updateProfile();
			}
			else
			{
				ToastUtil.showMessage(activity, "用户资料查询出错");
			}

			// A new MusicCommentAdapter is built here from worksList, worksMapList and
			// worksItemMapList as they stand after the user load.
			if (activity.worksList.size() > 0) {
				activity.myMusicLayout.setVisibility(View.VISIBLE);
				activity.myMusicList.setVisibility(View.VISIBLE);
				activity.musicCommentAdapter = new MusicCommentAdapter(
						activity,
						activity.myMusicList, activity.mii,
						activity.themeDetail);
				activity.musicCommentAdapter.setData(activity.worksList, activity.worksMapList, activity.worksItemMapList);
				activity.myMusicList.setAdapter(activity.musicCommentAdapter);
			} else {
				activity.myMusicLayout.setVisibility(View.GONE);
				activity.myMusicList.setVisibility(View.GONE);
				activity.notHaveLayout.setVisibility(View.VISIBLE);
				activity.notHaveText.setText("暂无上传作品");
				// The empty-works text replaces the loading bar right away, before the full load
				// has finished.
				activity.loadingBar.setVisibility(View.GONE);
			}

			// Each code 1000 starts the rest of the page's loading on its own new thread.
			LoadAllDataRunnable loadAllRun = new LoadAllDataRunnable(
					activity);
			Thread loadAllDataThread = new Thread(loadAllRun);
			loadAllDataThread.start();

			break;
		case 1002: 
			String statusFollow = (String) msg.obj;
			// With arg1 1 the follow took effect: the buttons swap to unfollow and the fan count
			// shown goes up by one, so 12 becomes 13. With arg1 0 the follow button is restored.
			if ("SUCCESS".equals(statusFollow)) {
				if (msg.arg1 == 1) {
					activity.cancelFwiButton
							.setVisibility(View.VISIBLE);
					activity.addFwiButton
							.setVisibility(View.GONE);

					Toast.makeText(activity, "关注成功",
							Toast.LENGTH_SHORT).show();
					// The count is parsed back from the text view, so that text must hold a plain
					// integer or Integer.valueOf throws NumberFormatException.
					int followCount = Integer
							.valueOf(activity.fansValueText.getText()
									.toString()) + 1;
					activity.fansValueText.setText(followCount
							+ "");
				} else if (msg.arg1 == 0) {
					activity.cancelFwiButton
							.setVisibility(View.GONE);
					activity.addFwiButton
							.setVisibility(View.VISIBLE);

					// A follow that fails with arg1 0 leaves the fan count unchanged.
					Toast.makeText(activity, "关注失败",
							Toast.LENGTH_SHORT).show();
				}
			} else if ("ERROR".equals(statusFollow)) {
				// Any status other than SUCCESS or ERROR, including null, shows nothing.
				Toast.makeText(activity, "关注失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1004:
			// 1004 shows the progress dialog held by DialogHelper, and 1005 dismisses it.
			DialogHelper.showProgress(activity, true);
			break;
		case 1005:
			DialogHelper.dismissProgress();
			break;
		case 1007:
			String statusUnfollow = (String) msg.obj;
			// This mirrors 1002: success with arg1 1 swaps back to the follow button and lowers
			// the fan count by one.
			if ("SUCCESS".equals(statusUnfollow)) {
				if (msg.arg1 == 1) {
					activity.cancelFwiButton.setVisibility(View.GONE);
					activity.addFwiButton.setVisibility(View.VISIBLE);

					Toast.makeText(activity, "取消关注成功",
							Toast.LENGTH_SHORT).show();
					int followCount = Integer
							.valueOf(activity.fansValueText.getText().toString()) - 1;
					activity.fansValueText.setText(followCount +"");
				} else if (msg.arg1 == 0) {
					activity.cancelFwiButton.setVisibility(View.VISIBLE);
					activity.addFwiButton.setVisibility(View.GONE);

					Toast.makeText(activity, "取消关注失败",
							Toast.LENGTH_SHORT).show();
				}
			} else if ("ERROR".equals(statusUnfollow)) {
				Toast.makeText(activity, "取消关注失败，请重试！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1003:// 消息发送响应
			// arg1 1 means the message was sent and 2 means it failed; other values show nothing.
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
			// Codes 2001 to 2006 share one shape: the adapter is created and attached on first
			// use, then given the current list, notified, and the list size is passed to the
			// matching refresh view.
			if (activity.musicCommentAdapter == null) {
				activity.musicCommentAdapter = new MusicCommentAdapter(
						activity,
						activity.myMusicList, activity.mii,
						activity.themeDetail);
				activity.myMusicList.setAdapter(activity.musicCommentAdapter);
			}
			// setData runs on every refresh, so the adapter always gets the latest three works
			// collections.
			activity.musicCommentAdapter.setData(activity.worksList, activity.worksMapList, activity.worksItemMapList);
			activity.musicCommentAdapter.notifyDataSetChanged();
			// onLoadComplete gets true and the full size of the list after the load.
			activity.myMusicRefresh.onLoadComplete(true, activity.worksList.size());
			break;
		case 2002:
			if (activity.chorusMusicAdapter == null) {
				activity.chorusMusicAdapter = new ChorusMusicAdapter(
						activity,
						activity.launchChorusList, activity.mii,
						activity.themeDetail);
				activity.launchChorusList.setAdapter(activity.chorusMusicAdapter);
			}
			activity.chorusMusicAdapter.setSongs(activity.chorusList);
			activity.chorusMusicAdapter.notifyDataSetChanged();
			activity.launchChorusRefresh.onLoadComplete(true, activity.chorusList.size());
			break;
		case 2003:
			if (activity.followAdapter == null) {
				activity.followAdapter = new FollowAdapter(activity, activity.fwiList, activity.mii, activity.themeDetail);
				activity.fwiList.setAdapter(activity.followAdapter);
			}
			activity.followAdapter.setItems(activity.fwiList2);
			activity.followAdapter.notifyDataSetChanged();
			activity.fwiRefresh.onLoadComplete(true, activity.fwiList2.size());
			break;
		case 2004:
			if (activity.fansAdapter == null) {
				activity.fansAdapter = new FansAdapter(activity, activity.fansList, activity.mii, activity.themeDetail);
				activity.fansList.setAdapter(activity.fansAdapter);
			}
			activity.fansAdapter.setItems(activity.fansList2);
			activity.fansAdapter.notifyDataSetChanged();
			activity.fansRefresh.onLoadComplete(true, activity.fansList2.size());
			break;
		case 2005:
			// Badges have no refresh view, so only the adapter is updated.
			if (activity.badgeGridAdapter == null) {
				activity.badgeGridAdapter = new BadgeGridAdapter(activity, activity.badgeGrid, activity.mii, activity.themeDetail);
				activity.badgeGrid.setAdapter(activity.badgeGridAdapter);
			}
			activity.badgeGridAdapter.setBadges(activity.badgeList);
			activity.badgeGridAdapter.notifyDataSetChanged();
			break;
		case 2006:
			if (activity.personalMainpageAdapter == null) {
				activity.personalMainpageAdapter = new PersonalMainpageAdapter(activity, activity.originalList, activity.mii, activity.themeDetail);
				activity.originalList.setAdapter(activity.personalMainpageAdapter);
			}
			activity.personalMainpageAdapter.setData(activity.originalList2, activity.originalMapList, activity.originalItemMapList);
			activity.personalMainpageAdapter.notifyDataSetChanged();
			activity.originalRefresh.onLoadComplete(true, activity.originalList2.size());
			break;
		case 3001:
			// Theme setup runs off the UI thread, with validation on ArchiveValidateThread and
			// unzipping on UnzipThread, each started as a new thread.
			ArchiveValidateThread avtrd = new ArchiveValidateThread(
					activity);
			avtrd.start();
			break;
		case 3002:
			UnzipThread zpTrd = new UnzipThread(activity);
			zpTrd.start();
			break;
		case 3003:
			activity.applyTheme();
			break;
		// The theme could not be had (no record, bad archive, unzip failed): load the page without it.
		case 3000:
		case 3004:
		case 3005:
		case 3007:
			LoadUserDataRunnable loadUserRun = new LoadUserDataRunnable(activity);
			Thread loadUserThread = new Thread(loadUserRun);
			loadUserThread.start();
			break;
		case 4000:
			Toast.makeText(activity, "获取用户信息失败", Toast.LENGTH_SHORT)
					.show();
			// Without user info the page cannot be shown, so the activity finishes after the
			// toast.
			activity.finish();
			break;
		case 4001:
			Toast.makeText(activity, "获取歌曲信息失败",
					Toast.LENGTH_SHORT).show();
			// A failure to get songs only shows a toast; unlike 4000, the page stays open.
			break;
		case 4002:
			// Clearing isloading marks the full load as done. From then on, delete handlers show
			// the empty text instead of the empty button.
			activity.isloading = false;
			
			// Unlike 2001 to 2006, each adapter here is built anew and only for a non-empty list,
			// so an empty list keeps its earlier adapter, or none.
			if (activity.chorusList.size() > 0) {
				activity.chorusMusicAdapter = new ChorusMusicAdapter(activity,
						activity.launchChorusList,
						activity.mii, activity.themeDetail);
				activity.chorusMusicAdapter.setSongs(activity.chorusList);
				activity.launchChorusList.setAdapter(activity.chorusMusicAdapter);
			}
			
			if (activity.originalList2.size() > 0) {
				activity.personalMainpageAdapter = new PersonalMainpageAdapter(activity, activity.originalList, activity.mii, activity.themeDetail);
				activity.personalMainpageAdapter.setData(activity.originalList2, activity.originalMapList, activity.originalItemMapList);
				activity.originalList.setAdapter(activity.personalMainpageAdapter);
			}
			
			if (activity.fwiList2.size() > 0) {
				activity.followAdapter = new FollowAdapter(activity, activity.fwiList, activity.mii, activity.themeDetail);
				activity.followAdapter.setItems(activity.fwiList2);
				activity.fwiList.setAdapter(activity.followAdapter);
			}
			
			if (activity.fansList2.size() > 0) {
				activity.fansAdapter = new FansAdapter(activity, activity.fansList, activity.mii, activity.themeDetail);
				activity.fansAdapter.setItems(activity.fansList2);
				activity.fansList.setAdapter(activity.fansAdapter);
			}
			
			if (activity.badgeList.size() > 0) {
				activity.badgeGridAdapter = new BadgeGridAdapter(activity, activity.badgeGrid, activity.mii, activity.themeDetail);
				activity.badgeGridAdapter.setBadges(activity.badgeList);
				activity.badgeGrid.setAdapter(activity.badgeGridAdapter);
			}
			break;
		case 4004:
			// 4004 reports a timeout and leaves the page as it is.
			ToastUtil.showLongMessage(activity, "连接超时，请检查你的网络");
			break;
		case 5001:
			ToastUtil.showMessage(activity, "删除歌曲成功");
			// The shown works count drops by one from the parsed text, so 5 becomes 4. It drops
			// even when no adapter exists and worksList is left untouched.
			int musicCount = Integer
					.valueOf(activity.worksValueText.getText().toString()) - 1;
			activity.worksValueText.setText(musicCount + "");
			if (activity.musicCommentAdapter != null) {
				// deleteSongPosition must still point at the deleted row. The item is removed from
				// worksList only when an adapter exists.
				activity.worksList.remove(activity.deleteSongPosition);
				// With rows left, the list is redrawn through showLyricBlocks and the adapter is
				// bound again. With none, the works section hides and the shared empty area shows
				// the loading bar while isloading is true, or else an empty text.
				if (activity.worksList.size() > 0) {
					activity.showLyricBlocks(activity.worksList);
					activity.myMusicList.setAdapter(activity.musicCommentAdapter);
					activity.musicCommentAdapter.setData(activity.worksList, activity.worksMapList, activity.worksItemMapList);
					activity.musicCommentAdapter.notifyDataSetChanged();
				} else {
					activity.myMusicLayout.setVisibility(View.GONE);
					activity.myMusicList.setVisibility(View.GONE);
					activity.notHaveLayout.setVisibility(View.VISIBLE);
					if (activity.isloading) {
						activity.loadingBar.setVisibility(View.VISIBLE);
						activity.notHaveText.setVisibility(View.GONE);
					} else {
						activity.loadingBar.setVisibility(View.GONE);
						activity.notHaveText.setVisibility(View.VISIBLE);
						// Comparing userId with AppConfig.loginUserId picks the wording: another
						// user's page gets third-person text, and the user's own page gets direct
						// text.
						if (activity.userId != AppConfig.loginUserId) {
							activity.notHaveText.setText("此用户暂无上传作品");
						} else {
							activity.notHaveText.setText("亲，您还没有上传作品哦！");
						}
					}
				}
			}
			break;
		case 5002:
			ToastUtil.showMessage(activity, "删除歌曲失败");
			break;
		case 5003:
			// Codes 5003, 5009, 5012 and 5006 show result strings that the posting code must store
			// on the activity before it sends the message.
			ToastUtil.showMessage(activity, activity.verifyPhotoResult);
			break;
		
		case 5004:
			ToastUtil.showMessage(activity, "取消关注成功");
			// This lowers the following count in fwiValueText, not the fan count that 1007
			// changes.
			int followingCount = Integer
					.valueOf(activity.fwiValueText.getText().toString()) - 1;
			activity.fwiValueText.setText(followingCount + "");
			if (activity.followAdapter != null) {
				// This follows the same pattern as 5001. unfollowPosition must still point at
				// the removed follow, and the item is removed only when an adapter exists.
				activity.fwiList2.remove(activity.unfollowPosition);
				// Removing the last follow hides the follow section rather than the works section.
				if (activity.fwiList2.size() > 0) {
					activity.fwiList.setAdapter(activity.followAdapter);
					activity.followAdapter.setItems(activity.fwiList2);
					activity.followAdapter.notifyDataSetChanged();
				} else {
					activity.fwiLayout.setVisibility(View.GONE);
					activity.fwiList.setVisibility(View.GONE);
					activity.notHaveLayout.setVisibility(View.VISIBLE);
					if (activity.isloading) {
						activity.loadingBar.setVisibility(View.VISIBLE);
						activity.notHaveText.setVisibility(View.GONE);
					} else {
						activity.loadingBar.setVisibility(View.GONE);
						activity.notHaveText.setVisibility(View.VISIBLE);
						if (activity.userId != AppConfig.loginUserId) {
							activity.notHaveText.setText("此用户没有关注任何人");
						} else {
							activity.notHaveText.setText("亲，您还没有关注任何人哦！");
						}
					}
				}
			}
			break;
		case 5005:
			ToastUtil.showMessage(activity, "取消关注失败");
			break;
		case 5006:
			ToastUtil.showMessage(activity, activity.followResult);
			break;
		case 5007:
			ToastUtil.showMessage(activity, "删除发起合唱歌曲成功");
			int chorusCount = Integer
					.valueOf(activity.chorusValueText.getText().toString()) - 1;
			// This lowers the shown chorus count by one, as 5001 does for works.
			activity.chorusValueText.setText(chorusCount + "");
			if (activity.chorusMusicAdapter != null) {
				// This follows the same pattern as 5001, with deleteChorusPosition as the index of
				// the deleted chorus song.
				activity.chorusList.remove(activity.deleteChorusPosition);
				if (activity.chorusList.size() > 0) {
					activity.launchChorusList.setAdapter(activity.chorusMusicAdapter);
					activity.chorusMusicAdapter.setSongs(activity.chorusList);
					activity.chorusMusicAdapter.notifyDataSetChanged();
				} else {
					activity.launchChorusLayout.setVisibility(View.GONE);
					activity.launchChorusList.setVisibility(View.GONE);
					activity.notHaveLayout.setVisibility(View.VISIBLE);
					if (activity.isloading) {
						activity.loadingBar.setVisibility(View.VISIBLE);
						activity.notHaveText.setVisibility(View.GONE);
					} else {
						activity.loadingBar.setVisibility(View.GONE);
						activity.notHaveText.setVisibility(View.VISIBLE);
						if (activity.userId != AppConfig.loginUserId) {
							activity.notHaveText.setText("此用户没有发起过合唱");
						} else {
							activity.notHaveText.setText("亲，您还没有发起过合唱哦！");
						}
					}
				}
			}
			break;
		case 5008:
			ToastUtil.showMessage(activity, "删除发起合唱歌曲失败");
			break;
		case 5009:
			ToastUtil.showMessage(activity, activity.verifyFlagResult);
			break;
		case 5010:
			ToastUtil.showMessage(activity, "删除原创成功");
			int originalCount = Integer
					.valueOf(activity.originalValueText.getText().toString()) - 1;
			// This lowers the shown originals count by one, as 5001 does for works.
			activity.originalValueText.setText(originalCount + "");
			if (activity.personalMainpageAdapter != null) {
				// This follows the same pattern as 5001, with deleteOriginalPosition as the index
				// of the deleted original.
				activity.originalList2.remove(activity.deleteOriginalPosition);
				if (activity.originalList2.size() > 0) {
					// Unlike 5001, there is no setData call here; the adapter is only bound again
					// and notified after showAlbumItems gets originalList2.
					activity.showAlbumItems(activity.originalList2);
					activity.originalList.setAdapter(activity.personalMainpageAdapter);
					activity.personalMainpageAdapter.notifyDataSetChanged();
				} else {
					activity.originalLayout.setVisibility(View.GONE);
					activity.originalList.setVisibility(View.GONE);
					activity.notHaveLayout.setVisibility(View.VISIBLE);
					if (activity.isloading) {
						activity.loadingBar.setVisibility(View.VISIBLE);
						activity.notHaveText.setVisibility(View.GONE);
					} else {
						activity.loadingBar.setVisibility(View.GONE);
						activity.notHaveText.setVisibility(View.VISIBLE);
						if (activity.userId != AppConfig.loginUserId) {
							activity.notHaveText.setText("此用户没有原创作品");
						} else {
							activity.notHaveText.setText("亲，您还没有原创作品！");
						}
					}
				}
			}
			break;
		case 5011:
			ToastUtil.showMessage(activity, "删除原创失败");
			break;
		case 5012:
			ToastUtil.showMessage(activity, activity.verifyAlbumResult);
			break;
		default:
			break;
		}
	}

}
