/*
 * Room picker that loads a fixed room list of the type passed in the "xroomtype" extra and shows
 * it in a grid. On a pick it either broadcasts a success action at once when XmppManager is
 * online, or builds an XMPP login. Broadcast results come back through RoomEnterReceiver, which is
 * registered in onStart and unregistered in onStop. Loading progress and errors are reported as
 * message codes to RoomListHandler.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.RoomFixedAdapter;
import com.velvivex.api.RoomApi;
import com.velvivex.model.BookShelfItem;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;
import com.velvivex.util.UserPrefs;
import com.velvivex.xmpp.LoginThread;
import com.velvivex.xmpp.XmppManager;

import java.util.List;

public class XRoomListFixedActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 返回按钮
     */
    private Button backButton;

    /**
     * 包房列表
     */
    private GridView roomGrid;

    /**
     * 包房数据
     */
    RoomFixedAdapter roomAdapter;

    /**
     * 包房列表
     */
    List rooms;

    /**
     * 选择的包房
     */
    BookShelfItem selectedRoom;

    /**
     * 公用加载对话框
     */
    ProgressDialog progressDialog;

    /**
     * 进入房间加载对话框
     */
    ProgressDialog joinDialog;
    /**
     * 进入房间结果广播接收器
     */
    private RoomEnterReceiver resultReceiver;
    /**
     * 房间类型
     */
    private int roomType;
    /**
     * 作弊计数
     */
    private int clickCount = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.room_fixed_list);
        // The launching intent must carry extras, or this throws a NullPointerException. A
        // roomType of 1 picks the theme title in onCreate; any other value picks the city title.
        roomType = getIntent().getExtras().getInt("xroomtype");
    }

    @Override
    protected void initData() {
        backButton = (Button) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.chat_title);
        confirmButton = (Button) findViewById(R.id.sure);
        progressBar = (ProgressBar) findViewById(R.id.notifbar);
        roomGrid = (GridView) findViewById(R.id.room_fixed_list);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        roomGrid.setOnItemClickListener(this);
        titleView.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // roomType and titleView are assigned only in initView and initData, so both must have run
        // before this point.
        if (roomType == 1) {
            titleView.setText(R.string.xroom_title_theme);
        } else {
            titleView.setText(R.string.xroom_title_city);
        }
        // rooms is still null here unless loadData has already filled it.
        roomAdapter = new RoomFixedAdapter(rooms, this, roomGrid);
        roomGrid.setAdapter(roomAdapter);

    }

    @Override
    public void onBackPressed() {
        DeviceUtil.goBack(this);
    }

    @Override
    protected void loadData() {
        try {
            // Codes go out in the order start, loaded, end on success, or error, end on failure,
            // so MSG_LOADING_END is posted either way.
            handler.sendEmptyMessage(MSG_LOADING_START);
            // This is a blocking network call; rooms is replaced only when it returns without
            // throwing.
            rooms = new RoomApi().getFixedRoomList(roomType);
            handler.sendEmptyMessage(MSG_ROOMS_LOADED);
            handler.sendEmptyMessage(MSG_LOADING_END);
        } catch (Exception e) {
            handler.sendEmptyMessage(MSG_ERROR);
            handler.sendEmptyMessage(MSG_LOADING_END);
            e.printStackTrace();
        }
    }

    /**
     * 进入房间
     *
     * @param v
     */
    final void enterChatRoom(Context v) {
        // The chosen room travels as the "xroomvo" extra, and finishing afterwards removes this
        // list from the back stack.
        Intent i = new Intent(v, XmppRoomChatActivity.class);
        i.putExtra("xroomvo", selectedRoom);
        startActivity(i);
        overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                DeviceUtil.goBack(this);
                break;
            case R.id.sure:
                // Hiding the button means it cannot start a second RoomListLoadThread.
                confirmButton.setVisibility(View.GONE);
                new RoomListLoadThread(this).start();
                break;
            case R.id.chat_title:
                // The first twenty title taps only count up. The twenty-first builds a fixed test
                // room and enters it through init as if it were picked from the grid. onStop
                // resets the count.
                if (clickCount == 20) {
                    clickCount = 0;
                    selectedRoom = new BookShelfItem();
                    selectedRoom.setState("csbf01");
                    selectedRoom.setPriority(1);
                    selectedRoom.setName("测试包房");
                    init();
                } else {
                    clickCount++;
                }
                break;

        }
    }

    private void init() {
        // When XMPP is already online, the success action is broadcast straight away to the
        // receiver registered in onStart.
        if (XmppManager.getInstance().isOnline()) {
            Intent i = new Intent(
                    "com.velvivex.activity.fragment.roomnewfragment.success");
            this.sendBroadcast(new Intent(i));
        } else {
            // The account's "@" becomes "-0-" in the XMPP user name, so "a@b" turns into "a-0-b".
            String username = UserPrefs.loadUser(this).getAccount().replace("@", "-0-");
            String access_Secret = "";
            String[] xmppMsg = new String[]{username, access_Secret};
            new LoginThread(handler, 1000, xmppMsg, this);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes rooms directly, so the grid must show the same list that rooms holds.
        selectedRoom = (BookShelfItem) rooms.get(position);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        Logger.info("XRoomListFixedActivity", "onStart()");
        // A fresh receiver is made and registered on every start, matching the single unregister
        // in onStop; both room actions share one filter.
        this.resultReceiver = new RoomEnterReceiver(this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter
                .addAction("com.velvivex.activity.fragment.roomnewfragment.success");
        mIntentFilter
                .addAction("com.velvivex.activity.fragment.roomnewfragment.error");
        this.registerReceiver(resultReceiver, mIntentFilter);
        super.onStart();
    }

    @Override
    public void onStop() {
        clickCount = 0;
        // This must stay paired with the register in onStart, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        this.unregisterReceiver(resultReceiver);
        super.onStop();
    }

    /**
     * Message codes sent to RoomListHandler. MSG_ROOMS_LOADED, MSG_ERROR, MSG_LOADING_START and
     * MSG_LOADING_END are the ones this class posts.
     */
    private final int MSG_ROOMS_LOADED = 1000;
    private final int MSG_ERROR = 4000;
    private final int MSG_LOADING_START = 1001;
    private final int MSG_LOADING_END = 1002;
    private final int MSG_JOIN_SUCCESS = 1004;
    private final int MSG_JOIN_FAILED = 1005;
    private final int MSG_ENTER_ROOM = 1006;
    private final int MSG_DIALOG_SHOW = 1007;
    private final int MSG_DIALOG_HIDE = 1008;

    /**
     * Receives every code posted by loadData, and is also handed to LoginThread with code 1000.
     */
    Handler handler = new RoomListHandler(this);
    Button confirmButton;
    ProgressBar progressBar;
}
