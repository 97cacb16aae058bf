/*
 * Drives the profile screen: it inflates the layout, shows the user cached in preferences at once,
 * then fetches the user and badge list on a background thread and redraws when the handler reports
 * success. Taps on the screen's rows open other activities, passing the user's id or other fields
 * from userInfo, or from the stored user when userInfo is null. Tapping the head picture builds a
 * popup whose camera and gallery listeners call back into openCamera and openGallery. Their
 * results arrive in onActivityResult under request codes 10 and 11, where a camera shot is passed
 * on to the crop screen, and a returned bitmap is shrunk, saved, shown and uploaded on another
 * thread.
 */
package com.velvivex.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.MeBadgeActivity;
import com.velvivex.activity.MeBindActivity;
import com.velvivex.activity.MeCreditsActivity;
import com.velvivex.activity.MeFWIActivity;
import com.velvivex.activity.MeFansActivity;
import com.velvivex.activity.MeGoldActivity;
import com.velvivex.activity.MeLevelActivity;
import com.velvivex.activity.MePrivateMusicActivity;
import com.velvivex.activity.MeSetUpActivity;
import com.velvivex.activity.MeUpdateDataActivity;
import com.velvivex.activity.PersonalMainPageActivity;
import com.velvivex.activity.RecommendMyselfActivity;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.BadgeApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.MenuItem;
import com.velvivex.model.UserProfile2;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;
import com.velvivex.util.UserPrefs;
import com.velvivex.view.MePagePopup;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {
	/**
	 * Shared folder for camera shots and saved head images, fixed from the external storage root
	 * when the class loads.
	 */
	private static final File CAMERA_DIR = new File(Environment
			.getExternalStorageDirectory()
			+ "/DCIM/Camera");
	private String TAG = "MeFragment";

	/** 消息按钮布局 */
	private LinearLayout messageLayout;
	/** 等级布局 */
	private LinearLayout levelLayout;
	/** 积分布局 */
	private LinearLayout creditsLayout;
	/** 金币布局 */
	private LinearLayout goldsLayout;
	/** 勋章布局 */
	private LinearLayout badgeLayout;
	/** 关注列表布局 */
	private LinearLayout fwiLayout;
	/** 粉丝列表布局 */
	private LinearLayout fansLayout;
	/** 私人歌曲布局 */
	private LinearLayout privateMusicLayout;
	/** 绑定账号布局 */
	private LinearLayout bindLayout;
	/** 主题装扮布局 */
	private LinearLayout themeLayout;
	/** 设置布局 */
	private LinearLayout setupLayout;
	/** 推荐自己布局 */
	private LinearLayout recommendLayout;
	/** 当前积分栏：总积分栏的第二个层 */
	private LinearLayout currentCreditBar;
	/** 总积分栏 */
	private LinearLayout nextCreditBar;

	/** 头像ImageView */
	ImageView headImage;
	/** 修改资料ImageButton */
	private ImageView editDataImage;
	/** 跳转个人主页ImageButton */
	private ImageView gotoPmpImage;
	/**勋章快捷栏*/
	private ImageView badgeImage1,badgeImage2,badgeImage3;

	/** 昵称TextView */
	private TextView nickNameText;
	/** 等级TextView */
	private TextView levelText;
	/**
	 * Shows the raw experience string; the same value also sets the progress bar width in
	 * refreshViews.
	 */
	private TextView experienceText;
	/** 积分 */
	private TextView creditsText;
	/** 金币TextView */
	private TextView goldsText;
	/** 勋章个数 */
	private TextView badgeCountText;
    /**退出按钮*/
	private Button quitButton;

	
	/**
	 * Network client used by LoadUserThread for user info and by UploadHeadThread for the head
	 * upload.
	 */
	ServerApi2 userApi = new ServerApi2();

	/**
	 * Receives LoadUserThread's result codes; the Handler binds to the Looper of the thread that
	 * builds the fragment, so ProfileMessageCallback runs there rather than on the worker.
	 */
	Handler handler = new Handler(new ProfileMessageCallback(this));

	/**
	 * Current user; first filled from preferences, then overwritten by LoadUserThread on its
	 * worker thread, and read by onClick and refreshViews.
	 */
	UserProfile2 userInfo;
	/**
	 * Raw list whose items refreshViews casts to MenuItem; LoadUserThread replaces it with the
	 * fetched list.
	 */
	List badges = new ArrayList();
	
	/**
	 * Local path of the image to upload, set in onActivityResult.
	 */
	private String headPath="";
	/**
	 * -1 until loadUserId reads the stored id, which itself falls back to -2 when none is saved.
	 */
	private int userId=-1;
	/**
	 * photoFile is the camera's output file, kept so the crop step can find it after the camera
	 * returns; savedFile is where saveBitmap last wrote the shrunk image.
	 */
	File photoFile,savedFile;
    /**
     * Source of the badge list that LoadUserThread fetches.
     */
    BadgeApi badgeRepository=new BadgeApi();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the host activity in BaseActivity's shared runningActivities list.
		BaseActivity.runningActivities.add(getActivity());
		System.out.println("onCreate()" + TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		System.out.println("onCreateView()" + TAG);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.hp_me_page, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		System.out.println("onActivityCreated()" + TAG);
		super.onActivityCreated(savedInstanceState);
		// Must run before refreshViews, which writes into the views looked up here; getView is
		// usable because onCreateView has already returned the layout.
		initViews();
		// Shows the cached user at once while loadUserData fetches a fresh copy in the background;
		// refreshViews requires userInfo to be non-null.
		userInfo = UserPrefs.loadUser(getActivity());
		refreshViews();
		
		loadUserData();
		
	}

	@Override
	public void onStart() {
		System.out.println("onStart()" + TAG);
		super.onStart();
	}

	@Override
	public void onResume() {
		System.out.println("onResume()" + TAG);
		super.onResume();
	}

	@Override
	public void onPause() {
		System.out.println("onPause()" + TAG);
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		System.out.println("onDestroyView()" + TAG);
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		System.out.println("onStop()" + TAG);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		System.out.println("onDestroy()" + TAG);
		super.onDestroy();
	}

	/** 封装组件的初始化 */
	public void initViews() {
		
		// Each lookup searches the inflated layout; every field must resolve, because the
		// setOnClickListener calls below dereference them.
		messageLayout = (LinearLayout) getView().findViewById(
				R.id.llMPMessge);
		levelLayout = (LinearLayout) getView().findViewById(
				R.id.llMPLevel);
		creditsLayout = (LinearLayout) getView().findViewById(
				R.id.llMPCredits);
		goldsLayout = (LinearLayout) getView().findViewById(
				R.id.llMPGolds);
		badgeLayout  = (LinearLayout) getView().findViewById(
				R.id.llMPBadge);
		fwiLayout = (LinearLayout) getView().findViewById(
				R.id.llMPFWI);
		fansLayout = (LinearLayout) getView().findViewById(
				R.id.llMPFans);
		privateMusicLayout = (LinearLayout) getView().findViewById(
				R.id.llMPPrivteMusic);
		bindLayout = (LinearLayout) getView().findViewById(
				R.id.llMPBind);
		themeLayout = (LinearLayout) getView().findViewById(
				R.id.llMPTheme);
		setupLayout = (LinearLayout) getView().findViewById(
				R.id.llMPSetup);
		recommendLayout = (LinearLayout) getView().findViewById(
				R.id.llMPRecommendMyself);
		currentCreditBar = (LinearLayout) getView().findViewById(
				R.id.llMPCurrentCreditBar);
		nextCreditBar = (LinearLayout) getView().findViewById(
				R.id.llMPNextCreditBar);
		
		headImage = (ImageView) getView().findViewById(R.id.ivMPHeadPic);
		editDataImage = (ImageView) getView().findViewById(R.id.ivMPEditData);
		gotoPmpImage = (ImageView) getView().findViewById(R.id.ivMPGotoPMP);
		badgeImage1 = (ImageView) getView().findViewById(R.id.ivMPBadge1);
		badgeImage2 = (ImageView) getView().findViewById(R.id.ivMPBadge2);
		badgeImage3 = (ImageView) getView().findViewById(R.id.ivMPBadge3);
		
		
		nickNameText = (TextView) getView().findViewById(R.id.tvMPNickName);
		experienceText = (TextView) getView().findViewById(
				R.id.tvCurrentExperience);
		levelText = (TextView) getView().findViewById(R.id.tvMPCurrotLevel);
		creditsText = (TextView) getView().findViewById(R.id.tvMPCreditsValue);
		goldsText = (TextView) getView().findViewById(R.id.tvMPGoldsValue);
		badgeCountText = (TextView) getView().findViewById(R.id.tvMPBadgeValue);
		quitButton = (Button) getView().findViewById(R.id.ibMPQuit);

		// All these views share this one listener, and onClick tells them apart by view id.
		messageLayout.setOnClickListener(this);
		levelLayout.setOnClickListener(this);
		creditsLayout.setOnClickListener(this);
		goldsLayout.setOnClickListener(this);
		badgeLayout.setOnClickListener(this);
		fwiLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		privateMusicLayout.setOnClickListener(this);
		bindLayout.setOnClickListener(this);
		themeLayout.setOnClickListener(this);
		setupLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		editDataImage.setOnClickListener(this);
		gotoPmpImage.setOnClickListener(this);
		quitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// A fresh Intent per click; each case sets its own target class and extras.
		Intent intent = new Intent();
		
		switch (v.getId()) {

		case R.id.ivMPHeadPic:
			// A new popup is built on each tap and kept in avatarPopup, which the camera and
			// gallery listeners dismiss before starting their flows.
			avatarPopup = new MePagePopup(getActivity(), galleryListener,
					cameraListener);
			// Anchored to the settings row found through the activity, and shown at the bottom
			// centre with no offset.
			avatarPopup.showAtLocation((View) getActivity().findViewById(
					R.id.llMPSetup), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
			break;
		case R.id.ivMPEditData:
			// This screen needs fresh or cached user data; without it the tap is ignored.
			if (userInfo == null) {
				return;
			}
			intent.setClass(getActivity(), MeUpdateDataActivity.class);
			intent.putExtra("userId", userInfo.getId());
			intent.putExtra("nickName", userInfo.getNickName());
			intent.putExtra("sex", userInfo.getSex());
			intent.putExtra("birthday", userInfo.getBirthday());
			// Province and city are joined with no separator into one address string.
			intent.putExtra("address",String.valueOf(userInfo.getProvince())+ userInfo.getCity());
			intent.putExtra("introduce", userInfo.getIntroduce());
			intent.putExtra("tag", userInfo.getTag());
			
			startActivity(intent);
			break;
		case R.id.ivMPGotoPMP:
			intent.setClass(getActivity(), PersonalMainPageActivity.class);
			// Falls back to the user stored in preferences when none is loaded; the same fallback
			// recurs in several cases below.
			if(userInfo!=null){
				intent.putExtra("userId", userInfo.getId());
			}else{
				intent.putExtra("userId", UserPrefs.loadUser(getActivity()).getId());
			}
			startActivity(intent);
			break;

		case R.id.llMPLevel:
			if (userInfo == null) {
				return;
			}
			intent.setClass(getActivity(), MeLevelActivity.class);
			intent.putExtra("userId", userInfo.getId());
			intent.putExtra("userHeadURL", userInfo.getHeadUrl());
			intent.putExtra("currotLevel", userInfo.getLevel());
			intent.putExtra("EmpiricalValue", userInfo.getExperience());
			// The next level is the current level plus one, so level text 5 gives 6; the level
			// text must parse as an integer.
			intent.putExtra("nextLevel", String.valueOf(Integer.valueOf(userInfo.getLevel())+1));
			intent.putExtra("nextLevelValue", userInfo.getNextLevelExperience());
			intent.putExtra("needEmpiricalValue", userInfo.getNeedExperience());
			startActivity(intent);
			break;
		case R.id.llMPCredits:
			if (userInfo == null) {
				return;
			}
			intent.setClass(getActivity(), MeCreditsActivity.class);
			intent.putExtra("userId", userInfo.getId());
			intent.putExtra("userHeadURL", userInfo.getHeadUrl());
			intent.putExtra("credits", userInfo.getCredits());
			startActivity(intent);
			break;

		case R.id.llMPGolds:
			intent.setClass(getActivity(), MeGoldActivity.class);
			intent.putExtra("userId", userInfo.getId());
			intent.putExtra("userHeadURL", userInfo.getHeadUrl());
			intent.putExtra("golds",userInfo.getGolds());
			intent.putExtra("wealthLevel", userInfo.getWealthLevel());
			intent.putExtra("wealthImageURL", userInfo.getWealthImageUrl());
			startActivity(intent);
			break;

		case R.id.llMPBadge:
			intent.setClass(getActivity(), MeBadgeActivity.class);
           if(userInfo!=null){
				intent.putExtra("userId", userInfo.getId());
				intent.putExtra("userHeadURL", userInfo.getHeadUrl());
				startActivity(intent);
			}else{
				intent.putExtra("userId", UserPrefs.loadUser(getActivity()).getId());
				intent.putExtra("userHeadURL", UserPrefs.loadUser(getActivity()).getHeadUrl());
				startActivity(intent);
			}
			break;
			
		case R.id.llMPFWI:
			intent.setClass(getActivity(), MeFWIActivity.class);
			if (userInfo != null) {
				intent.putExtra("userId", userInfo.getId());
			} else {
				intent.putExtra("userId", UserPrefs.loadUser(getActivity())
						.getId());
			}
			
			startActivity(intent);
			break;

		case R.id.llMPFans:
			intent.setClass(getActivity(), MeFansActivity.class);
			if (userInfo != null) {
				intent.putExtra("userId", userInfo.getId());
			} else {
				intent.putExtra("userId", UserPrefs.loadUser(getActivity())
						.getId());
			}
			startActivity(intent);
			break;

		case R.id.llMPPrivteMusic:
			intent.setClass(getActivity(), MePrivateMusicActivity.class);
			if (userInfo != null) {
				intent.putExtra("userId", userInfo.getId());
			} else {
				intent.putExtra("userId", UserPrefs.loadUser(getActivity())
						.getId());
			}
		
			startActivity(intent);
			break;

		case R.id.llMPBind:
			intent.setClass(getActivity(), MeBindActivity.class);
			if (userInfo != null) {
				// This screen receives the user name, not the id.
				intent.putExtra("userName", userInfo.getUserName());
			} else {
				intent.putExtra("userName", UserPrefs.loadUser(getActivity())
						.getUserName());
			}

			startActivity(intent);
			break;

		case R.id.llMPSetup:
			intent.setClass(getActivity(), MeSetUpActivity.class);
			startActivity(intent);
			break;

		case R.id.llMPRecommendMyself:
			intent.setClass(getActivity(), RecommendMyselfActivity.class);
			if (userInfo != null) {
				intent.putExtra("userId", userInfo.getId());
			} else {
				intent.putExtra("userId", UserPrefs.loadUser(getActivity())
						.getId());
			}

			startActivity(intent);
			break;
		case R.id.ibMPQuit:
			
			// Logout goes through DialogHelper.confirmLogout with the host activity.
			DialogHelper.confirmLogout(getActivity());
			
			break;
		default:
			break;
		}
	
	}

	
	/** 选择头像的弹窗 */
	MePagePopup avatarPopup;
	/**
	 * Passed to each ImageUtils load in this class, so images that finish later can still reach
	 * the head picture.
	 */
	private ImageCallback imageCallback = new ProfileImageCallback(this);
    /**
     * Both listeners hold this fragment and use avatarPopup, so they only work once a head-picture
     * tap has built the popup.
     */
    private View.OnClickListener cameraListener = new CameraClickListener(this);
    private View.OnClickListener galleryListener = new GalleryClickListener(this);

	/**
	 * 创建裁剪图片的intent
	 */
	public static Intent createCropIntent(Uri uri) {
		// Asks the system crop screen for a 1:1 square scaled to 80 by 80 pixels, returned as a
		// bitmap in the result's data extra, which onActivityResult reads under request 11.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**缩放图片*/
	public static Bitmap scaleBitmap(Bitmap image, double newWidth,
			double newHeight) {
		// Scale factors are target over source per axis, e.g. 200x100 to 100x100 gives 0.5 and
		// 1.0; createBitmap applies the matrix with filtering.
		float width = image.getWidth();
		float height = image.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap result = Bitmap.createBitmap(image, 0, 0, (int) width,
				(int) height, matrix, true);
		return result;
	}

	/**
	 * 缩放图片
	 * 
	 * @param image
	 * @param ratio
	 */
	public static Bitmap scaleBitmap(Bitmap image, float ratio) {
		Bitmap result;
		Matrix matrix = new Matrix();
		// Uniform scale on both axes; a ratio of 2 doubles each side.
		matrix.postScale(ratio, ratio);
		result = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image
				.getHeight(), matrix, true);
		return result;
	}
	
	

	/**
	 * 加载勋章图片
	 */
	private void loadImage(ImageView v, String Url) {
		// The badge icon is requested with the image directory prefix and imageCallback; a null
		// return shows the default badge image.
		Bitmap b = ImageUtils.loadBitmapFromUrl(ImageUtils.getImageDirectory()
				.concat(Url), Url, imageCallback);
		
		if (b == null) {
			v.setImageResource(R.drawable.badge_default_bg);
		} else {
			Bitmap b1 = ImageUtils.toCircle(b);
			// The circle crop is set as the background, while the null case above sets the image
			// source.
			v.setBackgroundDrawable(new BitmapDrawable(b1));
			// The source is recycled only when toCircle made a separate bitmap, since only b1
			// stays on screen.
			if (b != null && b != b1)
				b.recycle();
		}
		
	}

	/**
	 * 压缩bitmap
	 */
	private Bitmap compressBitmap(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes once only to measure the size; PNG is lossless, so the quality 100 has no
		// effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] result = baos.toByteArray();

		// Size in whole KB, truncated by integer division.
		int len = result.length / 1024;
		Bitmap b = null;
		if (len > 300) {// 图片大于300KB时按比例缩小
			// Dividing each side by the square root shrinks the area, and so roughly the size, by
			// len/300; e.g. 1200 KB gives size 4, modSize 2, and 800x600 becomes 400x300.
			double size = len / 300.0;
			double modSize = Math.sqrt(size);
			b = scaleBitmap(bitmap, bitmap.getWidth() / modSize, bitmap
					.getHeight()
					/ modSize);
		} else {
			// Both operands are int, so the quotient is truncated before it becomes a float; a
			// 1080-pixel screen and a 500-pixel bitmap give 2, so the bitmap is doubled.
			float size = getResources().getDisplayMetrics().widthPixels
					/ bitmap.getWidth();
			b = scaleBitmap(bitmap, size);
		}

		return b;
	}

	/**
	 * Create intent for picking an image from gallery //选择照片的功能
	 */
	public static Intent createPickImageIntent() {
		// GET_CONTENT with the same crop extras as createCropIntent, so a picker that honours them
		// returns the cropped bitmap in the data extra.
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 80);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * 设置个人资料页面默认头像
	 */
	private void setDefaultHead() {
		// The default icon is cut to a circle to match loaded head pictures.
		Bitmap bitmap = ImageUtils.toCircle(((BitmapDrawable) getResources()
				.getDrawable(R.drawable.default_head_icon)).getBitmap());

		headImage.setImageBitmap(bitmap);
	}

	
	/**启动相机*/
	final void openCamera() {

		// The literal mounted is the value of Environment.MEDIA_MOUNTED; any other storage state
		// only shows a toast.
		if (Environment.getExternalStorageState().equals("mounted")) {

			if (!CAMERA_DIR.getParentFile().exists()) {
				CAMERA_DIR.getParentFile().mkdir();
			} else if (!CAMERA_DIR.exists()) {
				CAMERA_DIR.mkdir();
			}

			// Kept in a field because onActivityResult needs the same file after the camera
			// returns.
			photoFile = new File(CAMERA_DIR, createPhotoFileName());

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			Uri uri = Uri.fromFile(photoFile);
			String cc=uri.toString();
		
			// EXTRA_OUTPUT makes the camera write the full image to photoFile instead of returning
			// it in the result; request code 10 routes that result to the crop step.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(intent, 10);

		} else {
			Toast.makeText(ProfileFragment.this.getActivity(), "没有sd卡", Toast.LENGTH_LONG).show();
		}
	}

	//图像格式
	private String createPhotoFileName() {
		// java.sql.Date is a subclass of java.util.Date, so the formatter accepts it.
		java.util.Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		// Names are IMG_ followed by the date and the time down to the second, plus .jpg; two
		// calls within the same second produce the same name.
		return dateFormat.format(date) + ".jpg";
	}

	/**打开图库功能*/
	final void openGallery() {
		try {
			Intent intent = ProfileFragment.createPickImageIntent();
			// Request code 11 shares its result path with the crop screen.
			this.startActivityForResult(intent, 11);
		} catch (Exception e) {
			// Any failure to start, such as no app handling the intent, only shows a toast.
			Toast.makeText(ProfileFragment.this.getActivity(), "错误", Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**两个回调*/
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for both request codes.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		//调用相机
		case 10:
			Logger.info("gp", "照相机回来了吗");
			// Sends the shot to the crop screen, whose result comes back here as 11.
			cropImage(photoFile);
			break;

		case 11:
			Logger.error("gp", "相机回来了吗");
			if (data != null) {
				// The bitmap arrives in the data extra because both the crop and the pick intents
				// ask for return-data.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				photo = compressBitmap(photo);
				// The returned bitmap is saved and shown, and its saved path is uploaded.
				if (photo != null) {
					//保存到sd卡上
					try {
						saveBitmap(photo);
					} catch (IOException e) {
						e.printStackTrace();
					}
					headPath=savedFile.getPath();
					headImage.setImageBitmap(null);
					headImage.setImageBitmap(photo);
				} else if (!"".equals(photoFile.getPath())) {
					headPath=photoFile.getPath();
				}
				// The upload runs on its own thread with the current user id and the chosen local
				// path.
				UploadHeadThread upThread=new UploadHeadThread(this,String.valueOf(AppConfig.currentUserId),"userHead",headPath);
				upThread.startUpload();
				break;
			}
			// 没有返回数据时重新裁剪拍下的照片
			Logger.info("gp", "照相机回来了吗");
			cropImage(photoFile);
			break;
		}
	}

	/**保存头像到sd上*/
	public void saveBitmap(Bitmap bitmap) throws IOException {
		// Makes sure the folder exists before the stream is opened.
		File file = new File(CAMERA_DIR.getPath());
		if (!file.exists()) {
			file.mkdir();
		}
		// savedFile is assigned before the stream opens, so onActivityResult can read its path
		// even when writing then throws.
		savedFile = new File(CAMERA_DIR.getPath() + createPhotoFileName());
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(savedFile));
		// Written as lossless PNG, then flushed and closed.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.flush();
		out.close();
	}
	
	/**调用图像裁剪程序*/
	protected void cropImage(File photo) {
		try {
			Intent intent = createCropIntent(Uri.fromFile(photo));
			// Uses the same request code as the gallery, so crop output lands in the case 11
			// branch; a failure to start only shows a toast.
			this.startActivityForResult(intent, 11);
		} catch (Exception e) {
			Toast.makeText(ProfileFragment.this.getActivity(), "失败", Toast.LENGTH_LONG).show();
		}
	}
	
	
	/**更新页面*/
	public void refreshViews() {
		
		// Requires userInfo to be non-null; the text fields show the model's strings as they are,
		// with Lv. put before the level.
		nickNameText.setText(userInfo.getNickName());
		levelText.setText("Lv." + userInfo.getLevel());
		experienceText.setText(userInfo.getExperience());
		creditsText.setText(userInfo.getCredits());
		goldsText.setText(userInfo.getGolds());
		badgeCountText.setText(userInfo.getBadgeCount());
		headImage.setVisibility(View.VISIBLE);
		String smalluimageUrl=userInfo.getHeadUrl();
		
		// A null or empty head URL means there is no remote picture, so the default head is shown.
		if(!"".equals(smalluimageUrl)&&smalluimageUrl!=null){
			// A null return shows the default head; a later load through imageCallback can still
			// replace it if headImage's tag matches.
			Bitmap b= ImageUtils.loadBitmapWithCallback(ImageUtils.getImageDirectory().concat(smalluimageUrl) ,smalluimageUrl, imageCallback);
			if(b==null){
				setDefaultHead();
			}else{
				Bitmap b1 = ImageUtils.toCircle(b);
				headImage.setImageBitmap(b1);
				// Recycle the source only when toCircle produced a separate bitmap.
				if( b!=null && b!=b1)
					b.recycle();
			}
			
		}
		else{
			setDefaultHead();
		}
		
        // Badges fill the slots from the right: one badge uses slot 3, two use slots 3 and 2, and
        // three or more use slots 3, 2 and 1 for the first three items, with any further badges
        // not shown here; an empty list hides all slots.
        if(badges.size()==1){
        	badgeImage1.setVisibility(View.GONE);
        	badgeImage2.setVisibility(View.GONE);
        	badgeImage3.setVisibility(View.VISIBLE);
        	String s1=((MenuItem)badges.get(0)).getIcon();
        	loadImage(badgeImage3,s1);
        
        }else if(badges.size()==2){
        	badgeImage1.setVisibility(View.GONE);
        	badgeImage2.setVisibility(View.VISIBLE);
        	badgeImage3.setVisibility(View.VISIBLE);
        	String s1=((MenuItem)badges.get(0)).getIcon();
        	String s2=((MenuItem)badges.get(1)).getIcon();
        	loadImage(badgeImage3,s1);
        	loadImage(badgeImage2,s2);
        }else if(badges.size()>2){
        	MenuItem badge=new MenuItem();
        	badgeImage1.setVisibility(View.VISIBLE);
        	badgeImage2.setVisibility(View.VISIBLE);
        	badgeImage3.setVisibility(View.VISIBLE);
        	String s1=((MenuItem)badges.get(0)).getIcon();
        	String s2=((MenuItem)badges.get(1)).getIcon();
        	String s3=((MenuItem)badges.get(2)).getIcon();
        	loadImage(badgeImage3,s1);
        	loadImage(badgeImage2,s2);
        	loadImage(badgeImage1,s3);
        }else{
        	badgeImage1.setVisibility(View.GONE);
        	badgeImage2.setVisibility(View.GONE);
        	badgeImage3.setVisibility(View.GONE);
        }
        //设置进度条
        int currentLevelValue=Integer.valueOf(TextUtils.isEmpty(userInfo.getExperience()) ? "0" : userInfo.getExperience());//当前等级经验值
		// Empty or null strings count as 0; any other text must parse as an integer.
		int needLevelValue=Integer.valueOf(TextUtils.isEmpty(userInfo.getNeedExperience()) ? "0" : userInfo.getNeedExperience());//当前级经验所需总值
		int spaceLevelValue=Integer.valueOf(TextUtils.isEmpty(userInfo.getNextLevelExperience()) ? "0" : userInfo.getNextLevelExperience());//下一级经验所需总值
		// getWidth is 0 until the bar has been laid out; a zero next-level total makes the ratio
		// below 0 rather than dividing by zero.
		int fullWidth=nextCreditBar.getWidth();
		NumberFormat numberFormat = NumberFormat.getInstance();  
		numberFormat.setMaximumFractionDigits(2); 
		// The ratio is rounded to two fraction digits. For example, 30/200
		// gives 0.15; with a 400px bar the width becomes 400*0.15-50 = 10px.
		float result = spaceLevelValue == 0 ? 0 : Math.round(currentLevelValue * 100f / spaceLevelValue) / 100f;
		
		//经验值为0时使用固定宽度
		if(currentLevelValue==0){
			currentCreditBar.getLayoutParams().width=40;
		}else{
			// The filled width is written in pixels straight into the existing LayoutParams and
			// shows on the next layout pass.
			currentCreditBar.getLayoutParams().width=(int)(fullWidth*result)-50;
		}
		
	}
	
	/**加载用户信息*/
	public void loadUserData() {
		// Must run first: it sets AppConfig.currentUserId, which LoadUserThread reads.
		loadUserId();
		// The thread's result reaches handler, which calls refreshViews on success.
		new LoadUserThread(this).start();
	}
	/**加载用户id*/
	public void loadUserId(){
		// Reads the stored login id from private preferences, getting -2 when none is saved, and
		// copies it into AppConfig.currentUserId for other classes to read.
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"wmusicUserLogin", Context.MODE_PRIVATE);
		userId=preferences.getInt("uId", -2);
		AppConfig.currentUserId=userId;
	}
}
