/*
 * Updates a RoomMusicPlayListFragment's player widgets from broadcasts, choosing the work by
 * intent action. Seek broadcasts carry millisecond positions that become mm:ss labels and seek bar
 * values. Play broadcasts set the button drawable, highlight the row whose file matches the
 * playing URL and restart the fragment's progress timer. Pause and stoptimer broadcasts stop that
 * timer, and loaddate rereads the stored list. Every branch writes straight into the fragment's
 * package-private fields, so those views must exist before a broadcast arrives.
 */
package com.velvivex.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.velvivex.R;
import com.velvivex.model.Music;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

class MusicPlayReceiver extends BroadcastReceiver {

  final RoomMusicPlayListFragment fragment;

  MusicPlayReceiver(RoomMusicPlayListFragment roomMusicPlayListFragment) {
    this.fragment = roomMusicPlayListFragment;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.velvivex.activity.fragment.musicplayreceiver.seekto".equals(intent.getAction())) {
      int seekto = intent.getExtras().getInt("seekto");
      int seektotal = intent.getExtras().getInt("seektotal");
      // Both extras are millisecond counts. Boxing them as Integer makes SimpleDateFormat read
      // each one as a time in milliseconds, so 83000 formats as 01:23.
      SimpleDateFormat format = new SimpleDateFormat("mm:ss");
      // Durations must not be shifted by the device's time zone offset.
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      String leftTime = format.format((Integer) seekto);
      String rightTime = format.format((Integer) seektotal);
      fragment.timeLeft.setText(leftTime);
      fragment.timeRight.setText(rightTime);
      // The max is set before the progress so the new position is not clamped against an older,
      // smaller max.
      fragment.seekBar.setMax(seektotal);
      fragment.seekBar.setProgress(seekto);
    } else if ("com.velvivex.activity.fragment.musicplayreceiver.play".equals(intent.getAction())) {
      fragment.playButton.setBackgroundResource(R.drawable.btn_play_pause);
      String url = intent.getExtras().getString("musicurl");
      if (!TextUtils.isEmpty(url)) {
        try {
          for (int i = 0; i < fragment.musicList.size(); i++) {
            // Maps a list index to a visible child: with first visible position 5, index 7 is
            // child 2. Rows off screen give null and are skipped.
            View row = fragment.playList.getChildAt(i - fragment.playList.getFirstVisiblePosition());
            if (row == null) {
              continue;
            }
            // The broadcast carries a full URL, so each file name gets the fixed prefix before it
            // is compared. The matching visible row is highlighted and every other visible row is
            // cleared.
            if (("http://file.media.example/" + ((Music) fragment.musicList.get(i)).getFileName())
                .equals(url)) {
              row.setBackgroundColor(
                  fragment.getActivity().getResources()
                      .getColor(R.color.lightslategray));
            } else {
              row.setBackgroundColor(
                  fragment.getActivity().getResources()
                      .getColor(android.R.color.transparent));
            }
          }
          fragment.playList.setCacheColorHint(fragment.getActivity().getResources()
              .getColor(android.R.color.transparent));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // The timer is restarted even when the broadcast had no URL.
      fragment.startTimer();
    } else if ("com.velvivex.activity.fragment.musicplayreceiver.pause"
        .equals(intent.getAction())) {
      fragment.playButton.setBackgroundResource(R.drawable.btn_play_play);
      fragment.stopTimer();
    } else if ("com.velvivex.activity.fragment.musicplayreceiver.stoptimer"
        .equals(intent.getAction())) {
      fragment.stopTimer();
    } else if ("com.velvivex.activity.fragment.musicplayreceiver.loaddate"
        .equals(intent.getAction())) {
      // Rereads the list from the local store and posts an adapter refresh only when it has
      // entries.
      fragment.fetchMusicList();
    }
  }
}
