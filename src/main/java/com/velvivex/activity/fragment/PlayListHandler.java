/*
 * Applies a loaded play list to the fragment's adapter on the handler's looper thread, so
 * background loaders never touch the adapter directly. Any other message is ignored.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;
import android.os.Message;

class PlayListHandler extends Handler {

  public static final int UPDATE_PLAY_LIST = 1000;

  final RoomMusicPlayListFragment fragment;

  PlayListHandler(RoomMusicPlayListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case UPDATE_PLAY_LIST:
        fragment.adapter.setMusics(fragment.musicList);
        break;
      default:
        break;
    }
  }
}
