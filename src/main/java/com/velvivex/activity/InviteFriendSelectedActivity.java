/*
 * Lets the user pick friends from one of four sources and send them an invitation, with the source
 * chosen by the SharePlatform extra "invite_from" (wxc, tx, sina or renren). initData reads the
 * intent extras, loadData fills the friend list, and the list, item-click and scroll listeners and
 * the handler read and write this activity's package-visible fields. Each selected friend is shown
 * as an avatar in friendsLayout and kept in selectedFriends. When the send button is pressed, the
 * keys and values of that map become the receiver text for a popup dialog, and the dialog is
 * filled from the "roominfovo" record.
 */
package com.velvivex.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.ListUserFriendParam;
import com.renn.rennsdk.param.PutFeedParam;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.StatusesAPI;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.InviteFriendAdapter;
import com.velvivex.api.AttentionApi;
import com.velvivex.api.IdolApi;
import com.velvivex.model.UserProfile2;
import com.velvivex.oauth.TencentWeiboApi;
import com.velvivex.util.DeviceUtil;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.SharePlatform;
import com.velvivex.view.DialogType;
import com.velvivex.view.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendSelectedActivity extends BaseActivity {
	// Fields the helper classes of this screen read and write.
	boolean loading;
	TencentWeiboApi txApi;
	int visibleItemCount;
	int firstVisibleItem;
	int totalNumber;
	String txResponse;

	/**
	 * Message codes for handler; loadData posts msgLoading first, then msgRenrenLoad for renren,
	 * then msgFinish and msgFriendsDone, and on an exception only msgFinish.
	 */
	private final int msgFriendsDone = 1000;
	private final int msgLoadStart = 1001;
	private final int msgPreparing = 1002;
	private final int msgLoading = 1003;
	private final int msgFinish = 1004;
	private final int msgRenrenLoad = 1005;
	private final int msgRefreshFriends = 1006;
	private final int msgSinaLoad = 1007;
	private final int msgError= 1008;

	com.velvivex.oauth.AuthInfo authInfo;
	com.velvivex.oauth.OAuth2Params oAuthInfo;

	private Button backButton;
	Button sureButton;
	private LinearLayout searchLayout;
	ListView friendListView;
	LinearLayout friendsLayout;
	private Button sendButton;// 发送按钮

	/**
	 * Built during field initialisation with this activity, so any message posted from initData or
	 * loadData already has a receiver.
	 */
	Handler handler = new InviteFriendSelectedHandler(this);

	/** 邀请来源 */
	SharePlatform inviteFrom;

	/** 屏幕标题 */
	private String titleText;
	private TextView titleView;

	/** 邀请内容 */
	String inviteText;

	private com.velvivex.model.BookRecord roomInfo;
	/**
	 * Raw map of the chosen friends, created empty in onCreate; the send methods read its keys and
	 * values as strings, and a send with the map empty does nothing.
	 */
	Map selectedFriends;

	InviteFriendAdapter friendAdapter;

	List<UserProfile2> friends;

	ProgressBar progressBar;

	private com.velvivex.util.ImageCallback imageCallback = new InviteFriendImageCallback(this);

	/** 图片缓存 */
	com.velvivex.util.DrawableCache imageCache;
	com.velvivex.util.BitmapCache2 bitmapCache;

	String uid = "";
	private String accessToken = "";
	private String expiresIn = "";

	Oauth2AccessToken oauthToken;
	StatusesAPI statusesApi;

	ProgressDialog progressDialog;

	int scrollOffset;
	int totalCount;

	boolean enabled;
	int retryCount;
	int pageCount;
	boolean loaded = true;
	/**
	 * Static, so the renren page number is shared by every instance of this screen and kept after
	 * it closes.
	 */
	static int pageNumber = 1;
	static int defaultIndex = 0;
	String renrenTitle = "";
	String renrenContent = "";

	private RennClient rennClient;

	@Override
	protected void initView() {
		setContentView(R.layout.invite_friend_select);
		rennClient = RennClient.getInstance(this);
	}

	@Override
	protected void initData() {
		backButton = (Button) findViewById(R.id.back);
		sureButton = (Button) findViewById(R.id.sure);
		progressBar = (ProgressBar) findViewById(R.id.notifbar);
		titleView = (TextView) findViewById(R.id.chat_title);

		searchLayout = (LinearLayout) findViewById(R.id.invite_search_linear);
		friendListView = (ListView) findViewById(R.id.invite_list);
		friendsLayout = (LinearLayout) findViewById(R.id.invite_friend_hs);

		sendButton = (Button) findViewById(R.id.invite_send);

		inviteFrom = (SharePlatform) getIntent().getExtras().getSerializable("invite_from");
		if (SharePlatform.wxc.equals(inviteFrom)) {
			titleText = getString(R.string.invite_from_wxc);
			searchLayout.setVisibility(View.VISIBLE);
		} else if (SharePlatform.tx.equals(inviteFrom)) {
			titleText = getString(R.string.invite_from_tx);
			searchLayout.setVisibility(View.GONE);
		} else if (SharePlatform.sina.equals(inviteFrom)) {
			titleText = getString(R.string.invite_from_sina);
			searchLayout.setVisibility(View.GONE);
			// Only the sina branch reads the token extras; they build the token that statusesApi
			// uses.
			uid = getIntent().getExtras().getString("uid");
			accessToken = getIntent().getExtras().getString("access_token");
			expiresIn = getIntent().getExtras().getString("expires_in");

			oauthToken = new Oauth2AccessToken(accessToken, expiresIn);
			statusesApi = new StatusesAPI(oauthToken);

		} else if (SharePlatform.renren.equals(inviteFrom)) {
			titleText = getString(R.string.invite_from_renren);
			searchLayout.setVisibility(View.GONE);
		}

		// oAuthInfo must be set here before loadData, because the tx branch passes it to IdolApi.
		loadOAuthInfo();
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		friendListView.setOnItemClickListener(new InviteFriendItemClickListener(this));
		friendListView.setOnScrollListener(new InviteFriendScrollListener(this));
	}

	@Override
	protected void loadData() {
		try {
			handler.sendEmptyMessage(msgLoading);
			if (SharePlatform.wxc.equals(inviteFrom)) {
				friends = new AttentionApi().getAttentionList(com.velvivex.util.AppConfig.userId, 0, 20);
			} else if (SharePlatform.tx.equals(inviteFrom)) {
				friends = new IdolApi().listIdols(oAuthInfo, 0);
			} else if (SharePlatform.sina.equals(inviteFrom)) {
				new InviteFriendSinaThread(this).start();
			} else if (SharePlatform.renren.equals(inviteFrom)) {
				handler.sendEmptyMessage(msgRenrenLoad);
			}
			// Posted right after the branch, so for sina these arrive while InviteFriendSinaThread
			// may still be running.
			handler.sendEmptyMessage(msgFinish);
			handler.sendEmptyMessage(msgFriendsDone);
		} catch (Exception e) {
			handler.sendEmptyMessage(msgFinish);
			e.printStackTrace();
		}
	}

	/**
	 * Asks for page pageNumber of the current user's friend list, 20 per page, and
	 * InviteFriendFetchCallback gets the result.
	 */
	public void init() {
		ListUserFriendParam param = new ListUserFriendParam();
		param.setUserId(rennClient.getUid());
		param.setPageSize(20);
		param.setPageNumber(pageNumber);

		// The dialog is created and shown only when the field is null, and publishFeed shares the
		// same field, so whichever method runs first decides the dialog's message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setTitle("请等待");
			progressDialog.setIcon(android.R.drawable.ic_dialog_info);
			progressDialog.setMessage("正在获取信息");
			progressDialog.show();
		}

		try {
			// Any exception while sending is only printed, so the callback never runs and the
			// dialog stays open.
			rennClient.getRennService().sendAsynRequest(param, new InviteFriendFetchCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		selectedFriends = new HashMap();
		roomInfo = (com.velvivex.model.BookRecord) getIntent().getExtras().getSerializable("roominfovo");
		imageCache = com.velvivex.util.DrawableCache.getInstance();
		bitmapCache = com.velvivex.util.BitmapCache2.getInstance();

		// titleText is still null here if inviteFrom matched none of the four platforms.
		titleView.setText(titleText);
		// Receives friends as it stands at this point, which for sina and renren has not been
		// loaded by loadData.
		friendAdapter = new InviteFriendAdapter(this, friends, inviteFrom, friendListView);
		friendListView.setAdapter(friendAdapter);

		if (SharePlatform.renren.equals(inviteFrom)) {
			sendButton.setText(R.string.invite_send_renren);
		} else if (SharePlatform.sina.equals(inviteFrom) || SharePlatform.tx.equals(inviteFrom)) {
			sendButton.setText(R.string.invite_send_weibo);
		} else {
			sendButton.setText(R.string.invite_send_msg);
		}
	}

	/**
	 * 加载头像
	 */
	private void loadHeadIcon(ImageView iconView, String headurl) {
		// An empty url gets the default head icon, rounded but not scaled, and the view's tag is
		// left unchanged.
		if (TextUtils.isEmpty(headurl)) {
			Bitmap logoIconTemp = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon);
			// 圆角
			Bitmap logoIcon = ImageUtils.roundCornersDefault(logoIconTemp, 0.0f);
			iconView.setBackgroundDrawable(new BitmapDrawable(logoIcon));
		} else {
			// The full path serves as the view tag and, with "invite" appended, as the key for
			// both caches.
			String headurlag = ImageUtils.getImageDirectory().concat(headurl);
			iconView.setTag(headurlag);
			// 读取缓存头像
			Drawable cachedDrawable = imageCache.get(headurlag + "invite");

			// A cache hit is used as is, because drawables are only cached after they have been
			// scaled and rounded below.
			if (cachedDrawable != null) {
				iconView.setBackgroundDrawable(cachedDrawable);
			} else {
				// When this returns null, the default icon is shown; imageCallback is handed over
				// with the url pair for the case where the image is not yet at hand.
				Bitmap bitmap = ImageUtils.loadBitmapOrFetch(headurlag, headurl, imageCallback, true);
				// 默认icon
				if (bitmap == null) {
					Bitmap logoIconTemp = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_icon);
					Bitmap logoIconTemp2 = logoIconTemp;
					float size = getIconSize();
					// Scale by height so the icon is getIconSize pixels tall; at density 2 that is
					// 101.34 px, so a 200 px tall bitmap gets a scale of 0.5067.
					float scale = size / logoIconTemp2.getHeight();
					logoIconTemp2 = ImageUtils.scaleBitmapUniform(logoIconTemp2, scale);
					Bitmap logobitmap = ImageUtils.roundCornersDefault(logoIconTemp2, 0.0f);
					iconView.setBackgroundDrawable(new BitmapDrawable(logobitmap));
				} else {
					Bitmap scaledBmp = bitmap;
					float size = getIconSize();
					scaledBmp = ImageUtils.scaleBitmapUniform(bitmap, size / scaledBmp.getHeight());
					Bitmap logobitmap = ImageUtils.roundCornersDefault(scaledBmp, 0.0f);

					BitmapDrawable drawable = new BitmapDrawable(logobitmap);
					iconView.setBackgroundDrawable(drawable);

					// 缓存
					imageCache.put(drawable, headurlag + "invite");
					// The bitmap cache keeps the scaled image before rounding, while the drawable
					// cache keeps the rounded one, both under the same key.
					bitmapCache.put(scaledBmp, headurlag + "invite");
				}
			}
		}
	}

	/**
	 * 删除已添加的好友头像
	 */
	final void removeFriendView(String headurl) {
		// Must build the same string loadHeadIcon puts in the tag (image directory + headurl, or
		// the bare url when it is empty), or the view is not found.
		View selectedImage = friendsLayout.findViewWithTag(TextUtils.isEmpty(headurl) ? headurl : ImageUtils.getImageDirectory().concat(headurl));
		friendsLayout.removeView(selectedImage);
	}

	/**
	 * 添加已选好友头像
	 */
	void addFriendView(String headurl, Object tag) {
		ImageView selectedImage = new ImageView(this);
		// Each avatar is square, with its side taken from the dotted placeholder's intrinsic
		// height.
		int size = getResources().getDrawable(R.drawable.invite_friend_dotted).getIntrinsicHeight();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
		// Converts 6 dp to pixels, so a density of 1.5 gives a 9 px margin on each side.
		layoutParams.leftMargin = (int) (6 * getResources().getDisplayMetrics().density);
		layoutParams.rightMargin = (int) (6 * getResources().getDisplayMetrics().density);
		selectedImage.setLayoutParams(layoutParams);

		selectedImage.setOnClickListener(new InviteFriendRemoveClickListener(this, tag));

		// Index 1 keeps the layout's first child in front, and each new avatar goes before the
		// earlier ones.
		friendsLayout.addView(selectedImage, 1);

		// loadHeadIcon replaces this tag with the directory-prefixed path whenever headurl is not
		// empty.
		selectedImage.setTag(headurl);

		loadHeadIcon(selectedImage, headurl);
	}

	/**
	 * 解析人人好友列表返回结果
	 */
	final List parseRennFriends(String response) {
		String text = response.toString();
		// Takes the text after the "[response=" marker up to and including the last "}" of a "}]";
		// for "x[response={...}]" the result is "{...}".
		int start = text.indexOf("[response=");
		int end = text.lastIndexOf("}]");
		String json = text.substring("[response=".length() + start, end + 1);
		Log.e("获取成功getRennAppUser", json);
		// An item without "avatar" is parsed as an empty avatar list.
		String avatar = "";
		List list = new ArrayList();
		try {
			JSONObject object = new JSONObject(json);
			if (object.has("response")) {
				String friendsText = object.getString("response");
				if (!"".equals(friendsText)) {
					JSONArray array = new JSONArray(friendsText);
					// The items are parsed in order, and a JSONException stops the loop, so the
					// list returned holds the users parsed before the bad item.
					for (int index = 0; index < array.length(); index++) {
						JSONObject item = array.getJSONObject(index);
						UserProfile2 user = new UserProfile2();
						if (item.has("name")) {
							user.setNickName(item.getString("name"));
							user.setUserName(item.getString("name"));
							item.getString("name");
						}
						if (item.has("id")) {
							// The id is read with getInt, so an id that is not numeric throws and
							// ends the parse.
							user.setUserId(item.getInt("id"));
							item.getString("id");
						}
						avatar = item.has("avatar") ? item.getString("avatar") : "[]";
						JSONArray avatars = new JSONArray(avatar);
						int length = avatars.length();
						// Every avatar entry is checked, and when several have size "HEAD" with a
						// url, the last one sets the head url.
						for (int avatarIndex = 0; avatarIndex < length; avatarIndex++) {
							JSONObject avatarItem = avatars.getJSONObject(avatarIndex);
							// 只取头像尺寸的图片
							if (avatarItem.has("size") && "HEAD".equals(avatarItem.getString("size"))
									&& avatarItem.has("url")) {
								user.setHeadUrl(avatarItem.getString("url"));
								avatarItem.getString("url");
							}
						}
						list.add(user);
					}
					// Both returns give back the same list, which stays empty when "response" is
					// missing or is an empty string.
					return list;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 头像尺寸
	 */
	final float getIconSize() {
		// 50.67 dp converted to pixels using the screen density.
		return 50.67f * getResources().getDisplayMetrics().density;
	}

	@Override
	public void onBackPressed() {
		com.velvivex.util.DeviceUtil.goBack(this);
	}

	/**
	 * 点击按钮事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.back:
			com.velvivex.util.DeviceUtil.goBack(this);
			break;
		// 邀请
		case R.id.invite_send:
			// The four send methods are reached only with at least one friend selected, and
			// sendMessageInvite relies on that to find a "-" to delete.
			if (!selectedFriends.isEmpty()) {
				if (SharePlatform.wxc.equals(inviteFrom)) {
					sendMessageInvite();
				} else if (SharePlatform.tx.equals(inviteFrom)) {
					sendWeiboInvite();
				} else if (SharePlatform.sina.equals(inviteFrom)) {
					sendWeiboInvite();
				} else if (SharePlatform.renren.equals(inviteFrom)) {
					sendRenrenInvite();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 私信邀请
	 */
	private void sendMessageInvite() {
		StringBuffer buffer = new StringBuffer();

		// The cast assumes every key and value in selectedFriends is a String.
		Set<Map.Entry<String, String>> entrySet = (Set<Map.Entry<String, String>>) selectedFriends.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			buffer.append(entry.getKey() + "-");
		}

		// Drops the trailing dash, so keys "12" and "34" become "12-34", in HashMap iteration
		// order.
		buffer = buffer.delete(buffer.lastIndexOf("-"), buffer.length());
		String receiverList = buffer.toString();

		com.velvivex.util.UserPrefs.loadCurrentUser(this);
		// 下载 解锁、
		if (roomInfo.isDownloaded()) {
			// Which dialog opens depends on roomInfo.isDownloaded(); the downloaded form takes the
			// last chapter and the default invite text, and the other form takes the rating,
			// author/cover text and url.
			PopupDialog.showInviteDialog(this, DialogType.invite,
					roomInfo.getLastChapter(), new InviteFriendInputListener(this, receiverList),
					com.velvivex.util.AppConfig.defaultInviteText, getString(R.string.invite_send_msg), false);
		} else {
			// 不下载
			String inviteMsg = DeviceUtil.buildInviteText(roomInfo.getAuthor(), roomInfo.getCover());
			PopupDialog.showInviteDialog(this, DialogType.invite, (new StringBuilder(String.valueOf(roomInfo.getRating()))).toString(), inviteMsg,
					roomInfo.getUrl(), new InviteFriendInputListener(this, receiverList), "",
					getString(R.string.invite_send_msg));
		}
	}

	/**
	 * 微博邀请
	 */
	private void sendWeiboInvite() {
		StringBuffer buffer = new StringBuffer();

		Set<Map.Entry<String, String>> entrySet = (Set<Map.Entry<String, String>>) selectedFriends.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			// Each key becomes "@key " with a trailing space, so keys "a" and "b" give "@a @b ".
			buffer.append("@").append(entry.getKey()).append(" ");
		}

		String inviteUsers = buffer.toString();

		com.velvivex.util.UserPrefs.loadCurrentUser(this);

		// 下载 解锁、
		if (roomInfo.isDownloaded()) {
			PopupDialog.showInviteDialog(this, DialogType.invite,
					roomInfo.getLastChapter(), new InviteFriendInputListener(this, null), inviteUsers,
					getString(R.string.invite_send_weibo), true);
		} else {
			// 不下载
			String inviteMsg = DeviceUtil.buildInviteText(roomInfo.getAuthor(), roomInfo.getCover());
			PopupDialog.showInviteDialog(this, DialogType.invite, (new StringBuilder(String.valueOf(roomInfo.getRating()))).toString(), inviteMsg,
					roomInfo.getUrl(), new InviteFriendInputListener(this, null), inviteUsers,
					getString(R.string.invite_send_weibo));
		}

	}

	/**
	 * 人人邀请
	 */
	private void sendRenrenInvite() {
		StringBuffer buffer = new StringBuffer();
		Set<Map.Entry<String, String>> entrySet = (Set<Map.Entry<String, String>>) selectedFriends.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			// Each entry becomes " @value(key) ", using both the map value and its key.
			buffer.append(" @").append(entry.getValue()).append("(").append(entry.getKey()).append(")").append(" ");
		}

		String users = buffer.toString();

		com.velvivex.util.UserPrefs.loadCurrentUser(this);
		// 下载 解锁、
		if (roomInfo.isDownloaded()) {
			PopupDialog.showInviteDialog(this, DialogType.invite,
					roomInfo.getLastChapter(), new InviteFriendInputListener(this, null), users,
					getString(R.string.invite_send_renren), true);
		} else {
			// 不下载
			String inviteMsg = DeviceUtil.buildInviteText(roomInfo.getAuthor(), roomInfo.getCover());
			PopupDialog.showInviteDialog(this, DialogType.invite, (new StringBuilder(String.valueOf(roomInfo.getRating())))
					.toString(), inviteMsg, "", new InviteFriendInputListener(this, null), users,
					getString(R.string.invite_send_renren));
		}
	}

	private void loadOAuthInfo() {
		Bundle bundle = getIntent().getExtras();
		// Assumes the intent has extras; a missing "oAuth" entry leaves oAuthInfo null.
		oAuthInfo = (com.velvivex.oauth.OAuth2Params) bundle.getSerializable("oAuth");
	}

	/**
	 * 发布人人新鲜事
	 */
	public void publishFeed(String message, String link) {
		// 构造请求参数类
		PutFeedParam param = new PutFeedParam();
		param.setTitle("星光K歌 - 手机KTV");
		param.setSubtitle("星光K歌包房邀请");
		param.setImageUrl("http://file.ktv.example/logo/icon75.png");
		// 分享内容
		param.setMessage(message);
		param.setDescription("手机K歌社交应用-这一次我们做到了媲美录音棚的音质");
		param.setActionName("星光K歌");
		param.setActionTargetUrl("http://www.ktv.example");
		param.setTargetUrl("http://www.ktv.example");
		// Shares the progressDialog field with init, so the dialog is not shown again if that
		// method has already created it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setTitle("请等待");
			progressDialog.setIcon(android.R.drawable.ic_dialog_info);
			progressDialog.setMessage("正在发布新鲜事");
			progressDialog.show();
		}
		try {
			// Only a RennException is caught here, and InviteFriendPublishCallback handles the
			// reply.
			rennClient.getRennService().sendAsynRequest(param, new InviteFriendPublishCallback(this));
		} catch (RennException e) {
			e.printStackTrace();
		}
	}
}
