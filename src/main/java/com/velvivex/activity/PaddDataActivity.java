/*
 * Completes the profile of a user who signed in through a third-party account and then signs them
 * up. The launching intent gives the account type, id and token. For "sina" and "renren" a
 * friend-list request starts whose result reaches the helper callbacks, and for "qq" the ids
 * arrive as an extra. loadUserInfo fills the nickname, gender and avatar from that platform's
 * shared preferences. The sex row opens a picker that reports back through sexHandler. The finish
 * button checks nickname, email and password in that order before PaddDataUploadThread starts. The
 * helper classes get this activity and work on its package-visible fields.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.param.ListUserFriendParam;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.api.FriendshipsAPI;
import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.FriendIdsListener;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.SexPickerDialog;
import com.velvivex.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PaddDataActivity extends Activity implements View.OnClickListener {
	// Fields the helper classes of this screen read and write.
	Handler handler;
	TextView inputView;
	Bitmap backgroundBitmap;
	String inputText;
	View rootLayout;


	private LinearLayout sexLayout;
	private Button finishButton;
	private EditText nickNameEdit;
	private EditText emailEdit;
	private EditText passwordEdit;
	ImageView headImage;
	TextView sexValue;
	
	
	String email;
	String password;
	Bitmap headBitmap;
	
	
	
	UserProfile2 userProfile;
	// 微博认证
	private Oauth2AccessToken sinaAccessToken;
	
	//QQ
	protected Tencent tencent;
	String qqIds;
	
	//人人认证
	private RennClient rennClient;
	
	String thirdId;
	/**
	 * loadIntentData overwrites this default with the intent extra; getStringExtra gives null when
	 * the extra is absent, and then none of the "sina", "qq" or "renren" branches match.
	 */
	String thirdType="无线台";
	String accessToken;
	//昵称
	String nickName="";
	//性别
	String gender="男";
	/**
	 * Only the sina branch of loadUserInfo replaces this default, and only when the stored
	 * preferences hold "description".
	 */
	String signature="我爱无限唱，她让我们天南地北的都能在一起尽情的Happy！";
	//好友名单
	List friendList=new ArrayList();
	//头像路径
	String headUrl="";
	private String qqExpiresIn="";
	
	ServerApi2 userModel=new ServerApi2();

	private SexPickerDialog sexPopup;
	
	/**
	 * Messages to this handler go to PaddDataMessageCallback, which holds this activity.
	 */
	Handler loadHandler = new Handler(new PaddDataMessageCallback(this));
	Handler sexHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// The picker built in onClick gets this handler. Message 2 carries the chosen
				// label as a String in obj; it is shown and sent as the gender.
				case 2:
					sexPopup.dismiss();
					sexValue.setText((String)msg.obj);
					gender=(String)msg.obj;
					break;
	
				default:
					break;
			}
			return true;
		}
		});
public void loadIntentData(){
	Intent intent=getIntent(); 
	thirdId=intent.getStringExtra("thirdId");
	thirdType=intent.getStringExtra("thirdType");
	accessToken=intent.getStringExtra("accessToken");
	// loadHandler was created on the main thread and sendMessage only queues message 3, so it is
	// handled after onCreate returns, once the branches below have run.
	Message msg3=new Message();
	msg3.what=3;
	loadHandler.sendMessage(msg3);
	
	
	
	
	Bundle extras=getIntent().getExtras();
	// The expiry extra is read for every account type but is used only as the sina token's expiry.
	qqExpiresIn=getIntent().getExtras().getString("qqExpiresIn");
	if("sina".equals(thirdType)){
		//微博
		sinaAccessToken=new Oauth2AccessToken(accessToken, qqExpiresIn);
		// Asks for up to 5000 friend ids starting at cursor 0. The result arrives asynchronously
		// through PaddDataStringCallback.
		FriendshipsAPI baseInfo=new FriendshipsAPI(sinaAccessToken);
		//获取好友列表名单
		baseInfo.friendsIds(thirdId, 5000, 0, new FriendIdsListener(new PaddDataStringCallback(this)));
		
	}else if("qq".equals(thirdType)){
		//QQ 
		qqIds=extras.getString("ids");
		
		
	}else if("renren".equals(thirdType)){
		//人人
		rennClient = RennClient.getInstance(this);
		// Asks for the first page of 100 friends of the signed-in uid, answered through
		// PaddDataRennCallback. A failure while sending is printed and swallowed, so the screen
		// carries on without that list.
		ListUserFriendParam param = new ListUserFriendParam();
		param.setUserId(rennClient.getUid());//如果需要获取其他用户的好友列表，可以将这里设置为那个用户的ID
		param.setPageSize(100);
		param.setPageNumber(1);
		try {
			rennClient.getRennService().sendAsynRequest(param, new PaddDataRennCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
public void bindViews(){
	sexValue=(TextView)findViewById(R.id.tvPDSexValue);
	sexLayout = (LinearLayout)findViewById(R.id.llPDSex);
	headImage=(ImageView)findViewById(R.id.ivPDUserHead);
	// 头像回调按 tag 在此布局中找图
	rootLayout=(View)headImage.getParent();
	finishButton = (Button)findViewById(R.id.btPDFinish);
	//用户昵称
	nickNameEdit = (EditText)findViewById(R.id.etPDNickName);
	//邮箱
	emailEdit=(EditText)findViewById(R.id.etPDEmail);
	//密码
	passwordEdit=(EditText)findViewById(R.id.etPDEmail);
	
	// onClick switches on the ids of these two views only.
	sexLayout.setOnClickListener(this);
	finishButton.setOnClickListener(this);
	
}
//设置默认头像
private void setDefaultHead(){
	// The resource bitmap is shown as it is, without the circle crop used for loaded avatars.
	Bitmap defaultBitmap=((BitmapDrawable)getResources().getDrawable(R.drawable.default_head_icon)).getBitmap();
	Bitmap cropedBitmap=defaultBitmap;
	headImage.setImageBitmap(cropedBitmap);
}
public void loadUserInfo(){
	// Each platform keeps its profile in its own preferences file under its own key names, so each
	// branch reads different keys.
	if("qq".equals(thirdType)){
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		//获取用户名
		SharedPreferences  pre=getSharedPreferences("QQUserInfoConfig", 	Context.MODE_APPEND);
		if(pre!=null){
			if(pre.contains("nickName")){	
				nickName=pre.getString("nickName", "");
				nickNameEdit = (EditText)findViewById(R.id.etPDNickName);
				nickNameEdit.setText(nickName);
			}
			if(pre.contains("heandImageUrl")){	
				headUrl=pre.getString("heandImageUrl", "");
			}
			//获取Token
			accessToken= getQqAccessToken();
		}
		// Replaces the token just read from "QQConfig" with the one held by the Tencent instance.
		accessToken=tencent.getAccessToken().toString();
	}
	// The generic "nickName" and "heandImageUrl" values are read first and are overwritten by
	// "screen_name" and "profile_image_url" when those keys exist.
	if("sina".equals(thirdType)){
		//加载微博用户
		SharedPreferences  pre=getSharedPreferences("SinaUserInfoConfig", 	Context.MODE_APPEND);
		if(pre!=null){
			//设置用户昵称
			nickName=pre.getString("nickName", "");
			//设置用户头像
			headUrl=pre.getString("heandImageUrl", "");
			//设置用户昵称
			if(pre.contains("screen_name")){
				nickName=pre.getString("screen_name", "");
				nickNameEdit = (EditText)findViewById(R.id.etPDNickName);
				nickNameEdit.setText(nickName);
			}
			if(pre.contains("gender")){	
				gender=pre.getString("gender", "");
				// Any stored value other than "男" is shown as "女", but gender keeps the raw stored
				// string, and that string is what gets sent.
				if("男".equals(gender)){
					sexValue.setText("男");
				}else{
					sexValue.setText("女");
				}
			}
			//设置签名
			if(pre.contains("description")){	
				signature=pre.getString("description", "");
			}
			//设置用户头像
			if(pre.contains("profile_image_url")){	
				headUrl=pre.getString("profile_image_url", "");
			}
		}
	}
	if("renren".equals(thirdType)){
		SharedPreferences  pre=getSharedPreferences("RenRenUserInfoConfig", 	Context.MODE_APPEND);
		if(pre!=null){
			//设置用户昵称
			if(pre.contains("name")){
				nickName=pre.getString("name", "");
				nickNameEdit = (EditText)findViewById(R.id.etPDNickName);
				nickNameEdit.setText(nickName);
			}
			//设置用户性别
			if(pre.contains("gender")){	
				gender=pre.getString("gender", "");
				if("男".equals(gender)){
					sexValue.setText("男");
				}else{
					sexValue.setText("女");
				}
			}
			//设置头像
			if(pre.contains("headurl")){	
				headUrl=pre.getString("headurl", "");
			}
		}
	}
	//加载头像

	String cachePath=ImageUtils.getImageDirectory().concat(headUrl);

	new PaddDataBitmapThread(
			this,
	cachePath,
	headUrl
	).start();
	
	Bitmap headBitmap = null;
	String imageName= headUrl;
	// "".equals(null) is false, so a null name reaches the second test instead of throwing. Either
	// way the default head is shown and loading stops here.
	if("".equals(imageName) || imageName == null){
		setDefaultHead();
		return;
	}
	String imagePath = ImageUtils.getImageDirectory().concat(imageName);
	// The tag is the full cache path, and the image callback uses it to find this view in
	// rootLayout.
	headImage.setTag(imagePath);
	Bitmap loadedBitmap=ImageUtils.loadBitmapWithCallback(imagePath,imageName,loadListener);
	// headBitmap 始终为空，此处总是显示默认头像
	if(headBitmap==null){
		setDefaultHead();
	}else{
		Bitmap circleBitmap = ImageUtils.toCircle(loadedBitmap);
		BitmapDrawable drawable = new BitmapDrawable(circleBitmap);
		headImage.setBackgroundDrawable(drawable);
		if(headBitmap!=null&&circleBitmap!=null){
			headBitmap.recycle();
		}
	}
	
}
/**
 * Field initializers run before onCreate, so this is set by the time loadUserInfo passes it to
 * ImageUtils.
 */
private ImageCallback loadListener=new PaddDataImageCallback(this);
/**
 * 检测昵称
 */
public boolean checkNickName(){
	boolean isRight = false;
	//用户昵称
	nickNameEdit = (EditText)findViewById(R.id.etPDNickName);
	// The length limit counts characters after trimming. "  abcdefgh " becomes 8 characters and is
	// rejected as too long.
	nickName = nickNameEdit.getText().toString().trim();
	if("".equals(nickName) || nickName == null){
		ToastUtil.showMessage(this, "用户名不能为空");
		return isRight;
	}
	if(nickName.length()>7){
		ToastUtil.showMessage(this, "用户名过长");
		return isRight;
	}
	return true;
}
/**
 * 检测邮箱
 */
public boolean checkEmail(){
	boolean isRight = false;
	emailEdit = (EditText)findViewById(R.id.etPDEmail);
	email = emailEdit.getText().toString().trim();
	if("".equals(email) || email == null){
		ToastUtil.showMessage(this, "邮箱不能为空");
		return isRight;
	}
	String patternStr="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	//验证邮箱格式
	if(!email.matches(patternStr)){
		ToastUtil.showMessage(this, "邮箱格式错误");
		return isRight;
	}
	return true;
}
/**
 * 检测密码
 */
public boolean checkPassword(){
	boolean isRight = false;
	passwordEdit = (EditText)findViewById(R.id.etPDPassword);
	// The length is checked after trimming: "abc12 " counts as 5 characters and fails the
	// six-character minimum.
	password = passwordEdit.getText().toString().trim();
	if("".equals(password) || password == null){
		Toast.makeText(this, "密码不能为空", 300).show();
		return isRight;
	}
	if(password.length()<6){
		Toast.makeText(this, "密码不能少于6位", 300).show();
		return isRight;
	}
	return true;
}
public String getQqAccessToken(){
	SharedPreferences preferences = getSharedPreferences("QQConfig", 	Context.MODE_APPEND);
	// Returns "" when no QQ token has been stored.
	String token = preferences.getString("qqAccessToken", "");
	return token;
}

	@Override
	public void onClick(View v) {
		int vId= v.getId();
		switch(vId){
		case R.id.llPDSex:
			// A new picker is built on every tap and given sexHandler, which receives the choice
			// as message 2.
			sexPopup = new SexPickerDialog(PaddDataActivity.this, 
					sexHandler);
			sexPopup.showAtLocation((View) findViewById(R.id.llPDSex), 
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btPDFinish:
			// && stops at the first check that fails, so only that check's message is shown and no
			// upload starts.
			if(checkNickName()&&checkEmail()&&checkPassword()){
				try {
					new PaddDataUploadThread(
							this
					).start();
					} catch (Exception e) {
						e.printStackTrace();
					}		
			}
		}
	}
	
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.padddata);

	// The activity is registered both in BaseActivity's running list and with the application.
	BaseActivity.runningActivities.add(this);
	BaseApplication.getInstance().addActivity(this);
	
	//绑定各个视图
	bindViews();
	//加载各个参数
	loadIntentData();
}

}
