/*
 * Shows the profile page of one user, chosen by the userId intent extra: a header with avatar,
 * level and wealth badges and counts, above seven tabs for works, launched choruses, originals,
 * followed users, fans, badges and a data panel. onCreate binds the views, registers a broadcast
 * receiver and calls init, which reads the logged-in user from shared preferences, posts code1004
 * to mainHandler and starts a LoadZipInfoThread. applyTheme recolours the screen from a downloaded
 * skin folder when mii has a non-zero kind, then starts LoadUserDataRunnable on a new thread;
 * updateProfile paints userProfile into the header and data panel. Helper classes built with this
 * activity read and write its package-visible fields directly. currentTab records the visible list
 * so that pull-to-refresh goes to that list's runnables, and the avatar picture can be replaced
 * through camera or gallery capture, cropping, shrinking, saving and upload in onActivityResult.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.adapter.BadgeGridAdapter;
import com.velvivex.adapter.ChorusMusicAdapter;
import com.velvivex.adapter.FansAdapter;
import com.velvivex.adapter.FollowAdapter;
import com.velvivex.adapter.MusicCommentAdapter;
import com.velvivex.adapter.PersonalMainpageAdapter;
import com.velvivex.api.BadgeApi;
import com.velvivex.api.FriendshipApi;
import com.velvivex.api.HeChangClient;
import com.velvivex.api.LevelApi;
import com.velvivex.api.MusicApi;
import com.velvivex.api.PhotoApi;
import com.velvivex.api.ServerApi2;
import com.velvivex.api.ShopApi;
import com.velvivex.model.BookDetail;
import com.velvivex.model.LyricBlock;
import com.velvivex.model.CardInfo;
import com.velvivex.model.MediaInfo2;
import com.velvivex.model.UserProfile2;
import com.velvivex.service.SkinDownLoadService;
import com.velvivex.util.AppConfig;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.util.Logger;
import com.velvivex.util.ThemeFileReader;
import com.velvivex.view.MyScrollView;
import com.velvivex.view.OtherMenuPopup;
import com.velvivex.view.ProfileMenuPopup;
import com.velvivex.view.ScrollGridView;
import com.velvivex.view.ScrollListView;
import com.velvivex.view.ToastUtil;
import com.velvivex.view.pulltorefresh.OnFooterRefreshListener;
import com.velvivex.view.pulltorefresh.OnHeaderRefreshListener;
import com.velvivex.view.pulltorefresh.PullToRefreshView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalMainPageActivity extends Activity implements View.OnClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
	// Fields the helper classes of this screen read and write.
	List lyricBlocks;
	int photoIndex;
	int deleteChorusPosition;
	int deleteOriginalPosition;
	int deleteSongPosition;
	int unfollowPosition;
	String verifyPhotoResult, verifyFlagResult, verifyAlbumResult, followResult;
	int deleteSongId, deleteChorusId, deleteOriginalId, unfollowUserId;

	private RelativeLayout totalLayout, userBgLayout;
	private ImageButton backButton;
	ImageButton addFwiButton, cancelFwiButton;
	private ImageButton themeButton, sendMsgButton;
	/**
	 * Built once, when the class loads, from the external storage root plus DCIM/Camera.
	 * openCamera and saveBitmapToCamera both write into it. mkdir creates only the last directory
	 * level, so nothing is created when the parent is missing.
	 */
	private static final File cameraDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");// 图片相机路径
	private ImageView listenIcon, flowerIcon;
	ImageView wealthGradeImage;
	private ImageView gradeImage, userTagImage;
	private TextView gradeText, userNameText, introduceText, listenCountText, flowerCountText;
	LinearLayout myMusicLayout, launchChorusLayout, originalLayout, fwiLayout;
	private LinearLayout fansLayout, badgeLayout, dataLayout;
	ScrollListView myMusicList, launchChorusList, originalList, fwiList, fansList;
	ScrollGridView badgeGrid;
	private HorizontalScrollView hsScrollView;
	private ImageView scrollMaskImage;
	ImageView userPicImage;
	private ImageView userHeadImage;
	ImageView levelGradeImage;
	TextView worksValueText;
	private TextView worksText;
	TextView chorusValueText;
	private TextView chorusText;
	TextView originalValueText;
	private TextView originalText;
	TextView fwiValueText;
	private TextView fwiText;
	TextView fansValueText;
	private TextView fansText, badgeValueText, badgeText;
	private TextView data1Text, data2Text;
	private LinearLayout worksTab, chorusTab, originalTab;
	private LinearLayout fwiTab, fansTab, badgeTab, dataTab;
	private LinearLayout levelTab, creditsTab, constellationTab;
	private LinearLayout addressTab, introduceTab, tagTab;
	private MyScrollView mainScrollView;
	private TextView levelValueText, experienceValueText;
	private TextView creditsValueText, constellationValueText;
	private TextView addressText, introduceValueText, tagValueText;
	private TextView levelText, creditsText, wealthText;
	private TextView creditsStrText, constellationText, addressStrText;
	private TextView introduceTitleText, tagText;
	LinearLayout notHaveLayout;
	TextView notHaveText;
	/**
	 * Profile owner, read in init from the userId extra, or -1 when the extra is absent. It is
	 * compared with AppConfig.loginUserId to choose between own-page and other-user wording in the
	 * empty-tab texts, and to choose which header buttons updateProfile shows.
	 */
	int userId;
	private int status;
	/**
	 * Set in onWindowFocusChanged from the laid-out height of userPicImage. It stays 0 until the
	 * window first gains focus, because a view has no measured height before layout.
	 */
	private int headHeight;
	private ImageView levelIcon, creditsIcon, wealthIcon;
	private ImageView constellationIcon, addressIcon, introduceIcon, tagIcon;
	PullToRefreshView myMusicRefresh, launchChorusRefresh, originalRefresh;
	PullToRefreshView fwiRefresh, fansRefresh;
	TextView updatedAtText;
	ProgressBar loadingBar;
	private final int code1000 = 1000;
	private final int code4002 = 4002;
	private final int code4000 = 4000;
	private final int code2001 = 2001;
	private final int code2002 = 2002;
	private final int code2003 = 2003;
	private final int code2004 = 2004;
	private final int code2005 = 2005;
	private final int code2006 = 2006;
	private final int code4001 = 4001;
	private final int code1002 = 1002;
	private final int code1007 = 1007;
	private final int code1003 = 1003;
	private final int code1004 = 1004;
	private final int code1005 = 1005;
	private final int code5001 = 5001;
	private final int code5002 = 5002;
	private final int code5003 = 5003;
	private final int code5004 = 5004;
	private final int code5005 = 5005;
	private final int code5006 = 5006;
	private final int code5010 = 5010;
	private final int code5011 = 5011;
	private final int code5012 = 5012;
	private final int code5007 = 5007;
	private final int code5008 = 5008;
	private final int code5009 = 5009;
	private final int code3000 = 3000;
	private final int code3001 = 3001;
	private final int code3004 = 3004;
	private final int code3002 = 3002;
	private final int code3005 = 3005;
	private final int code3003 = 3003;
	private final int code3006 = 3006;
	private final int code3007 = 3007;
	private final int code4004 = 4004;
	private final String successMessage = "SUCCESS";
	private final String errorMessage = "ERROR";
	/**
	 * nickName and headImageUrl are filled by loadLoginPrefs from the saved login and default to
	 * empty strings. dayRank, weekRank, monthRank and allRank are not assigned anywhere in this
	 * class.
	 */
	String nickName, headImageUrl, dayRank, weekRank;
	String monthRank, allRank;
	private String headPath;
	private int unusedIndexA = 0;
	private int unusedIndexB = 0;
	/**
	 * Data behind each tab. A tab click in onClick shows that tab's list views only when the
	 * matching list here is non-empty; otherwise it shows the shared notHaveLayout. The lists
	 * start empty, so before any load every tab shows the empty or loading panel.
	 */
	List worksList = new ArrayList();
	/**
	 * Filled by buildWorksMaps. worksMapList holds one single-entry map per block, and
	 * worksItemMapList one per card, each keyed by the block's title. A block title can therefore
	 * appear as the key of many maps.
	 */
	List worksMapList = new ArrayList();
	List worksItemMapList = new ArrayList();
	List originalList2 = new ArrayList();
	List originalMapList = new ArrayList();
	List originalItemMapList = new ArrayList();
	List chorusList = new ArrayList();
	List fwiList2 = new ArrayList();
	List fansList2 = new ArrayList();
	List badgeList = new ArrayList();
	List heartbeatList = new ArrayList();
	MusicApi musicApi = new MusicApi();
	FriendshipApi friendshipApi = new FriendshipApi();
	HeChangClient heChangClient = new HeChangClient();
	private LevelApi levelApi = new LevelApi();
	BadgeApi badgeApi = new BadgeApi();
	ServerApi2 serverApi = new ServerApi2();
	PhotoApi photoApi = new PhotoApi();
	ShopApi shopApi = new ShopApi();
	/**
	 * Starts as an empty object, not null. The userProfile != null checks in onClick and
	 * updateProfile only take their else branches if something assigns null to this field.
	 */
	UserProfile2 userProfile = new UserProfile2();
	/**
	 * Skin descriptor. A non-null value with a non-zero getKind makes applyTheme and every tab
	 * click read drawables and colours from .valriro/personalMainpage/<kind>/. Kind 0 keeps the
	 * drawables and colours from the app's resources.
	 */
	MediaInfo2 mii = new MediaInfo2();
	int loadIndex = 0;
	/**
	 * Starts true. While it is true, a tab with an empty list shows loadingBar instead of the
	 * "nothing here" text; this class never clears it, so the clearing has to happen in one of the
	 * helper classes.
	 */
	boolean isloading = true;
	/**
	 * Colour strings loaded by applyTheme from PersonalMainPage.txt in the skin folder. Its
	 * getters are passed straight to Color.parseColor, so every value used must be a colour string
	 * that method accepts.
	 */
	BookDetail themeDetail = new BookDetail();
	private String uploadPath = "";
	private SongRecomReceiver songRecomReceiver = null;
	private IntentFilter filter = null;
	/**
	 * Visible list: 1 works, 2 launched choruses, 3 followed users, 4 fans, 5 badges, 6 originals.
	 * onHeaderRefresh and onFooterRefresh dispatch on it; 5 matches neither branch list, and the
	 * data tab leaves the value unchanged.
	 */
	private int currentTab = 1;
	/**
	 * photoFile is set by openCamera before the camera starts, so that onActivityResult can crop
	 * it later. savedFile is set by saveBitmapToCamera and read right after for the upload path.
	 * skinFile records the zip that downloadSkin found or wrote.
	 */
	File photoFile, savedFile, skinFile;

	/**
	 * Handlers and image callbacks are built during field initialisation with this activity,
	 * before onCreate runs. They must not touch views in their constructors, because bindViews has
	 * not yet filled those fields.
	 */
	Handler mainHandler = new PersonalMainPageHandler(this);
	private ImageCallback headCallback = new PersonalPicLoadCallback(this);
	private ImageCallback levelCallback = new SecondaryPicLoadCallback(this);

	Handler avatarRotateHandler = new AvatarRotateHandler(this);
	ImageCallback avatarCallback = new AvatarPicLoadCallback(this);

	SkinDownLoadService skinService = new SkinDownLoadService(this);
	BadgeGridAdapter badgeGridAdapter;
	MusicCommentAdapter musicCommentAdapter;
	/**
	 * Paging state for each list: an offset, a page size of 20 and a flag. They sit beside the
	 * totals worksCount, chorusCount and so on, which the load and refresh helpers read and
	 * update.
	 */
	int worksOffset = 0, worksPageSize = 20, worksFlag = 0;
	int worksCount, chorusCount, originalCount, fwiCount, fansCount, badgeCount, fansOffset, fansFlag;
	int chorusOffset = 0, chorusPageSize = 20, chorusFlag = 0;
	int originalOffset = 0, originalPageSize = 20, originalFlag = 0;
	int fwiOffset = 0, fwiPageSize = 20, fwiFlag = 0;
	private int selectIndex = 0;
	FansAdapter fansAdapter;
	FollowAdapter followAdapter;
	ChorusMusicAdapter chorusMusicAdapter;
	ProfileMenuPopup profileMenu;
	OtherMenuPopup otherMenu;
	PersonalMainpageAdapter personalMainpageAdapter;
	/**
	 * Popup listeners created once per activity. onClick passes the first three to
	 * ProfileMenuPopup when the user views their own page, and albumClickListener to
	 * OtherMenuPopup for anyone else's page.
	 */
	private View.OnClickListener profileClickListener = new ProfileClickListener(this);
	private View.OnClickListener dismissAndRefreshListener = new DismissAndRefreshClickListener(this);
	private View.OnClickListener dismissAndLoadListener = new DismissAndLoadClickListener(this);
	private View.OnClickListener photoAlbumOpenListener = new PhotoAlbumOpenClickListener(this);
	private View.OnClickListener albumClickListener = new PersonalMainPageAlbumClickListener(this);
	
	// 裁剪图片的Intent
	public static Intent createCropIntent(Uri photoUri){
	    // Builds an intent for the com.android.camera.action.CROP action that asks for a square
	    // crop: aspectX and aspectY both 1, output 320 by 320 pixels. With return-data set, the
	    // cropped bitmap comes back in the result's "data" extra, which onActivityResult reads in
	    // case 11.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(photoUri, "image/*");
	    intent.putExtra("crop", "true");
	    // 纵横比
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    // 裁剪区的宽高
	    intent.putExtra("outputX", 320);
	    intent.putExtra("outputY", 320);
	    // 直接返回bitmap
	    intent.putExtra("return-data", true);

	    return intent;
	    }
	
	//缩放比例
	public static Bitmap scaleBitmap(Bitmap bitmap, double wScale, double hScale) {
		// wScale and hScale are target sizes in pixels, not factors: the matrix factor is target
		// divided by current size. Example: a 640×480 bitmap with targets 320 and 240 gets factors
		// 0.5 and 0.5, giving 320×240. The filter flag of createBitmap smooths the resampling.
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) wScale/ width, (float) hScale/ height);
		return Bitmap.createBitmap(bitmap, 0, 0, (int) width,(int) height, matrix, true);
	}
	
	//缩放比例2
	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		// Applies one factor to both axes, so the aspect ratio is kept. Example: scale 2.25 turns
		// a 320×320 bitmap into 720×720.
		Matrix matrix = new Matrix();
		matrix.postScale(scale,scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
	}

	// 按标题建立作品及其条目的映射
	private void buildWorksMaps(List works) {
		// Appends to worksMapList and worksItemMapList without clearing them, so callers must
		// clear first; showLyricBlocks does. Example: two blocks with 3 and 2 cards add 2 block
		// maps and 5 card maps. A block with no cards adds only its block map.
		for (int j = 0; j < works.size(); j++) {
			LyricBlock lyricBlock = (LyricBlock) works.get(j);
			Map worksMap = new HashMap();
			worksMap.put(lyricBlock.getTitle(), lyricBlock);
			worksMapList.add(worksMap);
			for (int i = 0; i < lyricBlock.getItems().size(); i++) {
				CardInfo card = (CardInfo) lyricBlock.getItems().get(i);
				Map worksItemMap = new HashMap();
				worksItemMap.put(lyricBlock.getTitle(), card);
				worksItemMapList.add(worksItemMap);
			}
		}
	}
	
	private Bitmap shrinkBitmap(Bitmap srcBitmap){
		Bitmap dstbmp;
		// Encodes the bitmap as PNG in memory only to measure its encoded size. The encoded bytes
		// are then discarded, and scaling always works on the original bitmap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b=baos.toByteArray();
		// b.length / 1024 is integer division before it is widened to double, so 307,199 bytes
		// gives 299 and takes the else branch.
		double imageSize = b.length / 1024;	//判断得到的图片尺寸，是否超过300K，超过压缩比例
		if (imageSize>300) {
			// Dividing both sides by the square root of size/300 cuts the pixel count, and so
			// roughly the encoded size, by size/300. Example: 1200 KB gives a ratio of 4 and a
			// square root of 2, so a 640×640 bitmap becomes 320×320.
			dstbmp = scaleBitmap(srcBitmap, srcBitmap.getWidth()/Math.sqrt(imageSize/300), srcBitmap.getHeight()/Math.sqrt(imageSize/300));
		}else {
			// Small images are instead scaled so that their width equals the screen width, which
			// may enlarge them. Example: a 320-pixel-wide crop on a 720-pixel screen gets scale
			// 2.25.
			float scale = (float) ((double)getResources().getDisplayMetrics().widthPixels/(double)srcBitmap.getWidth());
			dstbmp = scaleBitmap(srcBitmap, scale);
		}
		return dstbmp;
	}

	// 按标题建立原创作品及其条目的映射
	private void buildOriginalMaps(List original) {
		// Same scheme as buildWorksMaps, applied to the original-works lists: it appends without
		// clearing, one map per block and one per card, all keyed by the block title.
		// showAlbumItems clears both lists first.
		for (int j = 0; j < original.size(); j++) {
			LyricBlock lyricBlock = (LyricBlock) original.get(j);
			Map originalMap = new HashMap();
			originalMap.put(lyricBlock.getTitle(), lyricBlock);
			originalMapList.add(originalMap);
			for (int i = 0; i < lyricBlock.getItems().size(); i++) {
				CardInfo card = (CardInfo) lyricBlock.getItems().get(i);
				Map originalItemMap = new HashMap();
				originalItemMap.put(lyricBlock.getTitle(), card);
				originalItemMapList.add(originalItemMap);
			}
		}
	}
	// 显示作品列表并重建其映射
	void showLyricBlocks(List blocks) {
		// Keeps the caller's list by reference, not a copy, and rebuilds both title maps from it.
		// Clearing first keeps repeated calls from stacking old entries.
		worksList = blocks;
		worksMapList.clear();
		worksItemMapList.clear();
		buildWorksMaps(blocks);
	}

	// 显示原创列表并重建其映射
	void showAlbumItems(List original) {
		// Keeps the caller's list by reference, as showLyricBlocks does, and rebuilds the
		// original-works title maps from scratch after clearing them.
		originalList2 = original;
		originalMapList.clear();
		originalItemMapList.clear();
		buildOriginalMaps(original);
	}

	int unusedLimit = 4;
	int unusedIndexC = 0;
	int unusedIndexD = 0;
	int unusedPageSize = 20;
	
	// 注册接收器
	private void registerSongRecomReceiver() {
		// Registered once, from onCreate, for the SongRecomAction broadcast; onStop unregisters
		// it. Nothing in this class registers it again after a stop.
		songRecomReceiver = new SongRecomReceiver(this);
		filter = new IntentFilter();
		filter.addAction("com.wmusic.activities.SongRecomAction");
		registerReceiver(songRecomReceiver, filter);
	}
	
	//圆形默认财富图标设置
	private void setDefaultWealthIcon(){  
		// The cast needs R.drawable.wealth_level_0 to be a plain bitmap resource; an XML drawable
		// would throw ClassCastException. The bitmap is passed through ImageUtils.toCircle before
		// it is shown.
		BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.wealth_level_0);  
		Bitmap defaultWealthIconBmp = bmpDraw.getBitmap();
		Bitmap bitmap = ImageUtils.toCircle(defaultWealthIconBmp);
		wealthGradeImage.setImageBitmap(bitmap);
	}
	
	//圆形默认等级图标设置
		private void setDefaultLevelIcon(){  
			// Same as setDefaultWealthIcon, but it uses R.drawable.level_star_0 and fills
			// levelGradeImage. updateProfile calls it when no level picture name is present or the
			// picture is not yet cached.
			BitmapDrawable bmpDraw = (BitmapDrawable) getResources().getDrawable(R.drawable.level_star_0);  
			Bitmap defaultWealthIconBmp = bmpDraw.getBitmap();
			Bitmap bitmap = ImageUtils.toCircle(defaultWealthIconBmp);
			levelGradeImage.setImageBitmap(bitmap);
	}

	//调用摄像机
	final void openCamera() {
		// The local status shadows the status field. Only a mounted external storage lets the
		// camera write its full-size photo into cameraDir.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			cameraDir.mkdir(); // 创建照片的存储目录
			// Stored in a field before the camera starts, because the result arrives later in
			// onActivityResult case 10, which passes this file to cropPhoto.
			photoFile = new File(cameraDir, createPhotoFileName());// 给新照的照片文件命名
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String fileName = Uri.fromFile(photoFile).toString();
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			// Request code 10 marks a camera capture. Because EXTRA_OUTPUT is set, the photo is
			// written to photoFile, and onActivityResult takes the picture from that file, not
			// from the result intent.
			startActivityForResult(intent, 10);
		} else {
			Toast.makeText(PersonalMainPageActivity.this, "没有sd卡", Toast.LENGTH_LONG).show();
		}
	}

	//给相机照片命名
	private String createPhotoFileName() {
		// Produces a name like IMG_ followed by the date and time to the second, plus .jpg. Two
		// calls within the same second give the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");// 给相机拍的照片命名
		return sdf.format(date) + ".jpg";
	}

	//调用系统图库
	final void openGallery() {
		try {
			// Uses request code 11, the same code as cropping. onActivityResult therefore handles
			// a gallery pick and a crop result in the same case.
			Intent intent = createGetContentIntent();
			startActivityForResult(intent, 11);
		} catch (Exception e) {
			Toast.makeText(PersonalMainPageActivity.this, "错误", Toast.LENGTH_LONG).show();
		}
	}

	public int downloadSkin(String uri, MediaInfo2 mi) {
		// Returns 1 when the zip for mi.getKind() is already on the external storage, 0 when a
		// download produced a file, and -1 on failure or on any exception. skinFile is set on both
		// the found and the downloaded path.
		int code = -1;//失败
		InputStream input = null;
		try {
			// The cached zip is looked up under .valriro/personalMainpage by the name <kind>.zip,
			// so each skin kind is downloaded at most once unless the file is removed.
			boolean getFile = skinService.fileExists(mi.getKind()+".zip", ".valriro/personalMainpage");
			if(getFile){
				String absoluteFileName = Environment.getExternalStorageDirectory()
						.getAbsolutePath()+File.separator;
				String filePath = ".valriro/personalMainpage"+File.separator+mi.getKind()+".zip";
				absoluteFileName = absoluteFileName+filePath;	
				File zipFile = new File(absoluteFileName);
				skinFile = zipFile;
				code = 1;
				Logger.error("downSkin",mi.getKind()+".zip已经存在");
				return code;//文件已经存在
			}else{
				// Otherwise the zip named by kind is streamed from the shop server into the same
				// folder. Whether writeStreamToFile returned a File decides between 0 and -1.
				input = skinService.openStream("http://files.example/shop/android/"+                                        mi.getKind()+".zip");
				File zipFile = skinService.writeStreamToFile(".valriro/personalMainpage", mi.getKind()+".zip", input);
				Logger.error("downSkin",zipFile.getName()+"下载名字");
				skinFile = zipFile;
				if (zipFile != null) {
					code = 0;//下载成功
				} else {
					Logger.error("downSkin",mi.getKind()+".zip下载失败");
				}
				return code;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block also runs after the early returns above, so the download stream is
			// closed on every path. A failure while closing is only logged.
			try {
				if (input != null) {
					input.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return code;
	}

	public void init() {
		// Runs at the end of onCreate, so the views already exist when mainHandler handles
		// code1004. loadLoginPrefs runs before userId is read, so AppConfig.loginUserId is current
		// for the comparisons made later.
		mainHandler.sendEmptyMessage(code1004);
		loadLoginPrefs();
		Intent intent = getIntent();
		// userId is assigned before the thread starts. Thread.start makes this write visible to
		// the new thread.
		userId = intent.getIntExtra("userId", -1);
		new LoadZipInfoThread(this).start();
		status = intent.getIntExtra("status", -1);

	}

	public void saveBitmapToCamera(Bitmap bitmap) throws IOException {
		// Creates the camera directory if it is missing, then writes the bitmap there as PNG.
		// Quality 100 has no effect for PNG, which is lossless.
		File dir = new File(cameraDir.getPath());
		if (!dir.exists()) {
			dir.mkdir();
		}
		// savedFile is assigned before the stream opens. onActivityResult reads
		// savedFile.getPath() right after this call as the upload path.
		savedFile = new File(cameraDir.getPath()+createPhotoFileName());
		BufferedOutputStream bos = new BufferedOutputStream( 
				new FileOutputStream(savedFile));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		bos.flush();
		bos.close();
	}

	//header刷新监听器
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Each tab's pull-down runs its reset runnable after 1000 ms, posted on that tab's
		// PullToRefreshView. The badge tab (5) and the data tab have no branch, so nothing is
		// scheduled for them.
		if (currentTab == 1) {
			myMusicRefresh.postDelayed(new ResetWorkLoadRunnable(this), 1000);
		} else if (currentTab == 2) {
			launchChorusRefresh.postDelayed(new ResetChorusLoadRunnable(this), 1000);
		} else if (currentTab == 3) {
			fwiRefresh.postDelayed(new ResetFriendLoadRunnable(this), 1000);
		} else if (currentTab == 4) {
			fansRefresh.postDelayed(new ResetFansLoadRunnable(this), 1000);
		} else if (currentTab == 6) {
			// Tab 6 is the originals list. Its header refresh posts UpdateTimeRefreshRunnable, not
			// a reset runnable like the other tabs.
			originalRefresh.postDelayed(new UpdateTimeRefreshRunnable(this), 1000);
		}
	}

	//裁剪照片
	protected void cropPhoto(File photoFile){
		try {
			// Request code 11 sends the crop result into the same branch of onActivityResult as a
			// gallery pick. There the cropped bitmap is read from the "data" extra.
			int code = 11;
			Intent intent = createCropIntent(Uri.fromFile(photoFile));
			startActivityForResult(intent, code);
		} catch (Exception e) {
			Toast.makeText(PersonalMainPageActivity.this, "失败", Toast.LENGTH_LONG).show();
		}
	}
	
	public void bindViews() {
		// Must run after setContentView: before that, findViewById returns null and every later
		// use of these fields would throw NullPointerException.
		totalLayout = (RelativeLayout) findViewById(R.id.rlPMPTotal);
		userBgLayout = (RelativeLayout) findViewById(R.id.rlPMPUserbg);
		backButton = (ImageButton) findViewById(R.id.ibPMPBack);
		addFwiButton = (ImageButton) findViewById(R.id.ibPMPAddFWI);
		cancelFwiButton = (ImageButton) findViewById(R.id.ibPMPCancelFWI);
		themeButton = (ImageButton) findViewById(R.id.ibPMPTheme);
		sendMsgButton = (ImageButton) findViewById(R.id.ibPMPSendPmsg);
		listenIcon = (ImageView) findViewById(R.id.ivPMPListen);
		flowerIcon = (ImageView) findViewById(R.id.ivPMPFlower);
		worksTab = (LinearLayout) findViewById(R.id.llPMPWorks);
		chorusTab = (LinearLayout) findViewById(R.id.llLouchPMPChorus);
		originalTab = (LinearLayout) findViewById(R.id.llPMPOriginal);
		fwiTab = (LinearLayout) findViewById(R.id.llPMPFWI);
		fansTab = (LinearLayout) findViewById(R.id.llPMPFans);
		badgeTab = (LinearLayout) findViewById(R.id.llPMPBadge);
		dataTab = (LinearLayout) findViewById(R.id.llPMPData);
		worksValueText = (TextView) findViewById(R.id.tvPMPWorksValue);
		worksText = (TextView) findViewById(R.id.tvPMPWorks);
		chorusValueText = (TextView) findViewById(R.id.tvLouchPMPChorusValue);
		chorusText = (TextView) findViewById(R.id.tvLouchPMPChorus);
		originalText = (TextView) findViewById(R.id.tvPMPOriginal);
		originalValueText = (TextView) findViewById(R.id.tvPMPFOriginalValue);
		originalText = (TextView) findViewById(R.id.tvPMPOriginal);
		fwiValueText = (TextView) findViewById(R.id.tvPMPFWIValue);
		fwiText = (TextView) findViewById(R.id.tvPMPFWI);
		fansValueText = (TextView) findViewById(R.id.tvPMPFansValue);
		fansText = (TextView) findViewById(R.id.tvPMPFans);
		badgeValueText = (TextView) findViewById(R.id.tvPMPBadgeValue);
		badgeText = (TextView) findViewById(R.id.tvPMPBadge);
		data1Text = (TextView) findViewById(R.id.tvPMPData1);
		data2Text = (TextView) findViewById(R.id.tvPMPData2);
		// Every tab header sends its click to onClick in this activity, which switches on the view
		// id.
		worksTab.setOnClickListener(this);
		chorusTab.setOnClickListener(this);
		originalTab.setOnClickListener(this);
		fwiTab.setOnClickListener(this);
		fansTab.setOnClickListener(this);
		badgeTab.setOnClickListener(this);
		dataTab.setOnClickListener(this);
		userPicImage = (ImageView) findViewById(R.id.ivPMPUserPic);
		userHeadImage = (ImageView) findViewById(R.id.ivPMPUserHead);
		levelGradeImage = (ImageView) findViewById(R.id.ivPMPLevelGradePic);
		wealthGradeImage = (ImageView) findViewById(R.id.ivPMPWealthGradePic);
		userTagImage = (ImageView) findViewById(R.id.ivPMPUserTag);
		gradeImage = (ImageView) findViewById(R.id.ivPMPGrade);
		gradeText = (TextView) findViewById(R.id.tvPMPGrade);
		levelIcon = (ImageView) findViewById(R.id.ivPMPLevel);
		creditsIcon = (ImageView) findViewById(R.id.ivPMPCredits);
		wealthIcon = (ImageView) findViewById(R.id.ivPMPWealth);
		constellationIcon = (ImageView) findViewById(R.id.ivPMPConstellation);
		addressIcon = (ImageView) findViewById(R.id.ivPMPAddress);
		introduceIcon = (ImageView) findViewById(R.id.ivPMPIntroduce);
		tagIcon = (ImageView) findViewById(R.id.ivPMPTag);
		myMusicLayout = (LinearLayout) findViewById(R.id.llPMPMyMusicList);
		myMusicList = (ScrollListView) findViewById(R.id.lvPMPMyMusicList);
		launchChorusLayout = (LinearLayout) findViewById(R.id.llPMPLaunchChorusList);
		launchChorusList = (ScrollListView) findViewById(R.id.lvPMPLaunchChorusList);
		originalLayout = (LinearLayout) findViewById(R.id.llPMPOriginalList);
		originalList = (ScrollListView) findViewById(R.id.lvPMPOriginalList);
		fwiLayout = (LinearLayout) findViewById(R.id.llPMPFWIList);
		fwiList = (ScrollListView) findViewById(R.id.lvPMPFWIList);
		fansLayout = (LinearLayout) findViewById(R.id.llPMPFansList);
		fansList = (ScrollListView) findViewById(R.id.lvPMPFansList);
		badgeLayout = (LinearLayout) findViewById(R.id.llPMPBadgeList);
		badgeGrid = (ScrollGridView) findViewById(R.id.gvPMPBadgeList);
		dataLayout = (LinearLayout) findViewById(R.id.llPMPDataList);
		notHaveLayout = (LinearLayout) findViewById(R.id.llPMPNotHave);
		notHaveText = (TextView) findViewById(R.id.tvPMPNotHave);
		userNameText = (TextView) findViewById(R.id.tvPMPUserName);
		introduceText = (TextView) findViewById(R.id.tvPMPIntroduce);
		listenCountText = (TextView) findViewById(R.id.tvPMPListenCount);
		flowerCountText = (TextView) findViewById(R.id.tvPMPFlowerCount);
		levelTab = (LinearLayout) findViewById(R.id.llPMPLevel);
		creditsTab = (LinearLayout) findViewById(R.id.llPMPCredits);
		constellationTab = (LinearLayout) findViewById(R.id.llPMPConstellation);
		addressTab = (LinearLayout) findViewById(R.id.llPMPAddress);
		introduceTab = (LinearLayout) findViewById(R.id.llPMPIntroduce);
		tagTab = (LinearLayout) findViewById(R.id.llPMPTag);
		levelValueText = (TextView) findViewById(R.id.tvPMPLevelValue);
		experienceValueText = (TextView) findViewById(R.id.tvPMPExperienceValue);
		creditsValueText = (TextView) findViewById(R.id.tvPMPCreditsValue);
		constellationValueText = (TextView) findViewById(R.id.tvPMPConstellationVlaue);
		addressText = (TextView) findViewById(R.id.tvPMPAddress);
		introduceValueText = (TextView) findViewById(R.id.tvPMPIntroduceValue);
		tagValueText = (TextView) findViewById(R.id.tvPMPTagValue);
		mainScrollView = (MyScrollView) findViewById(R.id.scrViewMain);
		hsScrollView = (HorizontalScrollView) findViewById(R.id.hsPMPScrollView);
		scrollMaskImage = (ImageView) findViewById(R.id.ivPMPScrollViewMask);
		levelText = (TextView) findViewById(R.id.tvPMPLevel);
		creditsText = (TextView) findViewById(R.id.tvPMPCredits);
		wealthText = (TextView) findViewById(R.id.tvPMPWealth);
		creditsStrText = (TextView) findViewById(R.id.tvPMPCreditsStr);
		constellationText = (TextView) findViewById(R.id.tvPMPConstellation);
		addressStrText = (TextView) findViewById(R.id.tvPMPAddressStr);
		introduceTitleText = (TextView) findViewById(R.id.tvPMPIntroduceTitle);
		tagText = (TextView) findViewById(R.id.tvPMPTag);
		loadingBar = (ProgressBar) findViewById(R.id.pbLoadData);
		updatedAtText = (TextView) findViewById(R.id.pull_to_refresh_updated_at);
		myMusicRefresh = (PullToRefreshView) findViewById(R.id.prPMPMyMusicview);
		// This activity is the header and footer listener for all five refreshable lists. The
		// callbacks therefore use currentTab, not the view argument, to decide which list to
		// refresh.
		myMusicRefresh.setOnHeaderRefreshListener(this);
		myMusicRefresh.setOnFooterRefreshListener(this);
		launchChorusRefresh = (PullToRefreshView) findViewById(R.id.prPMPLaunchChorusview);
		launchChorusRefresh.setOnHeaderRefreshListener(this);
		launchChorusRefresh.setOnFooterRefreshListener(this);
		originalRefresh = (PullToRefreshView) findViewById(R.id.prPMPOriginalview);
		originalRefresh.setOnHeaderRefreshListener(this);
		originalRefresh.setOnFooterRefreshListener(this);
		fwiRefresh = (PullToRefreshView) findViewById(R.id.prPMPFWIview);
		fwiRefresh.setOnHeaderRefreshListener(this);
		fwiRefresh.setOnFooterRefreshListener(this);
		fansRefresh = (PullToRefreshView) findViewById(R.id.prPMPFansview);
		fansRefresh.setOnHeaderRefreshListener(this);
		fansRefresh.setOnFooterRefreshListener(this);

		backButton.setOnClickListener(this);
		addFwiButton.setOnClickListener(this);
		cancelFwiButton.setOnClickListener(this);
		themeButton.setOnClickListener(this);
		sendMsgButton.setOnClickListener(this);
		levelTab.setOnClickListener(this);
		creditsTab.setOnClickListener(this);
		constellationTab.setOnClickListener(this);
		addressTab.setOnClickListener(this);
		introduceTab.setOnClickListener(this);
		tagTab.setOnClickListener(this);
		userPicImage.setOnClickListener(this);

		// Item clicks, long clicks and scroll events of each list go to helper classes built with
		// this activity. Those classes read the list data fields declared above.
		myMusicList.setOnItemClickListener(new PersonalMainPageItemClickListener(this));
		launchChorusList.setOnItemClickListener(new PersonalMainPageHistoryClickListener(this));
		originalList.setOnItemClickListener(new WorkItemClickListener(this));
		fwiList.setOnItemClickListener(new FriendItemClickListener(this));
		fansList.setOnItemClickListener(new FansItemClickListener2(this));
		myMusicList.setOnItemLongClickListener(new DeleteSongLongClickListener(this));
		launchChorusList.setOnItemLongClickListener(new DeleteChorusLongClickListener(this));
		originalList.setOnItemLongClickListener(new DeleteOriginalLongClickListener(this));
		fwiList.setOnItemLongClickListener(new UnfollowLongClickListener(this));
		// Each scrollable list gets its own load listener. The badge grid gets no scroll or item
		// listener here.
		myMusicList.setOnScrollListener(new WorkScrollLoadListener(this));
		launchChorusList.setOnScrollListener(new ChorusScrollLoadListener(this));
		originalList.setOnScrollListener(new OriginalScrollLoadListener(this));
		fwiList.setOnScrollListener(new FriendScrollLoadListener(this));
		fansList.setOnScrollListener(new FansScrollLoadListener(this));

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Loading more for the current tab runs after 1200 ms. The branches mirror
		// onHeaderRefresh: no action for the badge tab or the data tab.
		if (currentTab == 1) {
			myMusicRefresh.postDelayed(new WorkRefreshRunnable(this), 1200);
		} else if (currentTab == 2) {
			launchChorusRefresh.postDelayed(new ChorusRefreshRunnable(this), 1200);
		} else if (currentTab == 3) {
			fwiRefresh.postDelayed(new FriendRefreshRunnable(this), 1200);
		} else if (currentTab == 4) {
			fansRefresh.postDelayed(new FansRefreshRunnable(this), 1200);
		} else if (currentTab == 6) {
			originalRefresh.postDelayed(new OriginalRefreshRunnable(this), 1200);
		}

	}

	public void applyTheme() {
		// The skin branch runs only for a non-zero kind. It loads themeDetail and every image from
		// .valriro/personalMainpage/<kind>/ and paints the works tab as selected, matching the
		// initial currentTab of 1.
		if (mii != null && mii.getKind() != 0) {
			themeDetail = ThemeFileReader.loadFromFile(".valriro/personalMainpage/"+mii.getKind()+"/", "PersonalMainPage.txt");
			backButton.setImageBitmap(ImageUtils.loadCachedBitmap(".valriro/personalMainpage/"+mii.getKind()+"/","s_ibpmpback.png"));
			addFwiButton.setImageBitmap(ImageUtils.loadCachedBitmap(".valriro/personalMainpage/"+mii.getKind()+"/", "s_ibpmpddfwi.png"));
			sendMsgButton.setImageBitmap(ImageUtils.loadCachedBitmap(".valriro/personalMainpage/"+mii.getKind()+"/","s_ibpmpsendpmsg.png"));
			cancelFwiButton.setImageBitmap(ImageUtils.loadCachedBitmap(".valriro/personalMainpage/"+mii.getKind()+"/","s_ibpmpcancelfwi.png"));
			themeButton.setImageBitmap(ImageUtils.loadCachedBitmap(".valriro/personalMainpage/"+mii.getKind()+"/", "s_ibpmptheme.png"));
			scrollMaskImage.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/","s_ivpmpscrollviewmask.png"));
			userBgLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_rlpmpuserbg.png"));
			hsScrollView.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_hspmpscrollview.9.png"));
			fwiList.setDivider(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			fansList.setDivider(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			myMusicLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			launchChorusLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			originalLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			fwiLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			fansLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			badgeLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			dataLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			notHaveLayout.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_bg.png"));
			worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
			chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
			originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
			fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
			fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
			badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
			dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
			levelIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			creditsIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			wealthIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			constellationIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			addressIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			introduceIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			tagIcon.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_dividingline.png"));
			// Selected tab: the value text uses getImageUrl and the label uses getFlag. Unselected
			// tabs: the value uses getBrief and the label uses getDetailUrl. Color.parseColor
			// throws IllegalArgumentException on a malformed string, which would stop the rest of
			// this method, including the profile load.
			worksValueText.setTextColor(Color.parseColor(themeDetail.getImageUrl()));
			worksText.setTextColor(Color.parseColor(themeDetail.getFlag()));
			chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
			chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
			originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
			fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
			fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
			fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
			badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			levelText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_data_tag.9.png"));
			creditsText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_data_tag.9.png"));
			wealthText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_data_tag.9.png"));
			constellationText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/","s_data_tag.9.png"));
			addressStrText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_data_tag.9.png"));
			introduceTitleText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_data_tag.9.png"));
			tagText.setBackgroundDrawable(ImageUtils.loadDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_data_tag.9.png"));
			// The data panel uses two colours: getDataTitleColor for the tag labels and
			// getDataValueColor for the values beside them.
			levelText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			levelValueText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			experienceValueText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			creditsText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			wealthText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			creditsValueText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			creditsStrText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			constellationText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			constellationValueText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			addressStrText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			addressText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			introduceTitleText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			introduceValueText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
			tagText.setTextColor(Color.parseColor(themeDetail.getDataTitleColor()));
			tagValueText.setTextColor(Color.parseColor(themeDetail.getDataValueColor()));
		}
		// Starts on every call, whether or not a skin applied, so the profile load always follows
		// theming.
		LoadUserDataRunnable profileHandler = new LoadUserDataRunnable(this);
		new Thread(profileHandler).start();
	}

	public void updateProfile() {
		// Scrolls back to the top first so that the newly painted header is in view.
		mainScrollView.smoothScrollTo(0, 0);
		// A null profile ends the screen: it shows a toast and finishes the activity.
		if (userProfile == null) {
			Toast.makeText(PersonalMainPageActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
			finish();
			System.gc();
			return;
		}
		gradeText.setText(new StringBuilder(String.valueOf(userProfile.getLevel())).toString());
		String grade1 ;
		// An empty level or the text "null" counts as level 1. Any other non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		if ("".equals(userProfile.getLevel())||"null".equals(userProfile.getLevel())) {
			grade1 = "1";
		}else {
			grade1 = new StringBuilder(String.valueOf(userProfile.getLevel())).toString();
		}
		int grade = Integer.valueOf(grade1);
		// Picks the badge and text background by band. Example: level 27 falls into 20–29. Levels
		// above 45 match no band and keep whatever badge was set before.
		if (grade <= 9 ) {
			gradeImage.setImageResource(R.drawable.level_1_9);
			gradeText.setBackgroundResource(R.drawable.level_1_9_wordbg);
		}else if (grade>=10 && grade<=19) {
			gradeImage.setImageResource(R.drawable.level_10_19);
			gradeText.setBackgroundResource(R.drawable.level_10_19_wordbg);
		}else if (grade>=20 && grade<=29) {
			gradeImage.setImageResource(R.drawable.level_20_29);
			gradeText.setBackgroundResource(R.drawable.level_20_29_wordbg);
		}else if (grade>=30 && grade<=39) {
			gradeImage.setImageResource(R.drawable.level_30_39);
			gradeText.setBackgroundResource(R.drawable.level_30_39_wordbg);
		}else if (grade>=40 && grade<=45) {
			gradeImage.setImageResource(R.drawable.level_40_45);
			gradeText.setBackgroundResource(R.drawable.level_40_45_wordbg);
		}
		userNameText.setText(userProfile.getNickName());
		listenCountText.setText(new StringBuilder(String.valueOf(userProfile.getChannel())).toString());
		flowerCountText.setText(new StringBuilder(String.valueOf(userProfile.getAppVersion())).toString());
		introduceText.setText(new StringBuilder(String.valueOf(userProfile.getIntroduce())).toString());
		// getNextChapter supplies the file name of the large profile picture. It is resolved under
		// ImageUtils.getImageDirectory and also stored in headPath and in the view's tag.
		String headName = userProfile.getNextChapter();
		if (!"".equals(headName) && headName != null) {
			headPath = ImageUtils.getImageDirectory().concat(headName);
			userPicImage.setTag(headPath);
			// A null result means no cached bitmap is available yet. The default picture is shown
			// meanwhile, looked up by name with getIdentifier, so a renamed drawable resolves to
			// 0.
			Bitmap headBmp = ImageUtils.loadBitmapWithCallback(headPath,headName, avatarCallback);
			if (headBmp == null) {
				ApplicationInfo appInfo = PersonalMainPageActivity.this.getApplicationInfo();
				int resID = getResources().getIdentifier("pmp_defaut_head_defaut", "drawable",appInfo.packageName);
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resID);
				BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
				userPicImage.setBackgroundDrawable(bmpDraw);
			} else {
				BitmapDrawable bmpDraw = new BitmapDrawable(headBmp);
				userPicImage.setBackgroundDrawable(bmpDraw);
				// The heartbeat thread starts only when a cached picture was found and
				// heartbeatList holds more than one entry.
				if (heartbeatList.size() > 1) {
					Thread heartbeat = new Thread(new HeartbeatRunnable(this));
					heartbeat.start();
				}
			}
		} else {
			ApplicationInfo appInfo = PersonalMainPageActivity.this.getApplicationInfo();
			int resID = getResources().getIdentifier("pmp_defaut_head_defaut", "drawable",appInfo.packageName);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resID);
			BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
			userPicImage.setBackgroundDrawable(bmpDraw);
			headPath = "";
		}
		// The small head image comes from getHeadUrl and uses the same avatarCallback as the large
		// picture. While nothing is cached, the default_head_icon resource is shown.
		String headName2 = userProfile.getHeadUrl();
		if (!"".equals(headName2) && headName2 != null) {
			String headPath2 = ImageUtils.getImageDirectory().concat(headName2);
			userHeadImage.setTag(headPath2);
			Bitmap headBmp2 = ImageUtils.loadBitmapWithCallback(headPath2,
					headName2, avatarCallback);
			if (headBmp2 == null) {
				userHeadImage.setImageResource(R.drawable.default_head_icon);
			} else {
				// The corners are rounded with a radius of 10, which the helper takes as dp given
				// this activity.
				Bitmap bitmap2 = ImageUtils.roundCornersDp(headBmp2,
						10/* 圆角半径 */, PersonalMainPageActivity.this);// 对图片的四角，作圆角处理
				userHeadImage.setBackgroundDrawable(new BitmapDrawable(bitmap2));
				// The source bitmap is recycled only when the rounding produced a new object.
				// Recycling the bitmap that is on screen would make drawing it fail.
				if (headBmp2 != null && headBmp2 != bitmap2)
					headBmp2.recycle();
			}
		} else {
			userHeadImage.setImageResource(R.drawable.default_head_icon);
		}
		
		// The wealth badge picture name comes from getDiscount and loads through headCallback. It
		// falls back to the circled default wealth icon when the name is empty or nothing is
		// cached.
		String discount = userProfile.getDiscount();
		if (!"".equals(discount) && discount != null) {
			String discountName = ImageUtils.getImageDirectory().concat(discount);
			wealthGradeImage.setTag(discountName);
			Bitmap disBmp = ImageUtils.loadBitmapWithCallback(discountName, discount, headCallback);
			if (disBmp == null) {
				setDefaultWealthIcon();
			} else {
				Bitmap disBmp2 = ImageUtils.toCircle(disBmp);
				BitmapDrawable bmpDraw2 = new BitmapDrawable(disBmp2);
				wealthGradeImage.setBackgroundDrawable(bmpDraw2);
				if (disBmp != null && disBmp != disBmp2)
					disBmp.recycle();
			}
		}else{
			setDefaultWealthIcon();
		}
		
		// The level badge is made visible only for subscribed profiles. Otherwise its visibility
		// from the layout is left as it is, and its picture name comes from getExpireTime.
		if (userProfile.isSubscribed()) {
			levelGradeImage.setVisibility(View.VISIBLE);
			String expireTime = userProfile.getExpireTime();
			if (!"".equals(expireTime) && expireTime != null) {
				String expireTimeName = ImageUtils.getImageDirectory().concat(expireTime);
				levelGradeImage.setTag(expireTimeName);
				Bitmap disBmp = ImageUtils.loadBitmapWithCallback(expireTimeName, expireTime, levelCallback);
				if (disBmp == null) {
					setDefaultLevelIcon();
				} else {
					Bitmap disBmp2 = ImageUtils.toCircle(disBmp);
					BitmapDrawable bmpDraw2 = new BitmapDrawable(disBmp2);
					levelGradeImage.setBackgroundDrawable(bmpDraw2);
					if (disBmp != null && disBmp != disBmp2)
						disBmp.recycle();
				}
			}else{
				setDefaultLevelIcon();
			}
		}
		
		
		// Tab counters are taken from these getters as they stand: works from getPhone, chorus
		// from getSignature, originals from getAddress, followed users from getDeviceId, fans from
		// getSessionToken and badges from getAvatar.
		worksValueText.setText(new StringBuilder(String.valueOf(userProfile.getPhone())).toString());
		chorusValueText.setText(new StringBuilder(String.valueOf(userProfile.getSignature())).toString());
		originalValueText.setText(new StringBuilder(String.valueOf(userProfile.getAddress())).toString());
		fwiValueText.setText(new StringBuilder(String.valueOf(userProfile.getDeviceId())).toString());
		fansValueText.setText(new StringBuilder(String.valueOf(userProfile.getSessionToken())).toString());
		badgeValueText.setText(new StringBuilder(String.valueOf(userProfile.getAvatar())).toString());
		// Own page: the follow, unfollow and message buttons are hidden and the theme button is
		// shown. Other pages: the message button is shown, and the follow state comes from the vip
		// flag.
		if (userId == AppConfig.loginUserId) {
			addFwiButton.setVisibility(View.GONE);
			cancelFwiButton.setVisibility(View.GONE);
			sendMsgButton.setVisibility(View.GONE);
			themeButton.setVisibility(View.VISIBLE);
		} else {
			// A vip flag of "Y" shows the cancel button instead of the add button, so exactly one
			// of the two is visible on another user's page.
			if ("Y".equals(userProfile.getVipFlag())) {
				addFwiButton.setVisibility(View.GONE);
				cancelFwiButton.setVisibility(View.VISIBLE);
			} else {
				addFwiButton.setVisibility(View.VISIBLE);
				cancelFwiButton.setVisibility(View.GONE);
			}
			sendMsgButton.setVisibility(View.VISIBLE);
		}
		//按屏幕尺寸设置控件高度
		DisplayMetrics dm = new DisplayMetrics(); 
		// Makes the profile picture square at the screen width by setting both its minimum and
		// maximum height to the width in pixels.
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int realWidth = dm.widthPixels;
		userPicImage.setMinimumHeight(realWidth);
		
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int realHeight = dm.heightPixels;
		// getHeight is 0 until the tab strip has been laid out. In that case each panel gets the
		// full screen height minus the status bar.
		int hsHeight = hsScrollView.getHeight();
		Rect outRect = new Rect();
		    // 获得Activity的矩阵区域
	    getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
	    // 获得状态栏的高度
	    int statusBarHeight = outRect.top;
		userPicImage.setMinimumHeight(realWidth);
		userPicImage.setMaxHeight(realWidth);
		// Every tab panel is sized to fill the screen below the tab strip. Example: a 1280-pixel
		// screen, a 120-pixel strip and a 50-pixel status bar give 1110 pixels.
		myMusicLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		launchChorusLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		originalLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		fwiLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		fansLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		badgeLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		dataLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		notHaveLayout.getLayoutParams().height = realHeight - hsHeight - statusBarHeight;
		// The "Lv." prefix is added to the same level value that drives the badge above.
		// getVipLevel feeds the experience text, and getEmail is passed in onClick as the next
		// level's value.
		levelValueText.setText("Lv."+userProfile.getLevel());
		experienceValueText.setText(userProfile.getVipLevel()+"经验值");
		creditsValueText.setText(new StringBuilder(String.valueOf(userProfile.getCredits())).toString());
		constellationValueText.setText(userProfile.getShareUrl());
		// Province and city are joined with no separator between them.
		addressText.setText(new StringBuilder(String.valueOf(userProfile.getProvince() + userProfile.getCity())).toString());
		introduceValueText.setText(new StringBuilder(String.valueOf(userProfile.getIntroduce())).toString());
		tagValueText.setText(new StringBuilder(String.valueOf(userProfile.getGeneration())).toString());
		// Exact matches against the generation label pick the tag image. Any other value,
		// including an empty one, hides userTagImage, and nothing in this class makes it visible
		// again.
		if ("60后".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tag60);
		} else if ("70后".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tag70);
		} else if ("80后".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tag80);
		} else if ("90后".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tag90);
		} else if ("正太".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tagzhengtai);
		} else if ("御姐".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tagyujie);
		} else if ("萝莉".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tagluoli);
		} else if ("大叔".equals(userProfile.getGeneration())) {
			userTagImage.setImageResource(R.drawable.tagdashu);
		}else {
			userTagImage.setVisibility(View.GONE);
		}

	}

	public Intent createGetContentIntent() {
		// Opens a content picker limited to images and asks for the same 1:1, 320×320 crop with
		// return-data as createCropIntent. When a picker returns only a Uri, onActivityResult
		// sends that Uri through a crop.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		return intent;
	}

	public void loadLoginPrefs() {
		// Reads the saved login from the private wmusicUserLogin preferences. A missing login
		// gives loginUserId 0, which never equals the userId default of -1.
		SharedPreferences sp = getSharedPreferences("wmusicUserLogin",Activity.MODE_PRIVATE);
		sp.edit();
		AppConfig.loginUserId = sp.getInt("uId", 0);
		nickName = sp.getString("uNickName", "");
		headImageUrl = sp.getString("uHeadImageUrl", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled or failed results are ignored, so a dismissed camera or crop leaves the
		// current picture in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Case 11 receives both gallery picks and crop results. It needs either a bitmap in
			// the extras or a Uri to crop.
			case 11: {
				Logger.error("gp", "相机回来了吗");
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					Uri uri = intent.getData();
					// A result with a Uri but no extras is cropped first. The crop then returns
					// here under the same code with the bitmap in "data".
					if (bundle == null && uri != null) {
						startActivityForResult(createCropIntent(uri), 11);
						return;
					}
					// The bitmap from "data" is at most 320×320 by the crop request. shrinkBitmap
					// then scales it to the screen width or reduces it when its PNG form exceeds
					// 300 KB.
					Bitmap cameraBitmap = (Bitmap) bundle.get("data");
					cameraBitmap = shrinkBitmap(cameraBitmap);
					userPicImage.setBackgroundDrawable(null);
					BitmapDrawable bitmapDrawable = new BitmapDrawable(cameraBitmap);
					userPicImage.setBackgroundDrawable(bitmapDrawable);
					try {
						// A save failure is only logged. The upload below still uses the path that
						// saveBitmapToCamera stored in savedFile.
						saveBitmapToCamera(cameraBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					uploadPath = savedFile.getPath();
					// Uploads the saved file as the logged-in user's "userPhoto". The user id is
					// passed as a decimal string.
					new UploadPhotoThread(PersonalMainPageActivity.this, new StringBuilder(
							String.valueOf(AppConfig.loginUserId)).toString(),
							"userPhoto", uploadPath).startUpload();
					// A null intent skips this block and falls through into case 10, so the
					// photoFile from the last openCamera call is cropped.
					return;
				}
			}
			// 没有返回数据时继续裁剪拍摄的照片
			case 10: {
				// The camera wrote its full image to photoFile through EXTRA_OUTPUT and returns no
				// bitmap. The file is therefore sent to the crop activity, whose result comes back
				// as case 11.
				Logger.info("gp", "照相机回来了吗");
				cropPhoto(photoFile);
				break;
			}
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		// One intent per click; only the branches that open another activity fill it in.
		Intent intent = new Intent();
		switch (view.getId()) {
		// The back button, the theme button and a sent message all finish this activity, so
		// returning from the opened screen does not come back to this profile.
		case R.id.ibPMPBack:
			finish();
			System.gc();
			return;
		case R.id.ibPMPAddFWI:
			// Following needs a login check through DialogHelper.requireLogin and a loaded
			// profile, then runs FollowUserThread off the main thread.
			if(DialogHelper.requireLogin(PersonalMainPageActivity.this)){
				if (userProfile != null) {
					Thread followUser = new FollowUserThread(PersonalMainPageActivity.this);
					followUser.start();
				} else {
					ToastUtil.showMessage(PersonalMainPageActivity.this, "正在加载数据请稍后");
				}
			}
			return;
		case R.id.ibPMPCancelFWI:
			if(DialogHelper.requireLogin(PersonalMainPageActivity.this)){
				if (userProfile != null) {
					// Unfollow runs CheckFollowStateThread under the same login and profile checks
					// as following.
					Thread unFollowProcess = new CheckFollowStateThread(PersonalMainPageActivity.this);
					unFollowProcess.start();
				} else {
					ToastUtil.showMessage(PersonalMainPageActivity.this, "正在加载数据请稍后");
				}
			}
			return;
		case R.id.ibPMPTheme:
			// Opens ShopTwoActivity with shopType "myShop". This button is only made visible on
			// the user's own page, in updateProfile.
			intent.setClass(PersonalMainPageActivity.this, ShopTwoActivity.class);
			intent.putExtra("shopType", "myShop");
			startActivity(intent);
			this.finish();
			System.gc();
			return;
		case R.id.ibPMPSendPmsg:
			if(DialogHelper.requireLogin(PersonalMainPageActivity.this)){
				if (userProfile != null) {
					// The chat screen gets the profile's id and nickname under the keys friendId
					// and friendname.
					intent.setClass(PersonalMainPageActivity.this, ChatActivity.class);
					intent.putExtra("friendId", userProfile.getId());
					intent.putExtra("friendname", userProfile.getNickName());
					startActivity(intent);
					finish();
					System.gc();
				} else {
					ToastUtil.showMessage(PersonalMainPageActivity.this, "正在加载数据请稍后");
				}
			}
			return;
		case R.id.ivPMPUserPic:
			// The login is reloaded here, so the owner test below uses the current saved login
			// even if it changed after init.
			loadLoginPrefs();
			if(userProfile!=null){
				// The owner gets ProfileMenuPopup with refresh, load and album-open listeners. Any
				// other viewer gets OtherMenuPopup with only the album listener. Both popups are
				// anchored at the bottom centre of the main scroll view.
				if (AppConfig.loginUserId == userProfile.getId()) {
					profileMenu = new ProfileMenuPopup(this,
							dismissAndRefreshListener, dismissAndLoadListener, photoAlbumOpenListener);
					profileMenu.showAtLocation((View) findViewById(R.id.scrViewMain),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else {
					otherMenu = new OtherMenuPopup(this, albumClickListener);
					otherMenu.showAtLocation((View) findViewById(R.id.scrViewMain),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
					}else{
				ToastUtil.showMessage(PersonalMainPageActivity.this, "正在加载数据请稍后");
			}
			return;
		case R.id.llPMPLevel:
			// Passes the level screen the current level, getVipLevel as experience, and getEmail
			// as the value needed for the next level.
			intent.setClass(PersonalMainPageActivity.this, MeLevelActivity.class);
			intent.putExtra("userId", userProfile.getId());
			intent.putExtra("userHeadURL", userProfile.getHeadUrl());
			intent.putExtra("currotLevel", userProfile.getLevel());
			intent.putExtra("EmpiricalValue", userProfile.getVipLevel());
			// The next level is the current level plus one, turned back into text. Example: "12"
			// gives "13". A non-numeric level throws NumberFormatException here.
			intent.putExtra("nextLevel", new StringBuilder(String.valueOf(Integer.valueOf(userProfile.getLevel())+1)).toString());
			intent.putExtra("nextLevelValue", userProfile.getEmail());
			startActivity(intent);
			break;
		case R.id.llPMPCredits:
			// Opens the credits screen with the user id, head picture and credits of the loaded
			// profile.
			intent.setClass(PersonalMainPageActivity.this, MeCreditsActivity.class);
			intent.putExtra("userId", userProfile.getId());
			intent.putExtra("userHeadURL", userProfile.getHeadUrl());
			intent.putExtra("credits", userProfile.getCredits());
			startActivity(intent);
			break;
		case R.id.llPMPWorks:
			// Each tab branch repaints all seven tab backgrounds and text colours. Skinned pages
			// read them from the skin folder and themeDetail; the default look uses resources,
			// with the pmp_tab_word_select colour for the chosen tab.
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getImageUrl()));
				worksText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_selected);
				chorusTab.setBackgroundResource(R.drawable.s_unselected);
				originalTab.setBackgroundResource(R.drawable.s_unselected);
				fwiTab.setBackgroundResource(R.drawable.s_unselected);
				fansTab.setBackgroundResource(R.drawable.s_unselected);
				badgeTab.setBackgroundResource(R.drawable.s_unselected);
				dataTab.setBackgroundResource(R.drawable.s_unselected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
			}
			// Set before the visibility changes, so a pull gesture from now on refreshes the works
			// list.
			currentTab = 1;
			// A non-empty list shows its panel and hides notHaveLayout. An empty list hides its
			// panel and shows the shared empty panel instead.
			if (worksList.size() > 0) {
				myMusicList.setVisibility(View.VISIBLE);
				myMusicLayout.setVisibility(View.VISIBLE);
				notHaveLayout.setVisibility(View.GONE);
			} else {
				myMusicLayout.setVisibility(View.GONE);
				myMusicList.setVisibility(View.GONE);
				notHaveLayout.setVisibility(View.VISIBLE);
				// While isloading is true the empty panel shows only the spinner; afterwards it
				// shows text worded for the owner or for a visitor.
				if (isloading) {
					loadingBar.setVisibility(View.VISIBLE);
					notHaveText.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.GONE);
					notHaveText.setVisibility(View.VISIBLE);
					if (userId != AppConfig.loginUserId) {
						notHaveText.setText("此用户暂无上传作品");
					} else {
						notHaveText.setText("亲，您还没有上传作品哦！");
					}
				}
			}
			// All other tabs' panels and lists are hidden so that only one tab's content is
			// visible at a time.
			launchChorusLayout.setVisibility(View.GONE);
			launchChorusList.setVisibility(View.GONE);
			originalLayout.setVisibility(View.GONE);
			originalList.setVisibility(View.GONE);
			fwiLayout.setVisibility(View.GONE);
			fwiList.setVisibility(View.GONE);
			fansList.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
			badgeGrid.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
			return;

		// Same pattern for launched choruses: the chorus tab is painted as selected, currentTab
		// becomes 2, and the chorusList contents decide between the list and the empty panel.
		case R.id.llLouchPMPChorus:
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				worksText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getImageUrl()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_unselected);
				chorusTab.setBackgroundResource(R.drawable.s_selected);
				originalTab.setBackgroundResource(R.drawable.s_unselected);
				fwiTab.setBackgroundResource(R.drawable.s_unselected);
				fansTab.setBackgroundResource(R.drawable.s_unselected);
				badgeTab.setBackgroundResource(R.drawable.s_unselected);
				dataTab.setBackgroundResource(R.drawable.s_unselected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
			}
			currentTab = 2;
			myMusicLayout.setVisibility(View.GONE);
			myMusicList.setVisibility(View.GONE);
			if (chorusList.size() > 0) {
				launchChorusLayout.setVisibility(View.VISIBLE);
				launchChorusList.setVisibility(View.VISIBLE);
				notHaveLayout.setVisibility(View.GONE);
			} else {
				launchChorusLayout.setVisibility(View.GONE);
				launchChorusList.setVisibility(View.GONE);
				notHaveLayout.setVisibility(View.VISIBLE);
				if (isloading) {
					loadingBar.setVisibility(View.VISIBLE);
					notHaveText.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.GONE);
					notHaveText.setVisibility(View.VISIBLE);
					if (userId != AppConfig.loginUserId) {
						notHaveText.setText("此用户没有发起过合唱");
					} else {
						notHaveText.setText("亲，您还没有发起过合唱哦！");
					}
				}
			}
			originalLayout.setVisibility(View.GONE);
			originalList.setVisibility(View.GONE);
			fwiLayout.setVisibility(View.GONE);
			fwiList.setVisibility(View.GONE);
			fansList.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
			badgeGrid.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
			return;
		// Originals tab. currentTab becomes 6, and originalList2 holds its data. With a skin, both
		// the value and the label of this tab use getFlag.
		case R.id.llPMPOriginal:
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				worksText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				originalText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_unselected);
				chorusTab.setBackgroundResource(R.drawable.s_unselected);
				originalTab.setBackgroundResource(R.drawable.s_selected);
				fwiTab.setBackgroundResource(R.drawable.s_unselected);
				fansTab.setBackgroundResource(R.drawable.s_unselected);
				badgeTab.setBackgroundResource(R.drawable.s_unselected);
				dataTab.setBackgroundResource(R.drawable.s_unselected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
			}
			currentTab = 6;
			myMusicLayout.setVisibility(View.GONE);
			myMusicList.setVisibility(View.GONE);
			launchChorusLayout.setVisibility(View.GONE);
			launchChorusList.setVisibility(View.GONE);
			if (originalList2.size() > 0) {
				originalLayout.setVisibility(View.VISIBLE);
				originalList.setVisibility(View.VISIBLE);
				notHaveLayout.setVisibility(View.GONE);
			} else {
				originalLayout.setVisibility(View.GONE);
				originalList.setVisibility(View.GONE);
				notHaveLayout.setVisibility(View.VISIBLE);
				if (isloading) {
					loadingBar.setVisibility(View.VISIBLE);
					notHaveText.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.GONE);
					notHaveText.setVisibility(View.VISIBLE);
					if (userId != AppConfig.loginUserId) {
						notHaveText.setText("此用户没有原创作品");
					} else {
						notHaveText.setText("亲，您还没有原创作品哦！");
					}
				}
			}
			fwiLayout.setVisibility(View.GONE);
			fwiList.setVisibility(View.GONE);
			fansList.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
			badgeGrid.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
			return;
		// Followed-users tab. currentTab becomes 3, and fwiList2 decides between the list and the
		// empty panel.
		case R.id.llPMPFWI:
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				worksText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getImageUrl()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_unselected);
				chorusTab.setBackgroundResource(R.drawable.s_unselected);
				originalTab.setBackgroundResource(R.drawable.s_unselected);
				fwiTab.setBackgroundResource(R.drawable.s_selected);
				fansTab.setBackgroundResource(R.drawable.s_unselected);
				badgeTab.setBackgroundResource(R.drawable.s_unselected);
				dataTab.setBackgroundResource(R.drawable.s_unselected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
			}
			currentTab = 3;
			myMusicLayout.setVisibility(View.GONE);
			myMusicList.setVisibility(View.GONE);
			launchChorusLayout.setVisibility(View.GONE);
			launchChorusList.setVisibility(View.GONE);
			originalLayout.setVisibility(View.GONE);
			originalList.setVisibility(View.GONE);
			if (fwiList2.size() > 0) {
				fwiLayout.setVisibility(View.VISIBLE);
				fwiList.setVisibility(View.VISIBLE);
				notHaveLayout.setVisibility(View.GONE);
			} else {
				fwiLayout.setVisibility(View.GONE);
				fwiList.setVisibility(View.GONE);
				notHaveLayout.setVisibility(View.VISIBLE);
				if (isloading) {
					loadingBar.setVisibility(View.VISIBLE);
					notHaveText.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.GONE);
					notHaveText.setVisibility(View.VISIBLE);
					if (userId != AppConfig.loginUserId) {
						notHaveText.setText("此用户没有关注任何人");
					} else {
						notHaveText.setText("亲，您还没有关注任何人哦！");
					}
				}
			}
			fansList.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
			badgeGrid.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
			return;
		// Fans tab. currentTab becomes 4, and fansList2 decides between the list and the empty
		// panel.
		case R.id.llPMPFans:
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				worksText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getImageUrl()));
				fansText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_unselected);
				chorusTab.setBackgroundResource(R.drawable.s_unselected);
				originalTab.setBackgroundResource(R.drawable.s_unselected);
				fwiTab.setBackgroundResource(R.drawable.s_unselected);
				fansTab.setBackgroundResource(R.drawable.s_selected);
				badgeTab.setBackgroundResource(R.drawable.s_unselected);
				dataTab.setBackgroundResource(R.drawable.s_unselected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
			}
			currentTab = 4;
			myMusicLayout.setVisibility(View.GONE);
			myMusicList.setVisibility(View.GONE);
			launchChorusLayout.setVisibility(View.GONE);
			launchChorusList.setVisibility(View.GONE);
			originalLayout.setVisibility(View.GONE);
			originalList.setVisibility(View.GONE);
			fwiLayout.setVisibility(View.GONE);
			fwiList.setVisibility(View.GONE);
			if (fansList2.size() > 0) {
				fansList.setVisibility(View.VISIBLE);
				fansLayout.setVisibility(View.VISIBLE);
				notHaveLayout.setVisibility(View.GONE);
			} else {
				fansLayout.setVisibility(View.GONE);
				fansList.setVisibility(View.GONE);
				notHaveLayout.setVisibility(View.VISIBLE);
				if (isloading) {
					loadingBar.setVisibility(View.VISIBLE);
					notHaveText.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.GONE);
					notHaveText.setVisibility(View.VISIBLE);
					if (userId != AppConfig.loginUserId) {
						notHaveText.setText("此用户没有粉丝");
					} else {
						notHaveText.setText("亲，您还没有粉丝哦哦！");
					}
				}
			}
			badgeLayout.setVisibility(View.GONE);
			badgeGrid.setVisibility(View.GONE);
			dataLayout.setVisibility(View.GONE);
			return;
		// Badges tab. currentTab becomes 5, which neither refresh callback handles. badgeList
		// decides between the grid and the empty panel.
		case R.id.llPMPBadge:
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				worksText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getImageUrl()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getFlag()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_unselected);
				chorusTab.setBackgroundResource(R.drawable.s_unselected);
				originalTab.setBackgroundResource(R.drawable.s_unselected);
				fwiTab.setBackgroundResource(R.drawable.s_unselected);
				fansTab.setBackgroundResource(R.drawable.s_unselected);
				badgeTab.setBackgroundResource(R.drawable.s_selected);
				dataTab.setBackgroundResource(R.drawable.s_unselected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
			}
			currentTab = 5;
			myMusicLayout.setVisibility(View.GONE);
			myMusicList.setVisibility(View.GONE);
			launchChorusLayout.setVisibility(View.GONE);
			launchChorusList.setVisibility(View.GONE);
			originalLayout.setVisibility(View.GONE);
			originalList.setVisibility(View.GONE);
			fwiLayout.setVisibility(View.GONE);
			fwiList.setVisibility(View.GONE);
			fansList.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			if (badgeList.size() > 0) {
				badgeLayout.setVisibility(View.VISIBLE);
				badgeGrid.setVisibility(View.VISIBLE);
				notHaveLayout.setVisibility(View.GONE);
			} else {
				badgeLayout.setVisibility(View.GONE);
				badgeGrid.setVisibility(View.GONE);
				notHaveLayout.setVisibility(View.VISIBLE);
				if (isloading) {
					loadingBar.setVisibility(View.VISIBLE);
					notHaveText.setVisibility(View.GONE);
				} else {
					loadingBar.setVisibility(View.GONE);
					notHaveText.setVisibility(View.VISIBLE);
					if (userId != AppConfig.loginUserId) {
						notHaveText.setText("此用户没有得到任何徽章");
					} else {
						notHaveText.setText("亲，您还没有得到任何徽章，要努力哦！");
					}
				}
			}
			dataLayout.setVisibility(View.GONE);
			return;
		// The data panel does not depend on any list, so it is always shown and the empty panel
		// hidden. currentTab keeps its previous value.
		case R.id.llPMPData:
			if (mii != null && mii.getKind() != 0) {
				worksTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				chorusTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				originalTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fwiTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				fansTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				badgeTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_unselected.png"));
				dataTab.setBackgroundDrawable(ImageUtils.getCachedDrawable(".valriro/personalMainpage/"+mii.getKind()+"/", "s_selected.png"));
				worksValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				worksText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				chorusValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				chorusText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				originalValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				originalText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fwiText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				fansValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				fansText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				badgeValueText.setTextColor(Color.parseColor(themeDetail.getBrief()));
				badgeText.setTextColor(Color.parseColor(themeDetail.getDetailUrl()));
				data1Text.setTextColor(Color.parseColor(themeDetail.getFlag()));
				data2Text.setTextColor(Color.parseColor(themeDetail.getFlag()));
			}else{
				worksTab.setBackgroundResource(R.drawable.s_unselected);
				chorusTab.setBackgroundResource(R.drawable.s_unselected);
				originalTab.setBackgroundResource(R.drawable.s_unselected);
				fwiTab.setBackgroundResource(R.drawable.s_unselected);
				fansTab.setBackgroundResource(R.drawable.s_unselected);
				badgeTab.setBackgroundResource(R.drawable.s_unselected);
				dataTab.setBackgroundResource(R.drawable.s_selected);
				worksValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				worksText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				chorusText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				originalText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fwiText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				fansText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeValueText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				badgeText.setTextColor(getResources().getColor(R.color.pmp_tab_word_nuselect));
				data1Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
				data2Text.setTextColor(getResources().getColor(R.color.pmp_tab_word_select));
			}
			myMusicLayout.setVisibility(View.GONE);
			myMusicList.setVisibility(View.GONE);
			launchChorusLayout.setVisibility(View.GONE);
			launchChorusList.setVisibility(View.GONE);
			originalLayout.setVisibility(View.GONE);
			originalList.setVisibility(View.GONE);
			fwiLayout.setVisibility(View.GONE);
			fwiList.setVisibility(View.GONE);
			fansList.setVisibility(View.GONE);
			fansLayout.setVisibility(View.GONE);
			badgeLayout.setVisibility(View.GONE);
			badgeGrid.setVisibility(View.GONE);
			dataLayout.setVisibility(View.VISIBLE);
			notHaveLayout.setVisibility(View.GONE);
			return;
		}
	}

	@Override
	protected void onStop() {
		// Unregisters the receiver registered in onCreate. Any exception is swallowed, for example
		// the IllegalArgumentException thrown when the receiver is no longer registered.
		super.onStop();
		try {
			if (songRecomReceiver != null)
				unregisterReceiver(songRecomReceiver);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout is set before bindViews looks up the views, and init runs
		// last, so the handler message and the background thread only start once every view field
		// is set.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_main_page);
		// Adds this activity to BaseActivity.runningActivities and to the application's activity
		// list, so that code holding those lists can reach this activity.
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		registerSongRecomReceiver();
		// bindViews must come before the sizing below, which uses userPicImage and hsScrollView.
		bindViews();
		//按屏幕尺寸设置控件高度
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int realWidth = dm.widthPixels;
		// Makes the profile picture area square at the screen width even before any profile data
		// arrives.
		userPicImage.setMinimumHeight(realWidth);
		
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int realHeight = dm.heightPixels;
		int hsHeight = hsScrollView.getHeight();
		Rect outRect = new Rect();
		    // 获得Activity的矩阵区域
       getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
       // 获得状态栏的高度
       int statusBarHeight = outRect.top;
		userPicImage.setMinimumHeight(realWidth);
		userPicImage.setMaxHeight(realWidth);
		//给userPicImage设置默认图片
		ApplicationInfo appInfo = PersonalMainPageActivity.this.getApplicationInfo();
		// Shows the default profile picture, looked up by name, until updateProfile replaces it
		// with the user's own picture.
		int resID = getResources().getIdentifier("pmp_defaut_head_defaut", "drawable",appInfo.packageName);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),resID);
		BitmapDrawable bmpDraw = new BitmapDrawable(bitmap);
		userPicImage.setBackgroundDrawable(bmpDraw);
		init();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Updated on every focus change. By then the window has been laid out, so getHeight
		// returns the real height of the profile picture.
		headHeight = userPicImage.getHeight();
	}
}
