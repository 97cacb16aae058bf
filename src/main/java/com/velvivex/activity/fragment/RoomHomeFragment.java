/*
 * Builds the room home screen. Entry tiles open room activities, a room-number box opens a
 * password dialog, and a paged room list is filled by background tasks. The first page loads when
 * the activity is created and again on pull-to-refresh through call(). Further pages load from
 * onScroll when the last page came back full. On each start, the fragment loads history, decides
 * between the room_new and room_me tile, stops the music service when no room remains, and sizes
 * the tiles from the screen width. Results come back through the handler and the shared roomList
 * and loading fields.
 */
package com.velvivex.activity.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.LiveRoomListActivity;
import com.velvivex.activity.RoomInfoActivity;
import com.velvivex.activity.RoomPublicActivity;
import com.velvivex.activity.RoomScheduleActivity;
import com.velvivex.activity.RoomWaveActivity;
import com.velvivex.activity.XRoomListFixedActivity;
import com.velvivex.activity.XmppRoomChatActivity;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.RoomListAdapter;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookSummary;
import com.velvivex.service.RoomMusicPlayService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.CommonUtils;
import com.velvivex.util.Logger;
import com.velvivex.util.RoomPrefs;
import com.velvivex.view.Callback;
import com.velvivex.view.DialogType;
import com.velvivex.view.MyListView;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.ToastUtil;
import com.velvivex.xmpp.MucRoomManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RoomHomeFragment extends Fragment implements View.OnClickListener,
    AbsListView.OnScrollListener, AdapterView.OnItemClickListener, Callback {

  /**
   * Handed to the password dialog so its result returns to this fragment as messages.
   */
  Handler handler = new RoomInfoHandler(this);

  TextView dynamicContent;

  private TextView dynamicContentSecond;

  private BookRecord myRoom;

  private EditText roomInput;

  private Button confirmButton;

  View liveView;

  private View themeView;

  private View cityView;

  private View publicView;

  private View shakeView;

  private View meView;

  MyListView roomListView;

  RoomListAdapter roomAdapter;

  /**
   * Static, so both sets are shared by every instance of this fragment.
   */
  static Set<String> joinedRooms = new HashSet<String>();

  static Set<String> visitedRooms = new HashSet<String>();

  boolean loading;

  List<BookSummary> roomList;

  ProgressDialog progressDialog;

  private String tag = "BalconyFragment";

  /**
   * Scrolls the given text across the two dynamic-content views, passing a QueueAdvancer bound to
   * this fragment as the callback.
   */
  final void startDynamicText(String dynamicGivenText) {
    CommonUtils.scrollText(dynamicContent, dynamicContentSecond, dynamicGivenText,
        new QueueAdvancer(this));
  }

  /**
   * Serves both as the list's refresh callback and as the first load in onActivityCreated. Runs
   * RoomListLoadTask off the UI thread with the flag true, while the paging load in onScroll
   * passes false.
   */
  @Override
  public void call() {
    new Thread(new RoomListLoadTask(this, true)).start();
  }

  /**
   * Fills what, arg1 and obj from the arguments and queues the message on msgHandler, which must
   * not be null.
   */
  public void sendMessage(int msgWhat, int msgArg, Object msgObject, Handler msgHandler) {
    Message msg = new Message();
    msg.what = msgWhat;
    msg.arg1 = msgArg;
    msg.obj = msgObject;
    msgHandler.sendMessage(msg);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    roomInput = (EditText) getView().findViewById(R.id.hp_room_input_room);
    dynamicContent = (TextView) getView().findViewById(R.id.hp_room_dynamic_content);
    dynamicContentSecond = (TextView) getView().findViewById(R.id.hp_room_dynamic_content1);
    confirmButton = (Button) getView().findViewById(R.id.hp_room_sure);
    roomInput = (EditText) getView().findViewById(R.id.hp_room_input_room);
    liveView = getView().findViewById(R.id.room_live);
    cityView = getView().findViewById(R.id.room_city);
    shakeView = getView().findViewById(R.id.room_shake);
    themeView = getView().findViewById(R.id.room_theme);
    publicView = getView().findViewById(R.id.room_public);
    meView = getView().findViewById(R.id.room_me);
    confirmButton.setOnClickListener(this);
    liveView.setOnClickListener(this);
    cityView.setOnClickListener(this);
    meView.setOnClickListener(this);
    shakeView.setOnClickListener(this);
    themeView.setOnClickListener(this);
    publicView.setOnClickListener(this);
    getView().findViewById(R.id.hp_room_quickentry).setOnClickListener(this);
    getView().findViewById(R.id.room_myroom).setOnClickListener(this);
    getView().findViewById(R.id.room_schedlue_btn).setOnClickListener(this);
    roomListView = (MyListView) getView().findViewById(R.id.hp_balcony_list);
    // The adapter is built with whatever roomList holds at this point.
    roomAdapter = new RoomListAdapter(getActivity(), roomList, roomListView);
    roomListView.setAdapter(roomAdapter);
    roomListView.setOnItemClickListener(this);
    roomListView.setOnScrollListener(this);
    roomListView.setonRefreshListener(this);
    // The first load starts only after the adapter and listeners are in place.
    call();
  }

  @Override
  public void onClick(View view) {
    Intent intent;
    switch (view.getId()) {
      case R.id.hp_room_sure:
        // The input is trimmed, so text of only spaces counts as empty and shows the error toast.
        String roomNumber = roomInput.getText().toString().trim();
        if (TextUtils.isEmpty(roomNumber)) {
          ToastUtil.showToast(getActivity(), R.string.room_number_error);
        } else {
          CommonUtils.hideKeyboard(getActivity());
          // The dialog receives the room number, the user id and this fragment's handler to report
          // back through.
          PopupDialog.showPasswordDialog(getActivity(), DialogType.passwordDialog,
              roomNumber, AppConfig.userId, handler);
        }
        break;
      case R.id.room_schedlue_btn:
        startActivity(new Intent(getActivity(), RoomScheduleActivity.class));
        CommonUtils.applyTransition(getActivity());
        break;
      case R.id.room_live:
        startActivity(new Intent(getActivity(), LiveRoomListActivity.class));
        CommonUtils.applyTransition(getActivity());
        break;
      case R.id.room_theme:
        intent = new Intent(getActivity(), XRoomListFixedActivity.class);
        intent.putExtra("xroomtype", 1);
        startActivity(intent);
        CommonUtils.applyTransition(getActivity());
        break;
      case R.id.room_city:
        intent = new Intent(getActivity(), XRoomListFixedActivity.class);
        intent.putExtra("xroomtype", 2);
        startActivity(intent);
        CommonUtils.applyTransition(getActivity());
        break;
      case R.id.room_public:
        startActivity(new Intent(getActivity(), RoomPublicActivity.class));
        CommonUtils.applyTransition(getActivity());
        break;
      case R.id.room_shake:
        startActivity(new Intent(getActivity(), RoomWaveActivity.class));
        CommonUtils.applyTransition(getActivity());
        break;
      case R.id.room_me:
        // If a chat object exists but is not joined, the tap does nothing.
        if (MucRoomManager.getInstance2().getChat() != null) {
          if (MucRoomManager.getInstance2().getChat().isJoined()) {
            intent = new Intent(getActivity(), XmppRoomChatActivity.class);
            intent.putExtra("xroomvo", RoomPrefs.loadRoomSummary(getActivity()));
            startActivity(intent);
            CommonUtils.applyTransition(getActivity());
          }
        } else {
          // Without a chat, a saved room opens its info screen. Otherwise leftover room info is
          // cleared and the schedule screen opens.
          if (RoomPrefs.loadRoomDetail(getActivity()) != null) {
            intent = new Intent(getActivity(), RoomInfoActivity.class);
            intent.putExtra("roominfovo", RoomPrefs.loadRoomDetail(getActivity()));
            startActivity(intent);
            CommonUtils.applyTransition(getActivity());
          } else {
            RoomPrefs.clearRoomInfo(getActivity());
            startActivity(new Intent(getActivity(), RoomScheduleActivity.class));
            CommonUtils.applyTransition(getActivity());
          }
        }
        break;
      case R.id.room_myroom:
        myRoom = RoomPrefs.loadRoomDetail(getActivity());
        // With no saved room the tap is ignored.
        if (myRoom != null) {
          Intent intent2 = new Intent(getActivity(), RoomInfoActivity.class);
          intent2.putExtra("roominfovo", myRoom);
          startActivity(intent2);
          CommonUtils.applyTransition(getActivity());
        }
        break;
      case R.id.hp_room_quickentry:
        // Runs off the UI thread.
        new Thread(new RandomRoomTask(this)).start();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Adds the hosting activity to BaseActivity's shared runningActivities collection.
    BaseActivity.runningActivities.add(getActivity());
    Logger.info(this.tag, "onCreate()");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Logger.info(this.tag, "onCreateView()");
    return inflater.inflate(R.layout.hp_room_new_26, container, false);
  }

  @Override
  public void onDestroy() {
    Logger.info(this.tag, "onDestroy()");
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    BookRecord myroom = RoomPrefs.loadRoomDetail(getActivity());
    // Positions are offset by one, so row 1 maps to roomList index 0 and row 0 is not a room.
    BookSummary bookSummaryVO = (BookSummary) roomList.get(position - 1);
    // When a saved room's rating differs from the clicked room's status, the user must confirm
    // before ExitConfirmListener handles the clicked room. Otherwise EnterRoomTask starts at once
    // on its own thread.
    if ((myroom != null) && (myroom.getRating() != bookSummaryVO.getStatus())) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getString(android.R.string.dialog_alert_title));
      builder.setMessage(getString(R.string.hp_room_entry_notif,
          Integer.valueOf(myroom.getRating())));
      builder.setNegativeButton(android.R.string.no, new DismissListener(this));
      builder.setPositiveButton(android.R.string.ok, new ExitConfirmListener(this, bookSummaryVO));
      builder.create();
      builder.show();
    } else {
      new Thread(new EnterRoomTask(this, bookSummaryVO)).start();
    }
  }

  @Override
  public void onPause() {
    Logger.info(this.tag, "onPause()");
    super.onPause();
  }

  @Override
  public void onResume() {
    Logger.info(this.tag, "onResume()");
    super.onResume();
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Load the next page when a full page is shown and the end is near.
    if ((roomList != null) && (!roomList.isEmpty()) && (roomList.size() % 20 == 0)) {
      // Counts rows left below the visible window: 40 loaded, first visible 30 and 6 visible leave
      // 4, which is under 6 and starts the next page. A size that is not a multiple of 20 means
      // the last page came back short, so nothing loads. The isEmpty check matters because 0 % 20
      // is also 0.
      int remaining = roomList.size() - visibleItemCount - firstVisibleItem;
      if (remaining < 6) {
        new Thread(new RoomListLoadTask(this, false)).start();
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  @Override
  public void onStart() {
    Logger.info(this.tag, "onStart()");
    // Sets the shared homeVisible flag before the history load starts.
    CommonUtils.homeVisible = true;
    new Thread(new HistoryLoadTask(this)).start();
    // With neither a chat nor a saved room, leftover room info is cleared, the music service is
    // stopped and the me tile shows room_new. Otherwise it shows room_me.
    if ((MucRoomManager.getInstance2().getChat() == null)
        && (RoomPrefs.loadRoomDetail(getActivity()) == null)) {
      RoomPrefs.clearRoomInfo(getActivity());
      getActivity().stopService(new Intent(getActivity(), RoomMusicPlayService.class));
      meView.setBackgroundResource(R.drawable.room_new);
    } else {
      meView.setBackgroundResource(R.drawable.room_me);
    }
    DisplayMetrics dm = getResources().getDisplayMetrics();
    // For full-width tiles, the width is the screen less 12dp and the height is 180/616 of the
    // width with integer division. At 1080px and density 3 that gives 1044 by 305.
    int width = (int) (dm.widthPixels - 12 * dm.density);
    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width * 180 / 616);
    liveView.setLayoutParams(param);
    meView.setLayoutParams(param);
    // For half-width tiles, the width is half the screen less 9dp and the height is 190/302 of the
    // width. At 1080px and density 3 that gives 513 by 322.
    width = (int) (dm.widthPixels / 2 - 9 * dm.density);
    param = new LinearLayout.LayoutParams(width, width * 190 / 302);
    // One LayoutParams object is passed to all four half tiles, with rightMargin changed between
    // the calls.
    themeView.setLayoutParams(param);
    param.rightMargin = (int) (6 * dm.density);
    cityView.setLayoutParams(param);
    param.rightMargin = 0;
    publicView.setLayoutParams(param);
    param.rightMargin = (int) (6 * dm.density);
    shakeView.setLayoutParams(param);
    // LiveUrlThread runs on its own thread with this fragment.
    new LiveUrlThread(this).start();
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
