package com.velvivex.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.RoomListAdapter;
import com.velvivex.db.HallStore;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.RoomPrefs;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.model.BookRecord;
import com.velvivex.model.BookSummary;
import com.velvivex.view.Callback;
import com.velvivex.view.DialogType;
import com.velvivex.view.MyListView;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.ToastUtil;

import java.util.List;

/**
 * 公共房间
 */
public class RoomPublicActivity
    extends BaseActivity
    implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, Callback
{
    private Button backButton;
    private TextView titleView;

    ProgressBar progressBar;
    private EditText roomInput;
    private Button confirmButton;
    List<BookSummary> rooms;
    RoomListAdapter roomAdapter;
    MyListView roomListView;

    ProgressDialog progressDialog;

    boolean loading;

    /**
     * Refresh callback from the list. It runs the same load as an empty cache does in loadData.
     */
    @Override
    public void call(){
        new Thread(new RoomPublicLoadTask(this, true)).start();
    }
    
    /**
     * handler must be non-null; the message is delivered on that handler's thread.
     */
    public void sendMessage(int what, int arg1, Object obj, Handler handler)
    {
    	Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		msg.obj = obj;
		handler.sendMessage(msg);
    }
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.room_public);
    }

    @Override
    protected void initData()
    {
        backButton = (Button)findViewById(R.id.back);
        titleView = (TextView)findViewById(R.id.chat_title);

        progressBar = (ProgressBar)findViewById(R.id.notifbar);

        roomInput = (EditText)findViewById(R.id.hp_room_input_room);
        confirmButton = (Button)findViewById(R.id.hp_room_sure);

        roomListView = (MyListView)findViewById(R.id.hp_balcony_list);
    }

    @Override
    protected void initListener()
    {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        roomListView.setOnItemClickListener(this);
        roomListView.setonRefreshListener(this);
        roomListView.setOnScrollListener(this);
    }

    @Override
    protected void loadData()
    {
        // Cached rooms are shown at once via message 1000. A load thread starts only when the
        // cache is null or empty.
        rooms = HallStore.getInstance(this).getRooms();
        if (rooms == null || rooms.isEmpty())
        {
            new Thread(new RoomPublicLoadTask(this, true)).start();
        }
        else 
        	handler.sendEmptyMessage(1000);
    }

    @Override
    public void onBackPressed()
    {
        DeviceUtil.finishActivity(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back:
            DeviceUtil.finishActivity(this);
            break;
        case R.id.hp_room_sure:
            // 确定加入房间
            String readerId = roomInput.getText().toString().trim();
            if (TextUtils.isEmpty(readerId))
            {
                ToastUtil.showToast(this, R.string.room_number_error);
            }
            else
            {
                // 验证密码
                DeviceUtil.hideKeyboard(this);
                // The dialog reports its result through handler; the typed number is passed along.
                PopupDialog.showPasswordDialog(this, DialogType.passwordDialog, readerId, AppConfig.userId, handler);
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        roomAdapter = new RoomListAdapter(this, rooms, roomListView);
        roomListView.setAdapter(roomAdapter);
        titleView.setText(R.string.room_schedule_check_public);
    }

    Handler handler = new RoomPublicHandler(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        final BookRecord roomDetail = RoomPrefs.loadRoomDetail(this);
        // List positions are one ahead of rooms indices: position 1 maps to rooms index 0.
        final BookSummary summary = (BookSummary)rooms.get(position - 1);

        // An active chat is checked first. The user must confirm leaving it before anything else
        // happens.
        if (MucRoomManager.getInstance2().getChat() != null)
        {
            // 当前已在聊天室中
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(android.R.string.dialog_alert_title));
            String message = getString(R.string.hp_room_entry_notif, RoomPrefs.loadRoomSummary(this).getRoomName());
            builder.setMessage(message);
            builder.setNegativeButton(android.R.string.no, new RoomPublicCancelListener(this));
            builder.setPositiveButton(android.R.string.ok, new RoomPublicExitListener(this));
            builder.create();
            builder.show();
        }
        else if (roomDetail != null && roomDetail.getRating() != summary.getStatus())
        {
            // 本地保存的房间与所选房间不同
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(android.R.string.dialog_alert_title));
            String message = getString(R.string.hp_room_entry_notif, roomDetail.getRating());
            builder.setMessage(message);
            builder.setNegativeButton(android.R.string.no, new RoomPublicStayListener(this));
            builder.setPositiveButton(android.R.string.ok, new RoomPublicDeleteListener(this, summary));
            builder.create();
            builder.show();
        }
        else
        {
            // Reached when there is no chat and either no saved record or a matching one.
            new Thread(new RoomPublicEnterTask(this, summary)).start();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (rooms == null || rooms.isEmpty())
        {
            return;
        }
        int roomSize = rooms.size();
        // Load more only when the size is a multiple of 20 and fewer than 6 rows remain below the
        // view. For example, 40 rooms with first row 30 and 5 visible leaves 5, so it loads. With
        // 45 rooms it never loads.
        if (roomSize % 20 == 0 && roomSize - visibleItemCount - firstVisibleItem < 6)
        {
            // 加载更多房间
            new Thread(new RoomPublicLoadTask(this, false)).start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    protected void onStart()
    {
        // The room number field is cleared every time the screen becomes visible again.
        roomInput.setText("");
        super.onStart();
    }
}
