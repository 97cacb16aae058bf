/*
 * Fetches the room's music from the server on its own thread, stores it in the fragment's
 * musicList and posts UPDATE_PLAY_LIST. On any exception the list is left unchanged and no message
 * is sent.
 */
package com.velvivex.activity.fragment;

import com.velvivex.api.RoomApi;

class PlayListLoadThread extends Thread {

  final RoomMusicPlayListFragment fragment;

  PlayListLoadThread(RoomMusicPlayListFragment roomMusicPlayListFragment) {
    this.fragment = roomMusicPlayListFragment;
  }

  @Override
  public void run() {
    try {
      RoomApi roomApi = new RoomApi();
      fragment.musicList = roomApi.getRoomMusic(String.valueOf(fragment.roomId));
      fragment.handler.sendEmptyMessage(PlayListHandler.UPDATE_PLAY_LIST);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
