/*
 * Lists a room's members in a grid and links to the room's details, its chat background and each
 * member's personal page. loadData builds the member list either by parsing the "||"-separated
 * entries in RoomService.onlineUserList or, when that is empty and nothing is loaded yet, by
 * asking RoomApi for the room's users, then posts msgLoaded after half a second. The grid adapter
 * is built in onCreate, and the cell one past the last member opens the invite screen. onResume
 * closes the screen once there is neither a saved room detail nor an active chat.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.MemberGridAdapter;
import com.velvivex.api.RoomApi;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.Logger;
import com.velvivex.util.RoomPrefs;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.model.BookRecord;
import com.velvivex.model.ReadingProgress;
import com.velvivex.service.RoomService;
import com.velvivex.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class RoomInfoMoreMemberActivity
    extends BaseActivity
    implements AdapterView.OnItemClickListener
{
    private TextView titleView;

    private Button backButton;

    ScrollGridView memberGrid;

    MemberGridAdapter memberAdapter;

    List members;

    private RelativeLayout backgroundLayout;

    private RelativeLayout infoLayout;

    private BookRecord roomInfo;

    ProgressDialog progressDialog;
    
    @Override
    protected void initView()
    {
        setContentView(R.layout.room_more_member);
    }

    private void setTitleText(BookRecord roomDetail)
    {
        titleView.setText(R.string.room_info_more_title);
    }

    @Override
    protected void initData()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            roomInfo = (BookRecord)bundle.getSerializable("roominfovo");
        }

        backgroundLayout = (RelativeLayout)findViewById(R.id.room_info_more_background_rela);
        // Downloaded records hide the background entry, but the owner check below runs afterwards
        // and shows it again, so the owner always sees it.
        if (roomInfo != null && roomInfo.isDownloaded())
        {
            backgroundLayout.setVisibility(View.GONE);
        }
        
        infoLayout = (RelativeLayout)findViewById(R.id.room_info_more_info_rela);
        titleView = (TextView)findViewById(R.id.chat_title);
        backButton = (Button)findViewById(R.id.back);
        if (roomInfo != null && AppConfig.userId==roomInfo.getReaders())
        {
            backgroundLayout.setVisibility(View.VISIBLE);
        }
        memberGrid = (ScrollGridView)findViewById(R.id.room_more_member_grid);
        setTitleText(roomInfo);
    }

    @Override
    protected void initListener()
    {
        backButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);

        memberGrid.setOnItemClickListener(this);
    }

    @Override
    protected void loadData()
    {
        try
        {
            // A non-empty online list takes priority and always replaces members with a freshly
            // parsed list.
            if (!RoomService.onlineUserList.isEmpty())
            {
                members = new ArrayList();
                List list = RoomService.onlineUserList;
                String str;
                String[] arrayStr;
                ReadingProgress progress = null;
                for (Object object : list)
                {
                    str = (String)object;
                    try
                    {
                        // name||position||chapter||progress
                        progress = new ReadingProgress();
                        // The separator is a regex, so the pipes are escaped; e.g. "a||12||c||40"
                        // yields name a, position 12, chapter c and progress 40.
                        arrayStr = str.split("\\|\\|");
                        progress.setName(arrayStr[0]);
                        progress.setPosition(Integer.parseInt(arrayStr[1]));
                        progress.setChapter(arrayStr[2]);
                        progress.setProgress(Integer.parseInt(arrayStr[3]));
                        members.add(progress);
                    }
                    catch (Exception e)
                    {
                        // An entry with fewer than four parts or a non-numeric number throws
                        // before it is added; it is logged and skipped, and the rest of the list
                        // is still parsed.
                        e.printStackTrace();
                        Logger.error("RoomInfoMoreMemberActivity", "warn !! warn !! dear admin Illegal members to enter.");
                    }
                }
            }
            else if (members == null || members.isEmpty()) // 没人的时候
            {
                // Reached only when there are no online entries and no members from an earlier
                // load; the rating is passed as the room id.
                RoomApi roomApi = new RoomApi();
                members = roomApi.getRoomUsers(String.valueOf(roomInfo.getRating()));
            }
            
            // Posted 500 ms later whichever branch ran; an exception that reaches the outer catch
            // skips it, since that catch only prints.
            handler.sendEmptyMessageDelayed(msgLoaded, 500);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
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
        case R.id.room_info_more_info_rela:
            Intent infoIntent = new Intent(this, RoomInfoMore.class);
            infoIntent.putExtra("roominfovo", roomInfo);
            startActivity(infoIntent);
            overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
            break;
        case R.id.room_info_more_background_rela:
            Intent bgIntent = new Intent(this, RoomChatBackgroundActivity.class);
            bgIntent.putExtra("roominfovo", roomInfo);
            startActivity(bgIntent);
            overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The adapter gets whatever members holds at this point, which may still be null.
        memberAdapter = new MemberGridAdapter(this, members, memberGrid, roomInfo);
        memberGrid.setAdapter(memberAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = null;
        // The grid has one extra cell after the members for inviting; e.g. with three members,
        // position 3 opens the invite screen, as does any tap when the list is null or empty.
        if (members == null || members.isEmpty() || position == members.size()) // 邀请好友
        {
            intent = new Intent(this, InviteFriendActivity.class);
            intent.putExtra("roominfovo", roomInfo);
        }
        else
        {
            intent = new Intent(this, PersonalMainPageActivity.class);
            // A member's position field is what gets passed as the user id.
            intent.putExtra("userId", ((ReadingProgress)members.get(position)).getPosition());
        }
        startActivity(intent);
        // Every item tap also closes this screen after starting the next one.
        DeviceUtil.finishActivityWithAnim(this);
    }

    /**
     * Message codes for the handler; loadData sends msgLoaded.
     */
    final private int msgBackground = 10000;

    final private int msgInfo = 10001;

    final private int msgEnter = 10002;

    final private int msgInvite = 10003;

    final private int msgLoaded = 10004;

    private Handler handler = new RoomInfoMoreMemberHandler(this);

    @Override
    protected void onResume()
    {
        super.onResume();
        // Closes the screen once there is neither a saved room detail nor an active chat.
        if(RoomPrefs.loadRoomDetail(this)==null&&MucRoomManager.getInstance2().getChat()==null){
        	finish();
        }
    }
}
