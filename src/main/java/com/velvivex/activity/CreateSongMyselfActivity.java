/*
 * Form for uploading a self-written song. The user picks an audio file through the system content
 * picker, which returns its path to onActivityResult. The user then fills in the metadata fields.
 * When upload is pressed, the order of checks is: login, required fields, agreement checkbox, .mp3
 * name, tag count and tag length. Only when every check passes are the contact details saved to
 * the "createSong" preferences and the filled StringRecord handed to UpRecordActivity. onCreate
 * loads those saved contact details back into the form, so they carry over between uploads.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvivex.R;
import com.velvivex.model.StringRecord;
import com.velvivex.util.DialogHelper;

public class CreateSongMyselfActivity extends Activity implements View.OnClickListener{
     
	private Button backButton;
	private Button uploadButton;
	private EditText songEdit;
	private EditText songNameEdit;
	private EditText languageEdit;  //语种
	private EditText labelEdit;     //标签
	private EditText composerEdit;  //作曲家
	private EditText authorEdit;    //作词人
	private EditText singerEdit;    //演唱者
	private EditText contactorEdit; //联系人
	private EditText phoneEdit;     //电话
	private EditText addressEdit;   //地址	
	private Spinner languageSpinner;
	private RelativeLayout songLayout;
	private ImageView goIcon;
	private CheckBox agreeCheckBox;
	/**
	 * Created in onCreate and filled by validateAndFill; it is the object passed on to the next
	 * screen.
	 */
	StringRecord songEntity;
	private TextView tipView;
	
	/**
	 * Full path of the chosen file. The song field only shows the file name taken from the text
	 * after its last "/".
	 */
	private String filePath;
	/**
	 * 获取文件的绝对路径
	 */
	protected String getFilePath(Uri uri) {
		// Reads the MediaStore DATA column of the first row for the uri; if there is no cursor, no
		// such column or no row, it falls back to the uri's own path.
		String fullName = null;
		String[] filePathColumn = { MediaStore.Audio.Media.DATA };
		Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst())
				fullName = cursor.getString(column_index);
		}
		if (fullName == null)
			fullName = uri.getPath();
		return fullName;
	}
	
	SharedPreferences prefs;
	/**
	 * 初始化控件
	 */
	public void initViews(){
		backButton = (Button) findViewById(R.id.btnBack);
		uploadButton = (Button) findViewById(R.id.btnUpload);
		songEdit = (EditText) findViewById(R.id.edtSong);
		songNameEdit = (EditText) findViewById(R.id.edtSongName);
		languageEdit = (EditText) findViewById(R.id.edtLanguage);
		labelEdit = (EditText) findViewById(R.id.edtLable);
		composerEdit = (EditText) findViewById(R.id.edtComposer);
		authorEdit = (EditText) findViewById(R.id.edtAuthor);
		singerEdit = (EditText) findViewById(R.id.edtSinger);
		contactorEdit = (EditText) findViewById(R.id.edtContactor);
		phoneEdit = (EditText) findViewById(R.id.edtPhoneNo);
		addressEdit = (EditText) findViewById(R.id.edtAddress);
		songLayout = (RelativeLayout) findViewById(R.id.rlSong);
		goIcon = (ImageView) findViewById(R.id.imvGo);
		agreeCheckBox = (CheckBox) findViewById(R.id.cbRead);
		languageSpinner = (Spinner) findViewById(R.id.spinLanguage);
		tipView = (TextView) findViewById(R.id.txtCreSongTip);
	}
	
	/**
	 * 绑定监听器
	 */
	public void bindListeners(){
		songLayout.setOnClickListener(CreateSongMyselfActivity.this);
		uploadButton.setOnClickListener(CreateSongMyselfActivity.this);
		backButton.setOnClickListener(CreateSongMyselfActivity.this);
		songEdit.setOnClickListener(CreateSongMyselfActivity.this);
		tipView.setOnClickListener(CreateSongMyselfActivity.this);
		languageSpinner.setOnItemSelectedListener(new CreateSongSpinnerListener(this));
	}
	
	/**
	 * 验证非空并将待传数据赋予实例
	 */
	public boolean validateAndFill(){
		boolean b = true;
     	// Every field except the language must be non-empty after trimming; the composer is
     	// checked without trimming, so a composer of only spaces passes.
     	if (songEdit.getText().toString().trim().length() ==0 || songNameEdit.getText().toString().trim().length()==0  
     			|| labelEdit.getText().toString().trim().length() == 0 || composerEdit.getText().toString().length() == 0 || authorEdit.getText().toString().trim().length() == 0 
     			|| singerEdit.getText().toString().trim().length() == 0 || contactorEdit.getText().toString().trim().length() == 0  || phoneEdit.getText().toString().trim().length() == 0 || addressEdit.getText().toString().trim().length() ==0) {
			b = false;
		};
		
		// The entity is filled even when the check fails, and the boolean only tells the caller
		// whether to go on.
		songEntity.setSongFile(songEdit.getText().toString().trim());
		songEntity.setSongName(songNameEdit.getText().toString().trim());
		// Turns the typed language into a code: "中文" gives "1", "英语" gives "2", and any other
		// text, including empty, gives "3".
		if (languageEdit.getText().toString().trim().equals("中文")) {
			songEntity.setLanguage("1");
		}else if (languageEdit.getText().toString().trim().equals("英语")) {
			songEntity.setLanguage("2");
		}else {
			songEntity.setLanguage("3");
		}
		songEntity.setLabel(labelEdit.getText().toString().trim());
		songEntity.setComposer(composerEdit.getText().toString());
		songEntity.setAuthor(authorEdit.getText().toString().trim());
		songEntity.setSinger(singerEdit.getText().toString().trim());
		songEntity.setContactor(contactorEdit.getText().toString().trim());
		songEntity.setPhone(phoneEdit.getText().toString().trim());
		songEntity.setAddress(addressEdit.getText().toString().trim());
		songEntity.setFilePath(filePath);
		
		return b;
	}
	
	/**
	 * 音频文件选择回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 matches both picker launches in onClick; a cancelled pick returns no data
		// and leaves the form unchanged.
		if (requestCode == 2 && data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				filePath = getFilePath(uri);
				songEdit.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
				songEdit.setVisibility(View.VISIBLE);
				goIcon.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnUpload:
			// Tags are split on single spaces, so "pop rock" gives 2 tags. Two spaces in a row
			// give an empty tag that still counts toward the limit of 5.
			int tagNo = labelEdit.getText().toString().split(" ").length;
			boolean b = true;
			String tagMulChar[] = labelEdit.getText().toString().split(" ");
			// Tag lengths are checked only when there are 5 tags or fewer; a longer list is
			// rejected later by the tagNo > 5 branch.
			if (tagNo <= 5) {
				for (int i = 0; i < tagNo; i++) {
					if (tagMulChar[i].length() > 10) {
						b = false;
					}
				}
			}
			if (DialogHelper.requireLogin(CreateSongMyselfActivity.this)) {
				if(!validateAndFill()){
					Toast.makeText(CreateSongMyselfActivity.this, "请将信息填写完整!", Toast.LENGTH_SHORT).show();
				}else if (!agreeCheckBox.isChecked()) {
					Toast.makeText(CreateSongMyselfActivity.this, "请阅读《无限唱服务条款》!",
							Toast.LENGTH_SHORT).show();
				}else if (!songEdit.getText().toString().endsWith(".mp3") ){					
					Toast.makeText(CreateSongMyselfActivity.this, "请选择mp3格式音频上传！", Toast.LENGTH_SHORT).show();
				}else if(tagNo > 5){ 
					Toast.makeText(CreateSongMyselfActivity.this, "最多只能填写5个标签！",
							Toast.LENGTH_SHORT).show();
				}else if (!b) {
					Toast.makeText(CreateSongMyselfActivity.this, "每个标签不能多于10个字！", Toast.LENGTH_SHORT).show();
				}else {					
					SharedPreferences.Editor editor = prefs.edit();
					// Clears the preferences file and then saves only the three contact fields
					// that onCreate reads back.
					editor.clear();
					editor.putString("contactor",songEntity.getContactor());
					editor.putString("phone",songEntity.getPhone());
					editor.putString("address",songEntity.getAddress());
					editor.commit();
					
					Intent intent = new Intent(CreateSongMyselfActivity.this,UpRecordActivity.class);
					intent.putExtra("createSongEntity",songEntity);  //传递创作歌手的歌曲信息
					intent.putExtra("singTogther", 3);
					startActivity(intent);
				}
			}
			break;
		// Tapping the song row and tapping the song field both open the same audio picker with
		// request code 2.
		case R.id.rlSong:						
			final Intent intentSong = new Intent(Intent.ACTION_GET_CONTENT);
			intentSong.setType("audio/*");
			startActivityForResult(intentSong, 2);
			break;
		case R.id.edtSong:
			final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("audio/*");
			startActivityForResult(intent, 2);
			break;
		case R.id.txtCreSongTip:
			Intent tipIntent = new Intent(CreateSongMyselfActivity.this,UseProtocolActivity.class);
			startActivity(tipIntent);
			break;
		default:
			break;
		}
	}
     
	@Override
     protected void onCreate(Bundle savedInstanceState) {         
          super.onCreate(savedInstanceState);         
          setContentView(R.layout.create_song_myself);  
           
          initViews();
          bindListeners();
          
          songEntity = new StringRecord();
          
          prefs = getSharedPreferences("createSong", Context.MODE_PRIVATE);
          
          // Pre-fills the contact fields saved by the last successful upload; they stay empty if
          // nothing has been saved yet.
          contactorEdit.setText(prefs.getString("contactor", ""));
          phoneEdit.setText(prefs.getString("phone", ""));
          addressEdit.setText(prefs.getString("address", ""));
          
          ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.language, android.R.layout.simple_spinner_item);
          adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
          languageSpinner.setAdapter(adapter);
          // Sets the default language code before any selection, which gives the same code that
          // validateAndFill assigns to "中文".
          songEntity.setLanguage("1");
	}     
}
