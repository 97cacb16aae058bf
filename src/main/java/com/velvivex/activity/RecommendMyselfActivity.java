/*
 * Collects a self-recommendation. The user picks one of their songs on
 * RecommendMyselfMusicActivity, which answers with result code 231, and the chosen name and id are
 * kept in selectMusicText and musicId. Submitting first has to pass validateSubmit. It then loads
 * the current user, copies UserSession.userId and starts RecommendSubmitThread. submitHandler is
 * built with this activity when the object is constructed.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.RecommendApi;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.UserPrefs;
import com.velvivex.util.UserSession;
import com.velvivex.view.ToastUtil;

public class RecommendMyselfActivity extends Activity implements View.OnClickListener{
	
	private ImageButton backButton;
	private Button submitButton;
	private TextView explainText;
	private LinearLayout selectMusicLayout;// 选择歌曲布局
	private TextView selectMusicText;// 歌曲显示文本
	EditText recommendInfoEdit;
	private TextView recommendCountText;
	int userId;
	RecommendApi recommendRequest=new RecommendApi();
	/**
	 * -1 means no song has been chosen yet, and validateSubmit rejects it.
	 */
	int musicId=-1;
	String recommendContent="";
	Handler submitHandler=new RecommendMyselfHandler(this);
	
	public void initViews(){
		backButton = (ImageButton) findViewById(R.id.ibRMBack);
		submitButton = (Button) findViewById(R.id.btRMSubmit);
		explainText = (TextView) findViewById(R.id.tvRMExplain);
		selectMusicLayout = (LinearLayout) findViewById(R.id.llRMSelectMusic);
		selectMusicText = (TextView) findViewById(R.id.tvRMSelectMusic);
		recommendInfoEdit = (EditText)findViewById(R.id.etRMRecommendInfo);
		recommendCountText = (TextView)findViewById(R.id.tvRMRecommendCount);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		selectMusicLayout.setOnClickListener(this);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Asks for the soft keyboard on the recommendation text box as soon as the views are set
		// up.
		imm.showSoftInput(recommendInfoEdit, 0);
		recommendInfoEdit.addTextChangedListener(new RecommendInfoTextWatcher(this));/*监听输入内容的变化*/
		// Html.fromHtml renders the font and b tags, so the points cost inside the text appears in
		// bold red.
		explainText.setText(Html.fromHtml("   想上榜让更多人听到你的作品吗？可选择自己最优秀的作品提交，通过无限唱的专业审核，你的作品将出现在推荐榜中保持1天。（每次审核将消耗你<font color='red'><b>50积分</b></font> ，审核结果将以通知形式发送给你）"));
	}
	/**
	 * 校验提交的数据是否合法
	 */
	public boolean validateSubmit(){
		boolean validate=false;
		String selectMusicStr=selectMusicText.getText().toString().trim();
		// There are two checks: musicId still at -1, or a label that is blank or still the
		// placeholder. Either one shows the same prompt. Example: the picker returns id 0 with
		// name " ". musicId passes, but the trimmed label is the placeholder, so validation fails.
		if(musicId==-1){
			
			ToastUtil.showMessage(RecommendMyselfActivity.this, "请选择你自荐的歌曲");
		}else if("选择上榜作品".equals(selectMusicStr) || "".equals(selectMusicStr)){
			ToastUtil.showMessage(RecommendMyselfActivity.this, "请选择你自荐的歌曲");
		}else{
			validate=true;
		}
		return validate;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 231 is handled, and the request code is not checked. The picker sends
		// 231 from its finish button, and a blank or "null" name resets the label to the
		// placeholder.
		if(resultCode==231){
			String musicName=data.getStringExtra("musicName");
			if("".equals(musicName.trim()) ||musicName==null || "null".equals(musicName)){
				selectMusicText.setText("选择上榜作品");
			}else{
				selectMusicText.setText(musicName);
			}
			// musicId falls back to -1 when the extra is absent.
			musicId=data.getIntExtra("musicId", -1);
		}
	}

	@Override
	public void onClick(View view) {
		if(view==backButton){
			finish();
		}else if(view==submitButton){
			//提交
			if(validateSubmit()){
				// The user is loaded before userId is read from UserSession, and the submit work
				// then runs on its own thread.
				UserPrefs.loadCurrentUser(this);
				userId=UserSession.userId;
				Thread thread=new RecommendSubmitThread(this);
				thread.start();
			}
		}else if(view==selectMusicLayout){
			Intent intent=new Intent();
			intent.setClass(this, RecommendMyselfMusicActivity.class);
			// Request code 231 is the same number the picker returns as its result code.
			startActivityForResult(intent, 231);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_myself);		
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
	}
}
