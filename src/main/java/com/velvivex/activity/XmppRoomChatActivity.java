/*
 * Runs a chat-room screen. It reads the room from the launching intent, joins the XMPP room under
 * a packed nickname, loads stored history from ChatStore and shows it through RoomChatAdapter.
 * Text and sticker messages are added to the shared messages list, saved to ChatStore and sent
 * through MucRoomManager. Photos and voice clips are saved to files and handed to sender thread
 * classes. Incoming room broadcasts reach a receiver that is registered only between onResume and
 * onPause. List redraws and panel or disconnect events are posted to handler, and voice capture is
 * split between init and stopRecording, with a one-second timer task in between.
 */
package com.velvivex.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.SlidingBaseActivity;
import com.velvivex.adapter.EmojiGridAdapter;
import com.velvivex.adapter.EmojiMode;
import com.velvivex.adapter.EmojiPagerAdapter;
import com.velvivex.adapter.RoomChatAdapter;
import com.velvivex.api.RoomApi;
import com.velvivex.application.ActivityStack;
import com.velvivex.db.ChatStore;
import com.velvivex.model.BaseBean;
import com.velvivex.model.BookShelfItem;
import com.velvivex.model.LyricBlock;
import com.velvivex.model.Song;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.RoomService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BitmapHelper;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.FaceManager;
import com.velvivex.util.FileManager;
import com.velvivex.util.ImageViewUtils;
import com.velvivex.util.PcmRecorder;
import com.velvivex.util.RoomPrefs;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.DialogType;
import com.velvivex.view.MediaKind;
import com.velvivex.view.PopupDialog;
import com.velvivex.view.ToastUtil;
import com.velvivex.xmpp.MucRoomManager;
import com.velvivex.xmpp.XmppManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.XMPPException;

/**
 * 包房聊天Activity
 */
public class XmppRoomChatActivity extends SlidingBaseActivity implements OnPageChangeListener, OnItemClickListener {
	// Fields the helper classes of this screen read and write.
	int[] windowLocation;


    protected final String tag = "XmppRoomChatActivity";
    private Button backButton;
    private TextView titleView;
    private Button playlistButton;
    private Button moreToggleButton;
    private Button moreButton;
    private TextView leaveMsgView;
    ListView chatList;
    BookShelfItem roomVo;
    EditText inputEdit;
    private Button videoButton;
    Button videoSayButton;
    private Button sendButton;
    LinearLayout moreLinear;
    private LinearLayout singLinear;
    private LinearLayout sendSongLinear;
    private LinearLayout photoLinear;
    private LinearLayout cameraLinear;
    RoomChatAdapter chatAdapter;
    LinearLayout faceLinear;
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;
    private ImageView pageIndicator3;
    private ImageView pageIndicator4;
    private ImageView faceTab1;
    private ImageView faceTab2;
    private EmojiPagerAdapter pagerAdapter;

    private FaceManager emoticonCache;

    private ViewPager facePager;
    private LinearLayout bottomTabbar;
    private ImageView faceIcon;

    private String[] facePatterns1;
    private String[] facePatterns2;
    private String[] facePatterns3;
    private String[] facePatterns4;
    /**
     * Mixed list of Song messages and the time-tip entries from DeviceUtil.createTimeTip. onStart
     * replaces the reference with the room's stored history each time the screen starts.
     */
    List messages = new ArrayList();
    /**
     * Emptied on every onPause, so its entries never outlive a pause.
     */
    Map<String, Boolean> cache = new HashMap<String, Boolean>();
    private List facePages;
    /**
     * Index of the face pager page now shown. onPageSelected sets it, and switchFaceType resets it
     * to 0. onFaceItemSelected uses it to choose the pattern array or GIF set that a tapped
     * position indexes.
     */
    private int pageIndex = 0;
    /**
     * Current panel mode, either emoticons or GIF stickers. It is set only by switchFaceType and
     * is passed along with every grid tap.
     */
    private EmojiMode faceType;
    private XmppRoomChatMsgReceiver msgReceiver;
    MucRoomManager xmppManager;
    // 采集音频的临时文件
    private String audioPath;
    int[] location = new int[2];
    TextView videoMoveHint;  //textview on popup, that encourages cancellation by upward movement.
    private Timer recordTimer;
    private TimerTask recordTask;
    /**
     * Seconds counted by the recording timer task, reset to 0 by init. stopRecording sends a clip
     * only when this is above 1.
     */
    int recordDuration = 0;
    private TextView videoVolume;
    /**
     * Path of the current voice file, set by init. stopRecording either sends this file or marks
     * it for deletion.
     */
    String recordPath;
    String unusedPath;
    int unusedCount;
    boolean unusedFlag;
    /**
     * imageWidth and imageHeight hold the size of the last compressed photo. They are set in
     * onActivityResult before the send thread is created.
     */
    int imageWidth;
    int imageHeight;
    private MediaRecorder mediaRecorder;

    /**
     * Only set below SDK level 10, where it replaces mediaRecorder. stopRecording handles
     * whichever of the two is non-null.
     */
    PcmRecorder pcmRecorder = null;

    /**
     * Built once and then kept, because showVolumePopup does nothing while this is non-null.
     */
    PopupWindow volumePopup = null;  //pop up to show feedback reading recording volume.
    /**
     * Handler codes: msgRefresh is posted after every list change, msgFaceHide 200 ms after a tap
     * on the input box, and msgDisconnect when joining fails with error code 503.
     */
    private final int msgRefresh = 1000;
    private final int msgFaceHide = 1004;
    private final int msgEnter = 1001;
    private final int msgDisconnect = 1005;
    // Activity启动码
    private final int requestCamera = 10000; // 照相机
    private final int requestGallery = 10001; // 相册

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause means RoomService broadcasts arrive only
        // while the screen is in the foreground. msgReceiver is created in onCreate, which runs
        // before the first onResume.
        registerMsgReceiver(msgReceiver);
        DeviceUtil.appVisible = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Clearing the shared room JID marks that no room is on screen. onStart sets it again from
        // the held chat room.
        AppConfig.currentRoomJid = null;
        DeviceUtil.chatPaused = true;
        DeviceUtil.appVisible = false;
        if (cache != null) {
            cache.clear();
        }
        // This must pair with the register in onResume, because Android throws
        // IllegalArgumentException when asked to unregister a receiver that is not registered.
        unregisterReceiver(msgReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        XmppManager.connected = true;
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Maps a subject index to a bundled system background path. Only indices 2 through 11 have an
     * entry. Any other value, including the 0 that parseSubjectIndex returns for bad subjects,
     * yields the empty string, which onStart treats as "use the default drawable".
     */
    private String getBackgroundImage(String subject, int subjectIndex) {
        String backgroundImage = "";
        switch (subjectIndex) {
            case 2:
                backgroundImage = "APP_BACKIMG_ROOM/sys/2_shutterstock.png";
                break;
            case 3:
                backgroundImage = "APP_BACKIMG_ROOM/sys/3_lovelydotdot.png";
                break;
            case 4:
                backgroundImage = "APP_BACKIMG_ROOM/sys/4_scotlandstyle.png";
                break;
            case 5:
                backgroundImage = "APP_BACKIMG_ROOM/sys/5_wood.png";
                break;
            case 6:
                backgroundImage = "APP_BACKIMG_ROOM/sys/6_linencloth.png";
                break;
            case 7:
                backgroundImage = "APP_BACKIMG_ROOM/sys/7_ktv.png";
                break;
            case 8:
                backgroundImage = "APP_BACKIMG_ROOM/sys/8_parlour.png";
                break;
            case 9:
                backgroundImage = "APP_BACKIMG_ROOM/sys/9_dorm.png";
                break;
            case 10:
                backgroundImage = "APP_BACKIMG_ROOM/sys/10_washroom.png";
                break;
            case 11:
                backgroundImage = "APP_BACKIMG_ROOM/sys/11_bathtub.png";
                break;
        }
        return backgroundImage;
    }

    /**
     * Takes the number after the first '-' of a room subject. "bg-7" splits into ["bg","7"] and
     * gives 7. "bg-x" gives 0 through the NumberFormatException branch. "bg-" splits to a single
     * piece and also gives 0. Only the second piece is read, so "a-3-b" gives 3.
     */
    private int parseSubjectIndex(String subject) {
        String[] parts = subject.split("-");
        if (parts.length < 2) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[1]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Every face grid page registers this activity as its item listener. Taps on any page land
        // here and are routed with the face mode that is active at that moment.
        onFaceItemSelected(parent, position, faceType);
    }

    /**
     * Highlights exactly one of the four page dots. Page 0, and any page outside 1 to 3,
     * highlights the first dot.
     */
    private void updateFaceTabs(int currPage) {
        switch (currPage) {
            case 1:
                pageIndicator1.setImageResource(R.drawable.play_group_unselected);
                pageIndicator2.setImageResource(R.drawable.play_group_selected);
                pageIndicator3.setImageResource(R.drawable.play_group_unselected);
                pageIndicator4.setImageResource(R.drawable.play_group_unselected);
                break;
            case 2:
                pageIndicator1.setImageResource(R.drawable.play_group_unselected);
                pageIndicator2.setImageResource(R.drawable.play_group_unselected);
                pageIndicator3.setImageResource(R.drawable.play_group_selected);
                pageIndicator4.setImageResource(R.drawable.play_group_unselected);
                break;
            case 3:
                pageIndicator1.setImageResource(R.drawable.play_group_unselected);
                pageIndicator2.setImageResource(R.drawable.play_group_unselected);
                pageIndicator3.setImageResource(R.drawable.play_group_unselected);
                pageIndicator4.setImageResource(R.drawable.play_group_selected);
                break;
            case 0:
            default:
                pageIndicator1.setImageResource(R.drawable.play_group_selected);
                pageIndicator2.setImageResource(R.drawable.play_group_unselected);
                pageIndicator3.setImageResource(R.drawable.play_group_unselected);
                pageIndicator4.setImageResource(R.drawable.play_group_unselected);
                break;
        }
    }

    /**
     * In face mode, inserts the tapped emoticon's pattern plus a space at the cursor, or treats
     * the grid's last cell as backspace. In GIF mode, builds a type-5 message naming the GIF file,
     * adds and stores it locally, then sends it to the room.
     */
    private void onFaceItemSelected(AdapterView parent, int position, EmojiMode faceType) {
        if (EmojiMode.face.equals(faceType)) {
            Editable et = inputEdit.getText();
            int curPos = inputEdit.getSelectionStart();
            // 最后一项为删除键
            if (position == (parent.getCount() - 1)) {
                // At the start of the text there is nothing to delete, so the tap is ignored.
                // Otherwise only the one character before the cursor is removed, so "ab|" becomes
                // "a|" and an inserted pattern with its trailing space takes several taps to
                // erase.
                if (curPos != 0) {
                    et.delete(curPos - 1, curPos);
                }
                return;
            }
            // 在光标所在位置插入选择的表情
            switch (pageIndex) {
                case 1:
                    et.insert(curPos, facePatterns2[position] + " ");
                    break;
                case 2:
                    et.insert(curPos, facePatterns3[position] + " ");
                    break;
                case 3:
                    // On the fourth page only cells 0 to 2 insert a pattern. Taps on the other
                    // cells of that page change nothing.
                    if (position < 3) {
                        et.insert(curPos, facePatterns4[position] + " ");
                    }
                    break;
                case 0:
                default:
                    et.insert(curPos, facePatterns1[position] + " ");
                    break;
            }
        } else {
            String gifPath = "";
            // Page 1 of the GIF pager offers a single sticker. Any other page maps positions 0 to
            // 5 onto the six names below, so position 2 sends catfinger.gif.
            if (pageIndex == 1) {
                gifPath = "rabbitsayhi.gif";
            } else {
                List<String> list = new ArrayList<String>();
                list.add("beeclap.gif");
                list.add("beeflower.gif");
                list.add("catfinger.gif");
                list.add("catsayhi.gif");
                list.add("rabbitLove.gif");
                list.add("rabbitNotHear.gif");
                gifPath = list.get(position);
            }
            // The local copy is added before sending. It therefore stays in the list and in the
            // store even when sendMessage throws, and that failure is only printed.
            Song msg = buildMessage(roomVo.getRoomName(), AppConfig.userId, 5, gifPath,
                    "");
            addMessageTo(msg, messages);
            try {
                xmppManager.sendMessage("5", "", gifPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the pager for the chosen mode: four emoticon grids (EmojiGridAdapter pages 1 to 4)
     * or two 3-column GIF grids (pages 1 and 2). It resets pageIndex and the dots to the first
     * page. Callers show or hide dots 3 and 4 themselves, as the face1 and face2 clicks do.
     */
    private void switchFaceType(EmojiMode faceType) {
        pageIndex = 0;
        this.faceType = faceType;
        facePages.clear();
        if (EmojiMode.face.equals(faceType)) {
            for (int i = 1; i < 5; i++) {
                GridView gridview = (GridView) GridView.inflate(this, R.layout.chat_face_list, null);
                EmojiGridAdapter adapter = new EmojiGridAdapter(this, i, EmojiMode.face);
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(this);
                facePages.add(gridview);
            }
        } else {
            for (int i = 1; i < 3; i++) {
                GridView gridview = (GridView) GridView.inflate(this, R.layout.chat_face_list, null);
                gridview.setNumColumns(3);
                // Column width is 135 density-independent units turned into pixels, so a density
                // of 2.0 gives 270 px.
                float scale = getResources().getDisplayMetrics().density;
                gridview.setColumnWidth((int) (135 * scale));
                EmojiGridAdapter adapter = new EmojiGridAdapter(this, i, EmojiMode.gif);
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(this);
                facePages.add(gridview);
            }
        }
        pagerAdapter = new EmojiPagerAdapter(this, facePages);
        facePager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        updateFaceTabs(0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps pageIndex in step with the visible page, so a later grid tap indexes the right
        // pattern array or GIF list.
        pageIndex = arg0;
        updateFaceTabs(arg0);
    }

    /**
     * Subscribes the given receiver to the two RoomService broadcast actions named below. The
     * matching unregister is in onPause.
     */
    private void registerMsgReceiver(XmppRoomChatMsgReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velvivex.service.RoomService.xmppmsgin");
        filter.addAction("com.velvivex.service.RoomService.xmppenterexit");
        registerReceiver(receiver, filter);
    }

    /**
     * Appends a message for the current room to the messages field, then posts msgRefresh and
     * saves the message. When ChatStore reports the room as expired, a time-tip entry is inserted
     * first. Because the method is synchronized, a tip and its message from one call are never
     * split by a concurrent call.
     */
    synchronized void addMessage(Song msg) {
        // A message without a time gets the current time, so both the time tip and the stored
        // record have one.
        if (TextUtils.isEmpty(msg.getTime())) {
            msg.setTime(DeviceUtil.getCurrentTime());
        }
        msg.setRoomId(roomVo.getRoomName());
        if (ChatStore.getInstance(this).isExpired(roomVo.getRoomName())) {
            messages.add(DeviceUtil.createTimeTip(msg.getTime(), msg.getTimestamp(),
                    true));
        }
        messages.add(msg);
        handler.sendEmptyMessage(msgRefresh);
        // The 100 ms pause happens while holding the lock, after the redraw is posted and before
        // the save. It blocks whichever thread called in.
        SystemClock.sleep(100);
        ChatStore.getInstance(this).saveRoomMessageByName(msg, false);
    }

    /**
     * Same steps as addMessage, but appends to the list passed in and hands the expired flag to
     * the store. That way the store learns whether a time tip went into the list. Every caller in
     * this class passes the messages field.
     */
    synchronized void addMessageTo(Song msg, List messages) {
        if (TextUtils.isEmpty(msg.getTime())) {
            msg.setTime(DeviceUtil.getCurrentTime());
        }
        msg.setRoomId(roomVo.getRoomName());
        // Read once and reused, so the tip added here and the flag saved below always agree.
        boolean expired = ChatStore.getInstance(this).isExpired(
                roomVo.getRoomName());
        if (expired) {
            messages.add(DeviceUtil.createTimeTip(msg.getTime(), msg.getTimestamp(),
                    true));
        }
        messages.add(msg);
        handler.sendEmptyMessage(msgRefresh);
        SystemClock.sleep(100);
        ChatStore.getInstance(this).saveRoomMessageWithName(msg, false, expired);
    }

    /**
     * Records the room's full JID in AppConfig, then joins the room unless the shared
     * MucRoomManager already holds a joined room. After a join it reports the member count to the
     * server API. It runs on the calling thread and, when it joins, blocks for at least three
     * seconds.
     */
    private void joinRoom(String roomName) throws XMPPException {
        xmppManager = MucRoomManager.getInstance2();
        AppConfig.currentRoomJid = roomName + "@conference."
                + XmppManager.getInstance()
                .getConnection().getServiceName();
        // Joins only when no room is held or the held room is not joined. Coming back to a live
        // room therefore skips the nickname build, the prefs save and the count update.
        if (xmppManager.getChatRoom() == null
                || !xmppManager.getChatRoom().isJoined()) {
            UserProfile2 loginVo = UserPrefs.loadUser(this);
            // The room nickname packs five profile fields separated by "||" in the order RoomService
            // and the member grid read them, e.g. nick "Ann", id 42, head url "h.png", level 3, sex
            // 男 gives "Ann||42||h.png||3||男".
            String userName = loginVo.getNickName() + "||" + loginVo.getId() + "||" + loginVo.getHeadUrl() + "||" + loginVo.getLevel() + "||" + loginVo.getSex();
            xmppManager.initRoom(roomName);
            xmppManager.join(userName);
            RoomPrefs.saveRoomSummary(this, roomVo);
            // The member count sent below is RoomService.roomMemberList.size() as it stands after a
            // fixed 3-second pause following the join.
            SystemClock.sleep(3000);
            RoomApi api = new RoomApi();
            api.updateMemberCount(roomVo.getRoomId(), RoomService.roomMemberList.size());
        }
    }

    /**
     * Shows an enter or exit notice naming the member, then hands the view to DeviceUtil.hideLater
     * with a pending callback that belongs to this activity. It is synchronized on the activity,
     * like the two message adders.
     */
    synchronized void showRoomNotice(String name, boolean isEnter) {
        if (isEnter) {
            leaveMsgView.setText(getString(R.string.xroom_enter,
                    name));
        } else {
            leaveMsgView.setText(getString(R.string.xroom_exit,
                    name));
        }
        leaveMsgView.setVisibility(View.VISIBLE);
        DeviceUtil.hideLater(leaveMsgView, new XmppRoomChatPendingCallback(this));
    }

    /**
     * Back closes open panels one at a time: the face panel first, then the more panel. Only when
     * both are hidden does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (faceLinear.getVisibility() == View.VISIBLE) {
            faceLinear.setVisibility(View.GONE);
        } else if (moreLinear.getVisibility() == View.VISIBLE) {
            moreLinear.setVisibility(View.GONE);
        } else {
            DeviceUtil.exitActivity(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. An id without a case does nothing.
        switch (v.getId()) {
            case R.id.back:
                DeviceUtil.exitActivity(this);
                break;
            case R.id.more:
                Intent intent = new Intent(this, RoomInfoMoreMemberActivity.class);
                intent.putExtra("roominfovo", roomVo.toBookRecord());
                startActivity(intent);
                overridePendingTransition(R.anim.act_open_enter, R.anim.act_open_exit);
                break;
            case R.id.chat_more_btn:
                // The more panel and the face panel never stay open together. Opening one hides
                // the other and also the soft keyboard.
                if (moreLinear.getVisibility() == View.GONE) {
                    moreLinear.setVisibility(View.VISIBLE);
                    faceLinear.setVisibility(View.GONE);
                    DeviceUtil.hideSoftInput(XmppRoomChatActivity.this);
                } else {
                    moreLinear.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_face_icon:
                if (faceLinear.getVisibility() == View.VISIBLE) {
                    faceLinear.setVisibility(View.GONE);
                } else {
                    faceLinear.setVisibility(View.VISIBLE);
                    moreLinear.setVisibility(View.GONE);
                    DeviceUtil.hideSoftInput(XmppRoomChatActivity.this);
                }
                break;
            case R.id.chat_more_iwanttosing_linear:
                intent = new Intent(XmppRoomChatActivity.this, SongKaraokeActivity.class);
                // The intent carries no extras, so the room context for the karaoke screen travels
                // in these static ActivityStack fields.
                ActivityStack.singingForRoom = true;
                ActivityStack.roomName = roomVo.getTitle();
                startActivity(intent);
                break;
            case R.id.chat_more_photo_linear:
                Intent it = new Intent(Intent.ACTION_GET_CONTENT);
                it.addCategory(Intent.CATEGORY_OPENABLE);
                it.setType("image/*");
                // The picked image comes back through onActivityResult under requestGallery.
                it.putExtra("return-data", true);
                startActivityForResult(it, requestGallery);
                break;
            case R.id.chat_more_camera_linear:
                Intent iit = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra,
                // and that is what onActivityResult reads.
                startActivityForResult(iit, requestCamera);
                break;
            case R.id.chat_more_sendmysong_linear:
                PopupDialog.showMediaPicker(this, DialogType.imgDialog,
                        MediaKind.song, XmppRoomChatActivity.this, XmppRoomChatActivity.this, XmppRoomChatActivity.this);
                break;
            case R.id.chat_input_content:
                faceLinear.setVisibility(View.GONE);
                moreLinear.setVisibility(View.GONE);
                // Tapping the input box hides both panels at once and posts msgFaceHide for the
                // handler 200 ms later.
                handler.sendEmptyMessageDelayed(msgFaceHide, 200);
                break;
            case R.id.chat_video_btn:
                // Toggles between the hold-to-talk button and the text input. In voice mode the
                // text box, both panels, the keyboard and the more button are hidden. Switching
                // back shows only the text box and the more button again.
                if (videoSayButton.getVisibility() == View.VISIBLE) {
                    videoButton.setBackgroundResource(R.drawable.chat_video_btn);
                    videoSayButton.setVisibility(View.GONE);
                    inputEdit.setVisibility(View.VISIBLE);
                    moreToggleButton.setVisibility(View.VISIBLE);
                } else {
                    videoButton.setBackgroundResource(R.drawable.chat_text_btn);
                    videoSayButton.setVisibility(View.VISIBLE);
                    DeviceUtil.hideSoftInput(XmppRoomChatActivity.this);
                    inputEdit.setVisibility(View.GONE);
                    faceLinear.setVisibility(View.GONE);
                    moreLinear.setVisibility(View.GONE);
                    moreToggleButton.setVisibility(View.GONE);
                }
                break;
            case R.id.chat_send_btn:
                // Input that is empty or only whitespace after trimming sends nothing and leaves
                // the box as it is.
                String messageText = inputEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(messageText)) {
                    try {
                        // Sending comes before the local copy. If it throws, a toast is shown,
                        // break leaves the switch, and the text stays in the box with nothing
                        // added to the list.
                        xmppManager.sendText(messageText);
                    } catch (Exception e) {
                        ToastUtil.showMessage(XmppRoomChatActivity.this, "发送失败");
                        e.printStackTrace();
                        break;
                    }
                    Song msg = new Song();
                    UserPrefs.loadCurrentUser(XmppRoomChatActivity.this);
                    msg.setSenderId(AppConfig.userId);
                    // In this class, type 1 is plain text, type 3 is a work handed over from
                    // another screen and type 5 is a GIF sticker.
                    msg.setMsgType(1);
                    msg.setBody(messageText);
                    addMessageTo(msg, messages);
                    inputEdit.setText("");
                }
                break;
            case R.id.face1:
                // switchFaceType resets the dots to the first page. The emoticon set has four
                // pages, so dots 3 and 4 are shown again here, while the two-page GIF set below
                // hides them.
                switchFaceType(EmojiMode.face);
                pageIndicator3.setVisibility(View.VISIBLE);
                pageIndicator4.setVisibility(View.VISIBLE);
                faceTab1.setImageResource(R.drawable.face_bottom_1_pressed);
                faceTab2.setImageResource(R.drawable.face_bottom_2_normal);
                faceTab1.setBackgroundResource(R.drawable.chat_face_tabbar_pressed);
                faceTab2.setBackgroundResource(R.drawable.chat_face_tabbar_normal);
                break;
            case R.id.face2:
                switchFaceType(EmojiMode.gif);
                pageIndicator3.setVisibility(View.GONE);
                pageIndicator4.setVisibility(View.GONE);
                faceTab2.setImageResource(R.drawable.face_bottom_2_pressed);
                faceTab1.setImageResource(R.drawable.face_bottom_1_normal);
                faceTab2.setBackgroundResource(R.drawable.chat_face_tabbar_pressed);
                faceTab1.setBackgroundResource(R.drawable.chat_face_tabbar_normal);
                break;
            case R.id.room_chat_local_songs:
                intent = new Intent(XmppRoomChatActivity.this, RoomUploadedActivity.class);
                intent.putExtra("localmusic", true);
                startActivity(intent);
                break;
            case R.id.room_chat_photo:
                intent = new Intent(XmppRoomChatActivity.this, SongKaraokeActivity.class);
                ActivityStack.singingForRoom = true;
                startActivity(intent);
                break;
            case R.id.room_chat_camera:
                intent = new Intent(XmppRoomChatActivity.this, RoomUploadedActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Creates an unread message for the room, stamped with the current time. Since the time is
     * already set, addMessage and addMessageTo keep it rather than stamping their own.
     */
    public Song buildMessage(String xroomId, int senderId, int msgType, String body,
                             String nickName) {
        Song msg = new Song();
        msg.setSenderId(senderId);
        msg.setMsgType(msgType);
        msg.setBody(body);
        msg.setNickName(nickName);
        msg.setRoomId(xroomId);
        msg.setTime(DeviceUtil.getCurrentTime());
        msg.setRead(false);
        return msg;
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView() {
        setContentView(R.layout.room_chat);
        // Without a room name nothing can be joined, so the screen is finished. This check depends
        // on onCreate having assigned roomVo before it called super.onCreate.
        if (roomVo == null || TextUtils.isEmpty(roomVo.getRoomName())) {
            finish();
            ToastUtil.showMessage(XmppRoomChatActivity.this, "获取包房信息失败,请稍后再试!");
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Binds the views and loads the four emoticon pattern arrays. onFaceItemSelected indexes
        // these arrays by grid position, so each array's order has to follow the cell order on the
        // matching EmojiGridAdapter page.
        backButton = (Button) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.chat_title);
        playlistButton = (Button) findViewById(R.id.sure);
        moreToggleButton = (Button) findViewById(R.id.chat_more_btn);
        moreButton = (Button) findViewById(R.id.more);
        leaveMsgView = (TextView) findViewById(R.id.room_chat_leave_msg);
        inputEdit = (EditText) findViewById(R.id.chat_input_content);
        videoButton = (Button) findViewById(R.id.chat_video_btn);
        videoSayButton = (Button) findViewById(R.id.chat_video_say);
        sendButton = (Button) findViewById(R.id.chat_send_btn);
        chatList = (ListView) findViewById(R.id.room_chat_list);
        moreLinear = (LinearLayout) findViewById(R.id.chat_more_linear);
        facePatterns1 = getResources().getStringArray(R.array.chat_face_pattent1);
        facePatterns2 = getResources().getStringArray(R.array.chat_face_pattent2);
        facePatterns3 = getResources().getStringArray(R.array.chat_face_pattent3);
        facePatterns4 = getResources().getStringArray(R.array.chat_face_pattent4);
        pageIndicator1 = (ImageView) findViewById(R.id.chat_page_selected_1);
        pageIndicator2 = (ImageView) findViewById(R.id.chat_page_selected_2);
        pageIndicator3 = (ImageView) findViewById(R.id.chat_page_selected_3);
        pageIndicator4 = (ImageView) findViewById(R.id.chat_page_selected_4);
        faceTab1 = (ImageView) findViewById(R.id.face1);
        faceTab2 = (ImageView) findViewById(R.id.face2);
        facePager = (ViewPager) findViewById(R.id.chat_face_pager);
        faceLinear = (LinearLayout) findViewById(R.id.chat_bottom_face_linear);
        bottomTabbar = (LinearLayout) findViewById(R.id.chat_bottom_tabbar_linear);
        faceIcon = (ImageView) findViewById(R.id.chat_face_icon);
        singLinear = (LinearLayout) findViewById(R.id.chat_more_iwanttosing_linear);
        sendSongLinear = (LinearLayout) findViewById(R.id.chat_more_sendmysong_linear);
        photoLinear = (LinearLayout) findViewById(R.id.chat_more_photo_linear);
        cameraLinear = (LinearLayout) findViewById(R.id.chat_more_camera_linear);
    }

    /**
     * 设置监听器
     */
    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        moreToggleButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        videoSayButton.setOnClickListener(this);
        // The more panel starts hidden, so the first tap on the more button opens it.
        moreLinear.setVisibility(View.GONE);
        facePager.setOnPageChangeListener(this);
        faceIcon.setOnClickListener(this);
        faceTab1.setOnClickListener(this);
        faceTab2.setOnClickListener(this);
        singLinear.setOnClickListener(this);
        sendSongLinear.setOnClickListener(this);
        photoLinear.setOnClickListener(this);
        cameraLinear.setOnClickListener(this);
        // 为聊天列表监听触摸拖动事件
        chatList.setOnTouchListener(new XmppRoomChatHideKeyboardListener(this));
        // Touch events on the hold-to-talk button go to this listener class, which gets the
        // activity and so can reach its package-private recording fields and methods.
        videoSayButton.setOnTouchListener(new XmppRoomChatVoiceTouchListener(this));
        titleView.setOnLongClickListener(new XmppRoomChatClearLongClickListener(this));
    }

    @Override
    protected void loadData() {
        try {
            joinRoom(roomVo.getRoomName());
        } catch (XMPPException e) {
            e.printStackTrace();
            if ((e.getXMPPError() != null)
                    && (e.getXMPPError().getCode() == 503)) {
                handler.sendEmptyMessage(msgDisconnect);
                try {
                    MucRoomManager.getInstance2().leaveRoom(this);
                } catch (XMPPException e1) {
                    e1.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Starts a voice recording into a new file under .valriro/talk on external storage, then
     * starts the timer task. It throws IOException if the file cannot be created. If the recorder
     * fails, the file is marked for deletion at exit and stopRecording(false) tears down whatever
     * was started.
     */
    public void init() throws IOException {
        recordDuration = 0;
        // Each recording needs a fresh Timer and task, because stopRecording cancels both and a
        // cancelled java.util.Timer cannot schedule again.
        recordTimer = new Timer();
        recordTask = new XmppRoomChatTimerTask(this);

        FileManager.getInstance().createDir(
                FileManager.getInstance().getRootPath() + ".valriro");
        FileManager.getInstance().createDir(
                FileManager.getInstance().getRootPath()
                        + ".valriro/talk");
        // The name is the current time in milliseconds, so each recording gets its own file.
        File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/.valriro/talk/" + System.currentTimeMillis() + ".wav");
        tempFile.createNewFile();
        recordPath = tempFile.getPath();
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            // Below SDK 10, 16-bit mono PCM is captured at 8000 Hz through PcmRecorder. From SDK
            // 10 up, MediaRecorder writes AAC in an MPEG-4 container. In both cases the file name
            // ends in .wav.
            if (sdkVersion < 10) {
                pcmRecorder = new PcmRecorder(true, MediaRecorder.AudioSource.MIC, 8000,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                pcmRecorder.setOutputFile(tempFile.getPath());
                pcmRecorder.prepare();
                pcmRecorder.start();
            } else {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder
                        .setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder
                        .setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                if (sdkVersion < 10) {
                    mediaRecorder.setAudioSamplingRate(44100);
                }
                mediaRecorder
                        .setAudioEncodingBitRate(44100);
                mediaRecorder.setAudioChannels(2);
                mediaRecorder.setOutputFile(tempFile.getPath());
                mediaRecorder.prepare();
                mediaRecorder.start();
            }
            audioPath = tempFile.getPath();
            // The task runs at once and then every 1000 ms until stopRecording cancels it.
            recordTimer.schedule(recordTask, 0, 1000);
        } catch (Exception e) {
            tempFile.deleteOnExit();
            e.printStackTrace();
            stopRecording(false);
        }
    }

    /**
     * Shows a full-screen, non-focusable popup over the window and keeps its volume and move-hint
     * text views in fields. Later calls do nothing while volumePopup is set.
     */
    final void showVolumePopup() {
        if (volumePopup == null) {
            View inflate = getLayoutInflater().inflate(R.layout.speak_anim, null);
            volumePopup = new PopupWindow(inflate, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, false);
            volumePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            volumePopup.update();
            videoVolume = (TextView) inflate.findViewById(R.id.video_volume);
            videoMoveHint = (TextView) inflate.findViewById(R.id.chat_video_move);
        }
    }

    void stopRecording(boolean normal) {
        // Returns at once when neither recorder was ever created, so a second call with no
        // recorder made does nothing.
        if (mediaRecorder == null && pcmRecorder == null) {
            return;
        }
        if (mediaRecorder != null) {
            // 停止录音
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // 释放资源
            mediaRecorder.reset();
            mediaRecorder.release();
        }
        if (pcmRecorder != null) {
            pcmRecorder.stop();
            pcmRecorder.reset();
            pcmRecorder.release();
        }
        if (recordTask != null) {
            recordTask.cancel();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
        }

        // Decides what happens to the clip. A normal stop with recordDuration 2 or more sends it.
        // A stop that is not normal marks the file for deletion at exit. A normal stop at 1 or
        // less only shows a toast and keeps the file.
        if (normal && recordDuration > 1) {
            XmppRoomChatVoiceSendThread voiceSendThread = new XmppRoomChatVoiceSendThread(
                    XmppRoomChatActivity.this, AppConfig.userId
                    + "", "voice", recordPath);
            voiceSendThread.sendVoice();
        } else if (!normal) {
            new File(recordPath).deleteOnExit();
        } else if (recordDuration <= 1) {
            ToastUtil.showMessage(XmppRoomChatActivity.this, "录音时间太短");
        }
    }

    /**
     * Created when the activity object is constructed, before onCreate. It therefore already
     * exists when the adapter receives it and when the message adders post to it.
     */
    Handler handler = new XmppRoomChatHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCamera:
                if (data != null) {
                    try {
                        Bundle it = data.getExtras();
                        Bitmap mBitmap = (Bitmap) it.get("data");
                        Bitmap mBitmapt = BitmapHelper.compress(mBitmap);
                        BitmapHelper.saveToFile(mBitmapt);
                        // The size comes from the compressed copy, which is the bitmap that gets
                        // saved.
                        imageHeight = mBitmapt.getHeight();
                        imageWidth = mBitmapt.getWidth();
                        mBitmap.recycle();
                        System.gc();
                        // BitmapHelper.fileName is read right after saveToFile, so the path uses
                        // whatever that static holds at this moment.
                        XmppRoomChatTextSendThread textSendThread = new XmppRoomChatTextSendThread(
                                XmppRoomChatActivity.this, "", "chat", "/sdcard/.valriro/room/talk/"
                                + BitmapHelper.fileName);
                        textSendThread.sendText();
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case requestGallery:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        try {
                            Bitmap imgBitmap = MediaStore.Images.Media
                                    .getBitmap(getContentResolver(), uri);
                            Bitmap mBitmapt = BitmapHelper.compress(imgBitmap);
                            BitmapHelper.saveToFile(mBitmapt);
                            imageHeight = mBitmapt.getHeight();
                            imageWidth = mBitmapt.getWidth();
                            imgBitmap.recycle();
                            System.gc();
                            XmppRoomChatTextSendThread textSendThread = new XmppRoomChatTextSendThread(
                                    XmppRoomChatActivity.this, "", "chat", "/sdcard/.valriro/room/talk/"
                                    + BitmapHelper.fileName);
                            textSendThread.sendText();
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The room must come from the xroomvo extra. A launch without extras throws here, and a
        // missing entry makes roomVo null, which throws on the next line.
        roomVo = (BookShelfItem) getIntent().getExtras().getSerializable("xroomvo");
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        // The room name is also placed in the bundle passed to super.onCreate, under the same key.
        savedInstanceState.putString("xroomvo", roomVo.getRoomName());
        super.onCreate(savedInstanceState);
        // titleView is only bound in initData, so it must already be set when super.onCreate
        // returns.
        titleView.setText(roomVo.getTitle());
        playlistButton.setBackgroundResource(R.drawable.btn_playlist);
        playlistButton.setText("");
        playlistButton.setVisibility(View.GONE);
        FaceManager.init(this);
        emoticonCache = FaceManager.getInstance();
        chatAdapter = new RoomChatAdapter(XmppRoomChatActivity.this, messages, chatList, handler,
                emoticonCache);
        chatList.setAdapter(chatAdapter);
        // Created here so it exists before onResume registers it.
        msgReceiver = new XmppRoomChatMsgReceiver(this);
        // facePages must exist before switchFaceType, which clears it and refills it.
        facePages = new ArrayList();
        switchFaceType(EmojiMode.face);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (RoomPrefs.loadRoomDetail(this) == null
                && MucRoomManager.getInstance2().getChatRoom() == null) {
            DeviceUtil.exitActivity(XmppRoomChatActivity.this);
            return;
        }
        // The messages reference is replaced with the stored history on every start, and
        // msgRefresh asks the handler to redraw.
        messages = ChatStore.getInstance(XmppRoomChatActivity.this).getMessagesByName(roomVo.getRoomName());
        handler.sendEmptyMessage(msgRefresh);
        AppConfig.currentRoomJid = MucRoomManager.getInstance2()
                .getChatRoom().getRoom();
        // pickedWork and uploadedWork are one-shot hand-offs from other screens. Each is cleared
        // as soon as it is read, so a later onStart does not post it again.
        LyricBlock lyric = ActivityStack.pickedWork;
        ActivityStack.pickedWork = null;
        if (lyric != null) {
            // The local copy is added before the send, so it stays even if sending fails.
            // xmppManager is the instance that joinRoom assigned.
            addMessage(buildMessage(roomVo.getRoomName(), AppConfig.userId, 3, lyric.getContent(), null));
            try {
                xmppManager.sendMessage("3",
                        null, lyric.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BaseBean bean = ActivityStack.uploadedWork;
        if (bean != null) {
            // The value is read before the field is cleared, then added and sent like the lyric
            // above.
            String str = bean.getCleanValue();
            ActivityStack.uploadedWork = null;
            addMessage(buildMessage(roomVo.getRoomName(), AppConfig.userId, 3, str, null));
            try {
                xmppManager.sendMessage("3",
                        null, str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Subject forms: an empty subject leaves the background unchanged. "x-N" loads system
        // background N when N is 2 to 11 (so "room-7" loads 7_ktv.png) and the default drawable
        // otherwise. A subject without '-' is passed as it is to the async image loader.
        String url = MucRoomManager.getInstance2()
                .getChatRoom().getSubject();
        if (!TextUtils.isEmpty(url)) {
            // 主题带"-"时, 其后的序号对应系统背景图片
            if (url.contains("-")) {
                String subject2 = getBackgroundImage(url,
                        parseSubjectIndex(url));
                if (!TextUtils.isEmpty(subject2)) {
                    ImageViewUtils.setBackgroundAsync(XmppRoomChatActivity.this, chatList,
                            subject2, new XmppRoomChatBitmapCallback(XmppRoomChatActivity.this));
                } else {
                    chatList.setBackgroundResource(R.drawable.chat_bg_default);
                }
            } else {
                ImageViewUtils.setBackgroundAsync(XmppRoomChatActivity.this, chatList,
                        url, new XmppRoomChatBitmapCallback(XmppRoomChatActivity.this));
            }
        }
    }
}
