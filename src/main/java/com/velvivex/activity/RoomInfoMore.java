/*
 * Shows a fuller view of a room from the BookRecord under "roominfovo" and handles leaving or
 * destroying it. initData reads the record, binds the views and fills them through fillRoomInfo,
 * so the record must be present in the intent. The destroy button either leaves the chat room
 * directly and reports through the handler, or runs RoomExitRunnable on a new thread, depending on
 * the record's downloaded flag.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.DeviceUtil;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.model.BookRecord;

/**
 * 房间信息详情
 */
public class RoomInfoMore
    extends BaseActivity
{
    private TextView titleView;
    private Button backButton;
    
    private TextView roomIdView;
    private TextView roomNameView;
    private TextView passwordView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView supportNumberView;    
    Button destroyButton;    
    
    BookRecord roomInfo;
    
    private LinearLayout noRoomLayout;
    
    ProgressDialog progressDialog;
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.room_info_more);
    }

    /**
     * Writes the record's fields straight into the views; unlike RoomInfoActivity, the start and
     * end times are shown as stored, without reformatting.
     */
    private void fillRoomInfo(BookRecord roomDetail)
    {
        String num = "";
        titleView.setText(R.string.room_info_more_title);
        num = String.valueOf(roomDetail.getRating());
        roomIdView.setText(num);
        roomNameView.setText(roomDetail.getLastChapter());
        num = roomDetail.getUrl();
        passwordView.setText(num);

        num = roomDetail.getAuthor();
        startTimeView.setText(num);
        num = roomDetail.getCover();
        endTimeView.setText(num);

        // Only downloaded records hide the no-room row and show the fixed maximum-member text;
        // otherwise both keep their layout defaults.
        if (roomDetail.isDownloaded())
        {
            noRoomLayout.setVisibility(View.GONE);
            supportNumberView.setText(R.string.xroom_member_max);
        }
    }
    
    @Override
    protected void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            roomInfo = (BookRecord)bundle.getSerializable("roominfovo");            
        }
        
        titleView = (TextView)findViewById(R.id.chat_title);
        backButton = (Button)findViewById(R.id.back);
        
        roomIdView = (TextView)findViewById(R.id.room_info_roomid);
        roomNameView = (TextView)findViewById(R.id.room_info_roomname);
        passwordView = (TextView)findViewById(R.id.room_info_password);

        startTimeView = (TextView)findViewById(R.id.room_info_starttime);
        endTimeView = (TextView)findViewById(R.id.room_info_endtime);
        supportNumberView = (TextView)findViewById(R.id.room_info_support_number);
        destroyButton = (Button)findViewById(R.id.room_info_destroy);

        noRoomLayout = (LinearLayout)findViewById(R.id.room_info_noxroom);
        
        // roomInfo is used here without a null check, so this screen expects the extra to be
        // present.
        fillRoomInfo(roomInfo);
    }

    @Override
    protected void initListener()
    {
        backButton.setOnClickListener(this);
        destroyButton.setOnClickListener(this);
    }

    @Override
    protected void loadData(){}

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
        case R.id.room_info_destroy:
            if (roomInfo.isDownloaded())
            {
                // Disabled first so the button cannot trigger another leave after this one.
                destroyButton.setEnabled(false);
                try
                {
                    MucRoomManager.getInstance2().leaveRoom(this);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Sent whether or not leaveRoom threw, since the exception is only printed.
                handler.sendEmptyMessage(msgDestroyStart);
            }
            else
            {
                // Records that are not downloaded go through RoomExitRunnable on a background
                // thread instead.
                new Thread(new RoomExitRunnable(this)).start();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Handler message codes; as private final constants they can be used in onClick even though
     * they are declared below it.
     */
    private final int msgDestroyStart = 10000;
    private final int msgDestroyDone = 10001;
    private final int msgLeave = 10002;
    private final int msgError = 10003;
    Handler handler = new RoomExitHandler(this);
}
