/*
 * Shows a room's music list and drives playback by sending the chosen file name and the service
 * component through CommonUtils. The list comes from the local ChatStore first, or from
 * PlayListLoadThread when the store is empty. Either path posts UPDATE_PLAY_LIST to
 * PlayListHandler, which hands musicList to the adapter. MusicPlayReceiver is registered in
 * onCreate and unregistered in onDestroy, and it feeds playback state back into the button, seek
 * bar, time labels and row highlight. A Timer running ProgressUpdateTask every 333 ms is active
 * between onStart and onStop and restarts on play broadcasts and row taps.
 */
package com.velvivex.activity.fragment;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.adapter.MusicPlayListAdapter;
import com.velvivex.db.ChatStore;
import com.velvivex.model.Music;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.util.CommonUtils;
import com.velvivex.util.Logger;
import com.velvivex.view.ToastUtil;

import java.util.List;
import java.util.Timer;

public class RoomMusicPlayListFragment extends Fragment implements View.OnClickListener,
    AdapterView.OnItemClickListener {

  /**
   * Background loads reach the adapter only through this handler.
   */
  Handler handler = new PlayListHandler(this);

  ImageButton playButton;

  private ImageButton nextButton;

  private ImageButton previousButton;

  MusicPlayListAdapter adapter;

  SeekBar seekBar;

  TextView timeLeft, timeRight;

  ListView playList;

  /**
   * Raw list of Music items. It is null or empty until a load fills it, and the loader thread
   * replaces it whole.
   */
  List musicList;

  /**
   * Component of RoomMusicPlayService, passed with every playback command.
   */
  ComponentName serviceName;

  private Timer progressTimer;

  private ProgressUpdateTask progressTask;

  /**
   * Time of the last row tap, used to ignore taps less than 300 ms apart.
   */
  private long lastClickTime;

  private MusicPlayReceiver receiver;

  int roomId;

  /**
   * Holds a Music file name, not a full URL; MusicPlayReceiver adds the fixed prefix when matching
   * rows. Empty means no track has been chosen yet.
   */
  String currentUrl;

  /**
   * Time of the last next tap, used to refuse taps less than 1000 ms apart.
   */
  private long lastNextTime;

  /**
   * Milliseconds, used as both the first delay and the period of progress updates.
   */
  private int progressInterval = 333;

  /**
   * The room id travels in the arguments bundle so onCreate can read it back.
   */
  public static RoomMusicPlayListFragment newInstance(int roomId) {
    RoomMusicPlayListFragment fragment = new RoomMusicPlayListFragment();
    Bundle args = new Bundle();
    args.putInt("roomid", roomId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Stops any running timer first so at most one schedule exists. A new Timer is built each time
   * because a cancelled Timer cannot schedule again.
   */
  final void startTimer() {
    stopTimer();
    progressTimer = new Timer();
    progressTask = new ProgressUpdateTask(this);
    progressTimer.schedule(progressTask, progressInterval, progressInterval);
  }

  /**
   * Does nothing when no timer exists. The task is cancelled only alongside its timer.
   */
  final void stopTimer() {
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer = null;
      if (progressTask != null) {
        progressTask.cancel();
        progressTask = null;
      }
    }
  }

  // Returns true when no stored list exists and it has to be loaded from the server.
  final synchronized boolean fetchMusicList() {
    // Reads this room's stored list. A non-empty result is posted to the handler for the adapter.
    musicList = ChatStore.getInstance(getActivity()).getRoomImages(roomId);
    if (musicList == null || musicList.isEmpty()) {
      return true;
    } else {
      handler.sendEmptyMessage(PlayListHandler.UPDATE_PLAY_LIST);
    }
    return false;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Logger.info("RoomMusicPlayListFragment", "onActivityCreated()");
    playList = (ListView) getView().findViewById(R.id.play_list);
    playButton = (ImageButton) getView().findViewById(R.id.play);
    nextButton = (ImageButton) getView().findViewById(R.id.next);
    previousButton = (ImageButton) getView().findViewById(R.id.previous);
    seekBar = (SeekBar) getView().findViewById(R.id.seekbar);
    timeLeft = (TextView) getView().findViewById(R.id.time_left);
    timeRight = (TextView) getView().findViewById(R.id.time_right);
    // The adapter starts with musicList as it is now, which may be null while the server load is
    // still running.
    adapter = new MusicPlayListAdapter(getActivity(), musicList, playList);
    playList.setAdapter(adapter);
    playList.setOnItemClickListener(this);
    playButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    previousButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.play:
        // With a current track the button toggles it. With none it picks the first entry, and an
        // empty list leaves the tap without effect.
        if (!TextUtils.isEmpty(currentUrl)) {
          CommonUtils.toggleMusic(getActivity(), currentUrl, serviceName);
        } else {
          if (musicList != null && !musicList.isEmpty()) {
            currentUrl = ((Music) musicList.get(0)).getFileName();
            CommonUtils.toggleMusic(getActivity(), currentUrl, serviceName);
          }
        }
        break;

      case R.id.previous:
        if (musicList == null || musicList.isEmpty()) {
          return;
        }
        // Steps back with wrap-around: with 3 items and the current track at index 0, index
        // becomes 2. A current file not found leaves index 0, so the first entry plays. A one-item
        // list does nothing, and with no current track the last entry plays.
        if (!TextUtils.isEmpty(currentUrl)) {
          if (musicList.size() == 1) {
            return;
          }
          int index = 0;
          for (int i = 0; i < musicList.size(); i++) {
            if (TextUtils.equals(((Music) musicList.get(i)).getFileName(), currentUrl)) {
              if (i == 0) {
                index = musicList.size() - 1;
              } else {
                index = i - 1;
              }
              break;
            }
          }
          currentUrl = ((Music) musicList.get(index)).getFileName();
          CommonUtils.startMusic(getActivity(), currentUrl, serviceName);
        } else {
          currentUrl = ((Music) musicList.get(musicList.size() - 1)).getFileName();
          CommonUtils.startMusic(getActivity(), currentUrl, serviceName);
        }
        break;

      case R.id.next:
        // Taps less than 1000 ms apart show a toast instead of skipping. lastNextTime is updated
        // for refused taps too, so rapid tapping keeps being refused until a 1 s pause.
        long duration = System.currentTimeMillis() - lastNextTime;
        if (duration > 1000) {
          if (musicList != null && !musicList.isEmpty()) {
            // Steps forward with wrap-around: with 3 items and the current track at index 2, index
            // becomes 0. An unmatched current file also yields index 0, and with no current track
            // the first entry plays.
            if (!TextUtils.isEmpty(currentUrl)) {
              if (musicList.size() == 1) {
                return;
              }
              int index = 0;
              for (int i = 0; i < musicList.size(); i++) {
                if (TextUtils.equals(((Music) musicList.get(i)).getFileName(), currentUrl)) {
                  if (i + 1 == musicList.size()) {
                    index = 0;
                  } else {
                    index = i + 1;
                  }
                  break;
                }
              }
              currentUrl = ((Music) musicList.get(index)).getFileName();
              CommonUtils.startMusic(getActivity(), currentUrl, serviceName);
            } else {
              currentUrl = ((Music) musicList.get(0)).getFileName();
              CommonUtils.startMusic(getActivity(), currentUrl, serviceName);
            }
          }
        } else {
          ToastUtil.showToast(getActivity(), R.string.room_play_music_onclick_soon);
        }
        lastNextTime = System.currentTimeMillis();
        break;

      default:
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.info("RoomMusicPlayListFragment", "onCreate()");
    receiver = new MusicPlayReceiver(this);
    // roomId must be read before fetchMusicList, which queries the store by it.
    roomId = getArguments().getInt("roomid");
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.play");
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.next");
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.previous");
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.pause");
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.stoptimer");
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.seekto");
    filter.addAction("com.velvivex.activity.fragment.musicplayreceiver.loaddate");
    // Registered on the hosting activity; onDestroy unregisters it through the same activity.
    getActivity().registerReceiver(receiver, filter);
    serviceName = new ComponentName(getActivity(), RoomMusicPlayService.class);
    // A true result means the store was empty, so the list is fetched from the server on a
    // background thread.
    if (fetchMusicList()) {
      new PlayListLoadThread(this).start();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Logger.info("RoomMusicPlayListFragment", "onCreateView()");
    return inflater.inflate(R.layout.room_music_play_list, container, false);
  }

  @Override
  public void onDestroy() {
    Logger.info("RoomMusicPlayListFragment", "onDestroy()");
    getActivity().unregisterReceiver(receiver);
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Taps within 300 ms of the previous tap are ignored. lastClickTime is updated on every tap,
    // whether or not it is ignored.
    long duration = System.currentTimeMillis() - lastClickTime;
    lastClickTime = System.currentTimeMillis();
    if (duration > 300) {
      currentUrl = ((Music) musicList.get(position)).getFileName();
      CommonUtils.startMusic(getActivity(), currentUrl, serviceName);
      // Restarting the timer resumes progress updates for the new track.
      startTimer();
    }
  }

  @Override
  public void onPause() {
    Logger.info("RoomMusicPlayListFragment", "onPause()");
    super.onPause();
  }

  @Override
  public void onResume() {
    Logger.info("RoomMusicPlayListFragment", "onResume()");
    super.onResume();
  }

  @Override
  public void onStart() {
    Logger.info("RoomMusicPlayListFragment", "onStart()");
    // Progress updates run only while the fragment is started; onStop cancels them.
    startTimer();
    super.onStart();
  }

  @Override
  public void onStop() {
    Logger.info("RoomMusicPlayListFragment", "onStop()");
    stopTimer();
    super.onStop();
  }
}
