/*
 * Shows one user's photo album one picture at a time. onCreate reads the signed-in user from
 * preferences and starts UserAlbumLoadThread for the "userId" extra. photos holds ChapterRange
 * entries whose text is an image file name, and index picks the one shown. Each move to a new
 * photo starts a ResourceLoadThread for the file of that name in the image directory. Arrows and
 * horizontal flings move index, and single taps hide or show the title and bottom bars through
 * tapHandler. The menu key opens the owner's menu when the album belongs to the signed-in user, or
 * the other menu otherwise. savePhoto writes a bitmap as a JPEG under photoDir.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.PhotoApi;
import com.velvivex.model.ChapterRange;
import com.velvivex.util.AppConfig;
import com.velvivex.util.DialogHelper;
import com.velvivex.util.ImageCallback;
import com.velvivex.util.ImageUtils;
import com.velvivex.view.AlbumMenuPopup;
import com.velvivex.view.AlbumOtherMenuPopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumActivity extends Activity implements GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener{
	// Fields the helper classes of this screen read and write.
	Handler handler = new Handler(new PhotoAlbumHandler(this));
	Bitmap loadedImage;

	
	/**
	 * Saved photos go to DCIM/Camera/valriro/Photo on external storage.
	 */
	private static final File photoDir = new File(Environment.getExternalStorageDirectory()
	+"/DCIM/Camera/"+ "valriro" + "/Photo"); 
	
	private ImageButton backButton;
	private TextView titleText;
	LinearLayout bottomLayout;
	RelativeLayout titleLayout;
	ImageView photoView;
	
	GestureDetector gestureDetector;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private LinearLayout photoLayout;
	private ScrollView scrollView;
	ProgressBar loadingBar;
	
	Bitmap currentBitmap;
	
	/**
	 * true while the title and bottom bars are visible; onSingleTapUp reads it to pick message 51
	 * or 52.
	 */
	boolean showing = true;
	private String nickName;
	String headImageUrl;
	
	PhotoApi photoModel = new PhotoApi();	
	List photos = new ArrayList();
	/**
	 * Zero-based position in photos; the title shows index + 1.
	 */
	int index = 0;
	/**
	 * These record that an arrow was switched to its unusable icon, so the next move the other way
	 * can restore the normal icon.
	 */
	private boolean atFirst;
	private boolean atLast;
	ChapterRange photoInfo = new ChapterRange();
	int userId;
	
	AlbumMenuPopup moreMenu;
	AlbumOtherMenuPopup otherMenu;
	
	public void bindViews(){
		backButton = (ImageButton)findViewById(R.id.btPABack);
		titleText = (TextView)findViewById(R.id.tvPATitle);
		bottomLayout = (LinearLayout)findViewById(R.id.llPABottom);
		titleLayout = (RelativeLayout)findViewById(R.id.rlPATitle);
		photoView = (ImageView)findViewById(R.id.ivPAPhoto);
		leftArrow = (ImageView)findViewById(R.id.ivPALeft);
		rightArrow = (ImageView)findViewById(R.id.ivPARight);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		photoLayout = (LinearLayout)findViewById(R.id.LLPAPhoto);
		loadingBar = (ProgressBar) findViewById(R.id.pbLoadPhotoalbumImage);
		
		// The scroll view, its layout and the image all send touches to onTouch, so a swipe or tap
		// on any of them reaches gestureDetector.
		scrollView.setOnTouchListener(this);
		scrollView.setLongClickable(true);
		photoLayout.setOnTouchListener(this);
		photoLayout.setLongClickable(true);
		photoView.setOnTouchListener(this);
		photoView.setLongClickable(true);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);
		backButton.setOnClickListener(this);
		photoView.setOnClickListener(this);
	}
	
	public void loadPhotosForUser(){
		// -1 when the extra is missing; onKeyUp compares this id with AppConfig.currentUserId.
		userId = getIntent().getIntExtra("userId", -1);
		
		DialogHelper.showProgress(this, false);
		
		new UserAlbumLoadThread(this).start();
	}
	
	public static void saveBytesToFile(String filePath, byte[] bytes)
            throws IOException {
        // Writes only when no file exists at the path; an existing file is left unchanged. The
        // grandparent and parent directories are created first when missing.
        File file = new File(filePath);
        if (!file.exists()) {
            if (!file.getParentFile().getParentFile().exists()) {
                file.getParentFile().getParentFile().mkdirs();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            fos.close();
        }
    }
	
	public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        byte[] newBytes = null;
        if (bitmap != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Quality 100, the highest JPEG setting; a null bitmap gives null bytes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            newBytes = os.toByteArray();
        }
        return newBytes;
}
	
	public void savePhoto(Bitmap bitmap) throws IOException{
		// mkdir creates only the last level and does nothing when a parent is missing.
		// saveBytesToFile then creates any missing parents with mkdirs.
		File dir = new File(photoDir.getPath());
		if (!dir.exists()){
			dir.mkdir();
		}
		File file = new File(photoDir.getPath()+File.separator+buildPhotoFileName());
		
		saveBytesToFile(file.getPath(), bitmapToJpegBytes(bitmap)); 
	}
	
	public void initPhotoView(){
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The screen width is used as the minimum height, so the photo area is at least square.
		int itemWidth=metrics.widthPixels;
		photoView.setMinimumHeight(itemWidth);
		
		
		titleText.setText("1 for " + photos.size());
		// This needs at least one entry in photos, or get(0) throws.
		ChapterRange photoInfo = (ChapterRange) photos.get(0);
		String imageName = photoInfo.getText();
		String path = ImageUtils.getImageDirectory();
		path = path.concat(imageName);
		
		loadingBar.setVisibility(View.VISIBLE);
		new ResourceLoadThread(this, path,imageName).start();
		// With a single photo, both arrows are hidden.
		if (photos.size() == 1){
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
		}else{
			leftArrow.setVisibility(View.VISIBLE);
			rightArrow.setVisibility(View.VISIBLE);
		}
		
		new PhotoAlbumDelayThread(this).start();
	}
	
	public void loadLoginPrefs(){
		SharedPreferences preferences = getSharedPreferences("wmusicUserLogin", Context.MODE_PRIVATE);
		// 0 when nothing is saved, so an album loaded without a "userId" extra (-1) never counts
		// as the signed-in user's own.
		AppConfig.currentUserId = preferences.getInt("uId", 0);
		nickName = preferences.getString("uNickName", "");
		headImageUrl = preferences.getString("uHeadImageUrl", "");
	}
	
	@Override
	public void onClick(View arg0) {
		if( arg0 == backButton ){
			finish();
		}else if (arg0 == photoView){
		}else if(arg0 == leftArrow){
			showPreviousPhoto();
		}else if(arg0 == rightArrow){
			showNextPhoto();
		}
	}
	
	 Handler tapHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){
			// 51 hides the title and bottom bars, 52 shows them again; showing is kept in step
			// with them.
			case 51:{
				titleLayout.setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.INVISIBLE);
				showing = false;
				}break;
			case 52:{
				titleLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);
				showing = true;
			}break;
			}
			return true;
		}
	});
	
	
	/**
	 * These four listeners are only passed to the popups built in onKeyUp.
	 */
	private View.OnClickListener shareListener = new DeletePhotoClickListener(PhotoAlbumActivity.this);
	private View.OnClickListener saveListener = new SetAvatarClickListener(PhotoAlbumActivity.this);
	private View.OnClickListener deleteListener = new SavePhotoClickListener(PhotoAlbumActivity.this);
	private View.OnClickListener reportListener = new PhotoMenuClickListener(PhotoAlbumActivity.this);
	ImageCallback loadCallback = new PhotoImageLoadCallback(PhotoAlbumActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.runningActivities.add(PhotoAlbumActivity.this);
		setContentView(R.layout.photoalbum);
		bindViews();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int itemWidth=metrics.widthPixels;
		photoView.setMinimumHeight(itemWidth);
		photoView.setMinimumWidth(itemWidth);
		
		gestureDetector = new GestureDetector(this);
		loadLoginPrefs();
		loadPhotosForUser();
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A fling is a move when the finger travels more than 50 px sideways. From x=300 to x=200
		// moves to the next photo, and from 200 to 300 to the previous one. Any nonzero horizontal
		// speed is enough.
		if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {  
            //左移
            showNextPhoto();
        } else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {  
            //右移
        	showPreviousPhoto();
        } 
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		if( showing ){
			Message msg = Message.obtain();
			msg.what = 51;
			tapHandler.sendMessage(msg);
		}else{
			Message msg = Message.obtain();
			msg.what = 52;
			tapHandler.sendMessage(msg);
		}
		return false;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Whatever gestureDetector returns decides whether the touch counts as consumed.
		return gestureDetector.onTouchEvent(arg1);
	}
	
	private String buildPhotoFileName(){
		Date date=new Date(System.currentTimeMillis());
		// The name is "IMG_" plus the date and time down to the second, then ".jpg". Two saves in
		// the same second give the same name, and saveBytesToFile then skips the second write.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss"); 
		return dateFormat.format(date)+".jpg";
	}
	
	@Override
	public boolean onKeyUp(int keyCode,KeyEvent event){
		boolean doFurther=true;
		if(keyCode==KeyEvent.KEYCODE_MENU){
			//显示照片更多操作
			if(userId==AppConfig.currentUserId){
				moreMenu = new AlbumMenuPopup(this,shareListener,saveListener,deleteListener);
			    moreMenu.showAtLocation((View) findViewById(R.id.llPABottom),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}else{
				otherMenu = new AlbumOtherMenuPopup(this,reportListener);
		        otherMenu.showAtLocation((View) findViewById(R.id.llPABottom),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}else if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		else {
			doFurther=super.onKeyDown(keyCode, event);
		}
		return doFurther;
	}
	
	/**
	 * 显示上一张
	 */
	final void showPreviousPhoto(){
		// At the first photo nothing loads; the left arrow gets the unusable icon and atFirst is
		// set.
		if (index <= 0){
			atFirst = true;
			titleText.setText("1 for " + photos.size());
			leftArrow.setImageResource(R.drawable.pa_left_unusable);
		}else{
			if (atLast){
				rightArrow.setImageResource(R.drawable.btn_photoalbum_right);
				atLast = false;
			}
			index--;
			ChapterRange photoInfo = (ChapterRange) photos.get(index);
			titleText.setText((index+1) + " for " + photos.size());
			String imageName = photoInfo.getText();
			String path = ImageUtils.getImageDirectory();
			path = path.concat(imageName);
			
			loadingBar.setVisibility(View.VISIBLE);
			// The old picture is cleared so it does not stay visible while the new one loads.
			photoView.setBackgroundDrawable(null);
			new ResourceLoadThread(this, path, imageName).start();
		}
	}
	
	/**
	 * 显示下一张
	 */
	private void showNextPhoto(){
		// With 5 photos, index 4 is the last one: atLast is set, the right arrow goes grey, and
		// nothing loads.
		if(index >= photos.size() - 1){
			atLast = true;
			titleText.setText(photos.size() + " for " + photos.size());
			rightArrow.setImageResource(R.drawable.pa_right_unusable);
		}else{
			if (atFirst){
				leftArrow.setImageResource(R.drawable.btn_photoalbum_left);
				atFirst = false;
			}
			index++;
			ChapterRange photoInfo = (ChapterRange) photos.get(index);
			titleText.setText((index+1) + " for " + photos.size());
			String imageName = photoInfo.getText();
			String path = ImageUtils.getImageDirectory();
			path = path.concat(imageName);
			loadingBar.setVisibility(View.VISIBLE);
			photoView.setBackgroundDrawable(null);
			currentBitmap = null;
			new ResourceLoadThread(this, path,imageName).start();
		}
	}
	
	
	/**
	 * After a delete the album starts again at the first photo.
	 */
	void refreshPhotoList(){
		// Back to the first entry; initPhotoView reloads it and resets the title and arrow
		// visibility.
		index = 0;
		initPhotoView();
	}
	
	private int pageSize=20;
	private int pageNumber=0;
}
