/*
 * Uploads a recorded take with a message, then shares the resulting link to the ticked platforms
 * and messages the invited friends. onCreate opens the song database and then runs initViews,
 * loadUser, loadTokens and loadIntentData in that order. Ticking Sina or Qzone without a valid
 * session starts that login straight away. Once the upload finishes, song holds the result, and
 * shareToAllPlatforms, shareToQzone, shareToTencentWeibo and sendInvites all read song.getTotal or
 * song.getMessage, so none of them may run before it is set.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.param.PutFeedParam;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.api.StatusesAPI;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.BadgeApi;
import com.velvivex.api.CreditsApi;
import com.velvivex.api.LevelApi;
import com.velvivex.api.MusicApi;
import com.velvivex.api.MusicApi3;
import com.velvivex.api.ServerApi;
import com.velvivex.application.ActivityStack;
import com.velvivex.db.SongDatabase;
import com.velvivex.model.BaseBean;
import com.velvivex.model.ChapterList;
import com.velvivex.model.SongItem;
import com.velvivex.model.StringRecord;
import com.velvivex.model.UserProfile2;
import com.velvivex.oauth.OAuth2Params;
import com.velvivex.oauth.TencentWeiboApi;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload screen for a saved take. The "singTogther" extra is the singMode: 0 solo,
 * 1 chorus start, 2 chorus join (the "upId" extra is the start's up_id), 3 original song (the
 * "createSongEntity" extra). "upload" sends the take with the text through UploadSongThread; the
 * result comes to progressHandler (UploadResultHandler), which then shares the song to the ticked
 * platforms. Share results come to mainHandler (ShareResultHandler).
 */
public class UpRecordActivity extends Activity implements OnClickListener, OnCheckedChangeListener {

	private ImageButton backButton;
	private Button uploadButton;
	private TextView songNameView;
	EditText contentEdit;
	TextView textCountView;
	int maxTextLength = 140;
	private CheckBox sinaCheck;
	private CheckBox txWeiboCheck;
	private CheckBox qzoneCheck;
	private CheckBox renrenCheck;
	private TextView inviteView;
	ProgressDialog waitDialog;
	// 邀请一起唱的关注好友（InviteWithSingActivity 返回的 listUser）
	List pickedFriends = new ArrayList();

	// 录音与上传
	SongItem songRecord;
	ChapterList togetherSingData;
	StringRecord createdSong;
	int singMode;
	int uploadId;
	int userId;
	/**
	 * headUrl stays empty until loadUser runs, and duration stays empty when the recording cannot
	 * be read.
	 */
	String headUrl = "";
	String duration = "";
	// 上传结果：total 为 up_id，message 为歌名
	BaseBean song;
	/**
	 * Built from the upload's up_id in shareToAllPlatforms. shareToQzone and shareToTencentWeibo
	 * read it, so they must run after that method.
	 */
	String shareContent;
	String pendingText;

	MusicApi3 songDao = new MusicApi3();
	MusicApi uploadHelper = new MusicApi();
	SongDatabase databaseHelper;
	/**
	 * Opened in onCreate and closed in onDestroy.
	 */
	SQLiteDatabase database;

	// 分享后加经验、积分、勋章
	LevelApi downloadHelper = new LevelApi();
	CreditsApi netHelper = new CreditsApi();
	BadgeApi appConfig = new BadgeApi();

	// 新浪微博
	Oauth2AccessToken sinaAccessToken;
	// QQ：QqLoginListener3 puts the access token in tencentOpenId, the openid in
	// tencentAccessToken, pfkey in tencentExpiresIn, and saves tencentRefreshToken as the expiry.
	String tencentAccessToken;
	String tencentExpiresIn;
	String tencentOpenId;
	String tencentRefreshToken;
	private Tencent tencent;
	// 人人
	RennClient rennClient;

	Handler mainHandler = new ShareResultHandler(this);
	Handler progressHandler = new UploadResultHandler(this);

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.up_record_back);
		uploadButton = (Button) findViewById(R.id.up_record_upload);
		songNameView = (TextView) findViewById(R.id.up_record_song_name);
		contentEdit = (EditText) findViewById(R.id.up_record_content);
		textCountView = (TextView) findViewById(R.id.up_record_count);
		sinaCheck = (CheckBox) findViewById(R.id.up_record_sina);
		txWeiboCheck = (CheckBox) findViewById(R.id.up_record_txweibo);
		qzoneCheck = (CheckBox) findViewById(R.id.up_record_qzone);
		renrenCheck = (CheckBox) findViewById(R.id.up_record_renren);
		inviteView = (TextView) findViewById(R.id.up_record_invite);
		backButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		// Only Sina and Qzone get a change listener, so ticking Tencent Weibo or Renren never
		// starts a login from here.
		sinaCheck.setOnCheckedChangeListener(this);
		qzoneCheck.setOnCheckedChangeListener(this);
		contentEdit.addTextChangedListener(new LengthLimitWatcher(this));
	}

	/**
	 * With no extras at all, singMode stays 0 and every record stays null, so the song name is
	 * empty and no duration is read.
	 */
	private void loadIntentData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// singMode and uploadId default to 0 when their extras are absent.
			singMode = extras.getInt("singTogther", 0);
			uploadId = extras.getInt("upId", 0);
			songRecord = (SongItem) extras.getSerializable("songRecord");
			togetherSingData = (ChapterList) extras.getSerializable("togtherSingAll");
			createdSong = (StringRecord) extras.getSerializable("createSongEntity");
		}
		String songName = "";
		String songPath = null;
		// Original songs (mode 3) take their name and path from createdSong. If the
		// createSongEntity extra is missing, the code falls back to songRecord.
		if (singMode == 3 && createdSong != null) {
			songName = createdSong.getMusicName();
			songPath = createdSong.getFilePath();
		} else if (songRecord != null) {
			// song_by_me rows: songUrl is held in LyricUrl (see SongByMeActivity)
			songName = songRecord.getSongName();
			songPath = songRecord.getLyricUrl();
		}
		songNameView.setText(songName);
		contentEdit.setText(getString(R.string.song_upload_content, songName));
		// Puts the cursor at the end of the prefilled text.
		contentEdit.setSelection(contentEdit.length());
		loadDuration(songPath);
	}

	// 录音时长（毫秒），与 SongMixerActivity 送的 songtime 相同
	private void loadDuration(String path) {
		if (path == null) {
			return;
		}
		// The player is used only to read the length. For example, a three-minute take gives
		// "180000". The finally block releases the player even when the file fails to open, which
		// leaves duration empty.
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			duration = String.valueOf(mediaPlayer.getDuration());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mediaPlayer.release();
		}
	}

	/**
	 * Called again just before upload, so the id and head image match whoever is signed in at that
	 * moment.
	 */
	private void loadUser() {
		UserProfile2 user = UserPrefs.loadUser(this);
		userId = user.getId();
		headUrl = user.getHeadImageUrl();
	}

	private void loadTokens() {
		SharedPreferences sina = getSharedPreferences("SinaConfig", Context.MODE_APPEND);
		sinaAccessToken = new Oauth2AccessToken(sina.getString("sinaToken", ""), sina.getString("expires_in", ""));

		// Read back the way QqLoginListener3 saves them.
		SharedPreferences qq = getSharedPreferences("QQConfig", Context.MODE_APPEND);
		tencentOpenId = qq.getString("QQAccessToken", "");
		tencentAccessToken = qq.getString("qqOpenId", "");
		tencentExpiresIn = qq.getString("pfKey", "");
		tencentRefreshToken = qq.getString("qqExpiresIn", "");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		// Stored values are applied only when the QQ instance has no valid session, so a live
		// session is never overwritten.
		if (!tencent.isSessionValid()) {
			tencent.setAccessToken(tencentOpenId, tencentRefreshToken);
			tencent.setOpenId(tencentAccessToken);
		}

		rennClient = RennClient.getInstance(this);
	}

	// 上传成功后分享到勾选的平台，结果由 mainHandler 收到
	void shareToAllPlatforms() {
		// Each ticked platform is handled independently. Sina and Qzone are skipped silently when
		// their session is invalid, and Renren starts a login instead of sharing when not logged
		// in.
		String content = contentEdit.getText().toString();
		// The upload's up_id from song.getTotal is appended to a fixed base, so an up_id of 12345
		// gives a link ending in "/app/12345".
		shareContent = "http://www.stage.example/app/" + song.getTotal();
		if (sinaCheck.isChecked() && sinaAccessToken.isSessionValid()) {
			// The Sina post is the message, then a space, then the link.
			new StatusesAPI(sinaAccessToken).update(content + " " + shareContent, null, null,
					new SinaShareRequestListener2(this));
		}
		if (txWeiboCheck.isChecked()) {
			new QqShareThread(this).start();
		}
		if (qzoneCheck.isChecked() && tencent.isSessionValid()) {
			new BackgroundLoadThread(this).start();
		}
		if (renrenCheck.isChecked()) {
			if (rennClient.isLogin()) {
				PutFeedParam param = new PutFeedParam();
				param.setTitle("点击试听" + "    " + "《" + song.getMessage() + "》");
				param.setMessage(content);
				param.setDescription("星声歌曲分享" + "  " + song.getMessage() + "(通过 @星声 录制)");
				param.setActionName("星声");
				param.setActionTargetUrl("http://sing.example");
				param.setSubtitle("此歌曲通过星声录制分享");
				param.setImageUrl(headUrl);
				param.setTargetUrl(shareContent);
				try {
					rennClient.getRennService().sendAsynRequest(param, new RennDirectShareCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
					// A synchronous failure posts 14 to mainHandler instead of going through
					// RennDirectShareCallback.
					mainHandler.sendEmptyMessage(14);
				}
			} else {
				// This login asks only for publish_feed and publish_share, and
				// RennFeedLoginListener receives the result. The share itself is not sent from
				// here.
				rennClient.init("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY");
				rennClient.setScope("publish_feed publish_share");
				rennClient.setTokenType("bearer");
				rennClient.setLoginListener(new RennFeedLoginListener(this));
				rennClient.login(this);
			}
		}
	}

	// 上传成功后私信邀请选中的好友，与包房的站内邀请相同（在 UploadSongThread 上调用）
	void sendInvites() {
		// Each friend gets a separate message, and a failure for one is printed and skipped so the
		// others still receive theirs. An empty pickedFriends list sends nothing, and each element
		// is cast to UserProfile2, with the recipient taken from its getPrice().
		String text = AppConfig.defaultInviteText + " http://www.stage.example/app/" + song.getTotal();
		for (Object friend : pickedFriends) {
			try {
				new ServerApi().sendMessage(userId, ((UserProfile2) friend).getPrice(), text, 2, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// QQ空间分享（在 BackgroundLoadThread 上调用）
	void shareToQzone() {
		// Posts 11 as soon as the Qzone share has started, without waiting for QqShareListener2.
		// The share is also recorded through ShareRecordThread2.
		Bundle params = new Bundle();
		params.putString("title", song.getMessage());
		params.putString("summary", contentEdit.getText().toString());
		params.putString("imageUrl", headUrl);
		params.putString("targetUrl", shareContent);
		tencent.shareToQzone(this, params, new QqShareListener2(this));
		new ShareRecordThread2(this, userId, "share", "qzone").start();
		mainHandler.sendEmptyMessage(11);
	}

	// 腾讯微博分享（在 QqShareThread 上调用）
	boolean shareToTencentWeibo() {
		// Reads the Tencent Weibo token fresh from preferences on each call, and an empty token
		// returns false without any network call. The post is blocking and counts as success only
		// when the response contains "ok". The API object is closed on every path.
		SharedPreferences tx = getSharedPreferences("TenXunWeiboConfig", Context.MODE_APPEND);
		String accessToken = tx.getString("txwcAccessToken", "");
		if (accessToken.length() == 0) {
			return false;
		}
		OAuth2Params oauth = new OAuth2Params();
		oauth.setOAuth2AccessToken(accessToken);
		oauth.setOpenId(tx.getString("txwcOpenId", ""));
		TencentWeiboApi api = new TencentWeiboApi("2.a");
		try {
			String response = api.post(oauth, "json", contentEdit.getText().toString() + " " + shareContent,
					"127.0.0.1");
			return response != null && response.contains("ok");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			api.close();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// Unticking does nothing. Ticking Sina or Qzone without a valid session starts that
		// platform's login at once.
		if (!isChecked) {
			return;
		}
		if (button == sinaCheck && !sinaAccessToken.isSessionValid()) {
			Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.sina.com").authorize(this, new SinaAuthListener2(this));
		} else if (button == qzoneCheck && !tencent.isSessionValid()) {
			tencent.login(this, "all", new QqLoginListener3(this));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		} else if (v == inviteView) {
			// onActivityResult checks only for result code 1 and ignores this request code.
			startActivityForResult(new Intent(this, InviteWithSingActivity.class), 1);
		} else if (v == uploadButton) {
			// The upload starts only when requireLogin returns true.
			if (DialogHelper.requireLogin(this)) {
				loadUser();
				new UploadSongThread(this).startUpload();
			}
		}
	}

	// 显示选中的好友
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 with data replaces the whole picked list. The names are joined with
		// "、", so picking A and B shows "A、B".
		if (resultCode == 1 && data != null) {
			pickedFriends = (List) data.getSerializableExtra("listUser");
			StringBuilder names = new StringBuilder();
			for (Object friend : pickedFriends) {
				names.append(names.length() == 0 ? "" : "、").append(((UserProfile2) friend).getNickName());
			}
			inviteView.setText(getString(R.string.up_record_invite_picked, names));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.up_record);
		BaseActivity.runningActivities.add(this);
		ActivityStack.getInstance().addActivity(this);
		databaseHelper = SongDatabase.getInstance(this);
		// The database must be open before any helper uses it, and onDestroy closes it again.
		database = databaseHelper.openDatabase();
		initViews();
		loadUser();
		loadTokens();
		loadIntentData();
	}

	@Override
	protected void onDestroy() {
		// Removes the activity from runningActivities and closes the database handle opened in
		// onCreate before the superclass teardown.
		BaseActivity.runningActivities.remove(this);
		if (database != null) {
			database.close();
		}
		super.onDestroy();
	}
}
