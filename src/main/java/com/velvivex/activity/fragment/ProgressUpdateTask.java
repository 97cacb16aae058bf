/*
 * Timer task that, while the fragment is attached, asks CommonUtils to refresh progress for the
 * current track through the music service. It runs on the Timer's thread.
 */
package com.velvivex.activity.fragment;

import java.util.TimerTask;

import com.velvivex.util.CommonUtils;

class ProgressUpdateTask extends TimerTask {

  final RoomMusicPlayListFragment fragment;

  ProgressUpdateTask(RoomMusicPlayListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.getActivity() != null) {
      CommonUtils
          .updateMusicProgress(fragment.getActivity(), fragment.currentUrl, fragment.serviceName);
    }
  }
}
