/*
 * Runs on the live activity's UI thread and turns numeric message codes into changes on
 * XRoomLiveActivity. CoreDownloadThread sends 10000 to 10002 (progress dialog, then extraction or
 * exit on failure), LiveMessageReceiver posts 10004 to refresh the current tab, and the other
 * codes update the playback state, gift list, balance text, tab indicator and dialogs. All state
 * lives on the activity, so fields such as progressDialog must be set by an earlier message before
 * a later one uses them.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velvivex.R;
import com.velvivex.util.AnimationUtil;
import com.velvivex.util.ZipExtractor;
import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.ToastUtil;

import java.io.IOException;
import java.text.NumberFormat;

/**
 * UI事件处理
 */
class LiveHandler extends Handler {
    final XRoomLiveActivity activity;

    LiveHandler(XRoomLiveActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case 10000:
                // A new dialog that cannot be cancelled is created each time; a later 10001 or
                // 10002 closes it.
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("正在下载...");
                activity.progressDialog.setCancelable(false);
                activity.progressDialog.show();
                break;
            case 10001:
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                }
                // 判断是否有正在等待的
                if (activity.cpuCheckPending) {
                    // Extraction and playback happen only when the activity flagged
                    // cpuCheckPending; otherwise the download is simply kept.
                    try {
                        // Unpacks the archive from the same path CoreDownloadThread saved it to
                        // into the app's private files directory.
                        ZipExtractor.getInstance()
                                .extract(
                                        activity.storageRoot + ".valriro/corezip/core.zip",
                                        activity.getFilesDir().getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Playback starts even if extraction threw, because both catch blocks only
                    // log.
                    activity.videoView.start();
                }
                break;
            case 10002:
                if (activity.progressDialog != null) {
                    activity.progressDialog.cancel();
                }
                ToastUtil.showMessage(activity, "下载失败...");
                activity.finishing = true;
                activity.onBackPressed();
                break;
            // 处理下载进度提示
            case 10003:
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(0);
                // The percentage is arg2 divided by arg1, times 100, with no fraction digits: arg2
                // = 512 and arg1 = 2048 give "25".
                String progressText = nf.format((float) msg.arg2 / (float) msg.arg1 * 100);
                activity.progressDialog.setMessage("已下载 " + progressText + "%");
                break;
            case 10004:
                // Only the adapter of the visible tab is refreshed.
                if (LiveMode.live_public.equals(activity.currentTab)) {
                    activity.publicAdapter.setMessages(activity.publicMessages);
                    // Selecting position size() scrolls the list to its end, so the newest message
                    // is shown.
                    activity.contentListView.setSelection(activity.publicMessages.size());
                } else if (LiveMode.live_personal.equals(activity.currentTab)) {
                    activity.personalAdapter.setMessages(activity.personalMessages);
                    activity.contentListView.setSelection(activity.personalMessages.size());
                } else if (LiveMode.live_audience.equals(activity.currentTab)) {
                    activity.audienceAdapter.setAudience(activity.loadAudience());
                } else if (LiveMode.live_move.equals(activity.currentTab)) {
                    // The song adapter may not exist yet; a refresh before it is created is
                    // skipped.
                    if (activity.vodAdapter != null)
                        activity.vodAdapter.setSongs(activity.songList);
                }
                break;
            case 10006:
                activity.loadingBar.setVisibility(View.GONE);
                activity.videoBackground.setBackgroundResource(R.drawable.nothing);
                break;
            case 10007:
                // Skipped once an exit listener has set exiting, so a closing screen does not
                // resume playback.
                if (!activity.exiting) {
                    activity.videoView.start();
                }
                break;
            case 10008:
                if (activity.giftAdapter != null) {
                    activity.giftAdapter.setGifts(activity.giftList);
                }
                break;
            case 10009:
                activity.giftPayText.setText(activity.getString(R.string.xroom_live_gift_pay_num, activity.goldBalance));
                break;
            // 处理播放视频完毕
            case 10010:
                activity.loadingBar.setVisibility(View.GONE);
                activity.videoBackground.setBackgroundResource(R.drawable.xroom_live_video_bg_finish);
                break;
            // 处理点歌导航条动画初始化
            case 10011:
                // The screen width is split into four tabs, and the indicator is centred in a tab
                // by half the leftover width: on a 1080 px screen tabWidth is 270, and a 90 px
                // indicator gets offset (270 - 90) / 2 = 90, so the tab positions are 360, 630 and
                // 900.
                activity.tabWidth = activity.getResources().getDisplayMetrics().widthPixels / 4;
                activity.indicatorOffset = (activity.tabWidth - activity.moveNavbar.getWidth()) / 2;
                activity.tab1Position = activity.tabWidth * 1 + activity.indicatorOffset;
                activity.tab2Position = activity.tabWidth * 2 + activity.indicatorOffset;
                activity.tab3Position = activity.tabWidth * 3 + activity.indicatorOffset;

                // Animates from the last stored offset to the new one, then stores it so the next
                // move starts from here.
                AnimationUtil.startTranslateAnimation(activity.moveNavbar, activity.lastIndicatorOffset, activity.indicatorOffset, 0, 0);
                activity.lastIndicatorOffset = activity.indicatorOffset;
                break;
            case 10012:
                // msg.obj must be a String; it fills the placeholder in the first description
                // text.
                PopupDialog.showChoiceDialog(activity,
                        DialogType.wxc_dialog,
                        activity.getString(R.string.remote_music_success),
                        activity.getString(R.string.remote_music_success_desc1, (String) msg.obj),
                        activity.getString(R.string.remote_music_success_desc2),
                        activity.getString(R.string.sure),
                        "", true,
                        null
                );
                break;
            case 10013:
                ToastUtil.showMessage(activity, activity.getString(R.string.remote_music_error));
                break;


            // Both codes show the same recharge prompt with msg.obj as its text;
            // RechargeDialogCallback keeps this handler in order to reach the activity.
            case 22001:
            case 22002:
                String message = (String) msg.obj;
                PopupDialog.showChoiceDialog(activity,
                        DialogType.wxc_dialog,
                        "",
                        message,
                        "",
                        activity.getString(R.string.torecharge),
                        activity.getString(R.string.cancel),
                        false,
                        new RechargeDialogCallback(this));
                break;
        }
    }
}
