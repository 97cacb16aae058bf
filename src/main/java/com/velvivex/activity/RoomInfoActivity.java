/*
 * Shows one room's details, taken from the serialized BookRecord passed under the "roominfovo"
 * extra, and offers invite, enter and destroy actions. initView reads the record and finishes the
 * screen when it is missing, and initData binds the views. onCreate fills the views once
 * super.onCreate returns, so it relies on roomInfo and the view fields already being set by then.
 * Enter and destroy run their work on new threads, while invite opens InviteFriendActivity with
 * the same record.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.UserPrefs;
import com.velvivex.model.BookRecord;
import com.velvivex.view.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 房间信息，包括加入房间，销毁房间
 */
public class RoomInfoActivity
    extends BaseActivity
{
    private TextView roomIdView;
    private TextView roomNameView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView passwordView;
    private TextView passwordLineView;
    private ImageView roomTypeIcon;

    private Button inviteButton;
    private Button enterButton;
    private Button destroyButton;    
    private Button backButton;    

    private TextView titleView;

    private LinearLayout privateLayout;
    private LinearLayout supportLayout;
    
    BookRecord roomInfo;
    
    ProgressDialog progressDialog;
    
    /**
     * Reformats a "yyyy-MM-dd HH:mm" string into year, month and day form with the weekday, using
     * the device's default locale; under a Chinese locale E gives names starting with 星期, which
     * are shortened to the 周 form. Any parse failure, including a null input, is caught and the
     * input is returned unchanged.
     */
    public static String formatDateTime(String dateStr)
    {
        try
        {
            String format = "yyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(dateStr);
            format = "yyyy年M月dd日 E HH:mm";
            sdf = new SimpleDateFormat(format);
            return sdf.format(date).replace("星期", "周");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return dateStr;
    }
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.room_info);
        
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // The record must arrive under this key; invite passes the same key on to
            // InviteFriendActivity.
            roomInfo = (BookRecord)extras.getSerializable("roominfovo");
            if (roomInfo == null)
            {
                // finish() does not stop this method or the rest of onCreate, which is why
                // onCreate returns early when roomInfo is null.
                finish();
                ToastUtil.showToast(this, R.string.room_info_getroominfo_error);
            }
        }
        else
        {
            finish();
            ToastUtil.showToast(this, R.string.room_info_getroominfo_error);
        }
        
    }
    
    @Override
    protected void initData()
    {
        backButton = (Button)findViewById(R.id.back);
        titleView = (TextView)findViewById(R.id.chat_title);
    
        roomIdView = (TextView)findViewById(R.id.room_info_roomid);
        roomNameView = (TextView)findViewById(R.id.room_info_roomname);
        passwordView = (TextView)findViewById(R.id.room_info_password);
        passwordLineView = (TextView)findViewById(R.id.room_info_password_line);
        
        startTimeView = (TextView)findViewById(R.id.room_info_starttime);
        endTimeView = (TextView)findViewById(R.id.room_info_endtime);
        roomTypeIcon = (ImageView)findViewById(R.id.room_info_type);
        
        inviteButton = (Button)findViewById(R.id.room_info_invite_friend);
        enterButton = (Button)findViewById(R.id.room_info_enter);
        destroyButton = (Button)findViewById(R.id.room_info_destroy);
        
        privateLayout = (LinearLayout)findViewById(R.id.room_info_private_linear);
        supportLayout = (LinearLayout)findViewById(R.id.room_info_support_number_linear);
    }

    @Override
    protected void initListener()
    {
        inviteButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        destroyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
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
        // Both 0 and -1 count as no cached user id, so the id is reloaded from saved preferences
        // before any action runs.
        if (AppConfig.userId==0 || AppConfig.userId == -1){
        	AppConfig.userId=UserPrefs.loadUser(this).getId();
        }
        switch (v.getId())
        {
        case R.id.back:
            DeviceUtil.finishActivity(this);
            break;
        case R.id.room_info_invite_friend:
            Intent intent = new Intent(this, InviteFriendActivity.class);
            intent.putExtra("roominfovo", roomInfo);
            startActivity(intent);
            overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
            break;
        case R.id.room_info_enter:
            // Taps are ignored while joining is true, so repeated taps do not start overlapping
            // checks.
            if (!joining)
            {
                new Thread(new RoomCheckRunnable(this)).start();
            }
            break;
        case R.id.room_info_destroy:
            // RoomJoinRunnable runs on its own thread so its work stays off the UI thread.
            new Thread(new RoomJoinRunnable(this)).start();
            break;
        default:
            break;
        }
    }
    
    boolean joining = false;
    final private int msgLoad = 1000;
    final private int msgJoin = 1001;
    final private int msgLeave = 1002;
    final private int msgDestroy = 1003;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 没有房间信息时已经结束
        if (roomInfo == null)
        {
            return;
        }
        // The record's rating is shown as the room id, lastChapter as its name, and author and
        // cover as the start and end times.
        roomIdView.setText(String.valueOf(roomInfo.getRating()));
        roomNameView.setText(roomInfo.getLastChapter());
        startTimeView.setText(formatDateTime(roomInfo.getAuthor()));
        endTimeView.setText(formatDateTime(roomInfo.getCover()));
        titleView.setText(R.string.room_info_title);
        
        // An empty url marks a public room: the password rows are hidden and the support-number
        // row gets its margins set in code, converting dp to pixels by screen density; e.g.
        // density 2.0 gives 22 px top and 69 px bottom after truncation.
        if (roomInfo.isUrlEmpty())
        {
            privateLayout.setVisibility(View.GONE);
            passwordLineView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int)(11.3 * getResources().getDisplayMetrics().density);
            layoutParams.bottomMargin = (int)(34.67 * getResources().getDisplayMetrics().density);
            supportLayout.setLayoutParams(layoutParams);
            roomTypeIcon.setImageResource(R.drawable.room_public_icon);
        }
        else
        {
            // Otherwise the url is shown as the room password and the private icon is used.
            privateLayout.setVisibility(View.VISIBLE);
            passwordView.setText(roomInfo.getUrl());
            roomTypeIcon.setImageResource(R.drawable.room_private_icon);
        }
        
        // Only the user whose id equals the record's readers value sees the destroy button.
        destroyButton.setVisibility(AppConfig.userId != roomInfo.getReaders() ? View.GONE : View.VISIBLE);
    }

    /**
     * Created along with the activity instance, so it exists before any click can start a
     * background runnable.
     */
    Handler handler = new RoomInfoHandler(this);
}
