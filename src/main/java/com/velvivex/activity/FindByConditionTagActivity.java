/*
 * Lets the user pick one tag ("不限" for no limit, an age band such as "80后", or one of four other
 * labels) and hands it back to the screen that opened it. onCreate wires every button and row to
 * onClick. It then reads the page, sex and tagresult extras and calls updateTagViews, which needs
 * both the views and the extras. Each tag click stores its label in tagResult and repaints all
 * nine buttons so only the chosen one shows its "_ed" drawable. Back returns an empty tagresult
 * and save returns tagResult, both under result code 130, and then the activity finishes.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.BaseApplication;

/**
 * Selection state lives in tagResult, page and sex. The eight LinearLayout fields are the row
 * layouts whose ids pair with the eight tag buttons' ids, and noTagButton has no row of its own.
 */
public class FindByConditionTagActivity extends Activity implements View.OnClickListener{
	private ImageButton backButton;
	private Button saveButton;
	/**
	 * Name of the calling screen. Only "FindByConditionActivity" is tested for, so any other
	 * value, null included, takes the MeUpdateDataActivity branch in onClick.
	 */
	private String page = "";
	/**
	 * Only "男" matters: it shows the 正太 and 大叔 rows, while anything else, null included, shows the
	 * 萝莉 and 御姐 rows instead.
	 */
	private String sex="";
	/**
	 * The current pick and exactly the string sent back on save; it starts as the incoming extra
	 * and is overwritten by every tag click.
	 */
	private String tagResult ="";
	private LinearLayout liuLayout;
	private LinearLayout qiLayout;
	private LinearLayout baLayout;
	private LinearLayout jiuLayout;
	private LinearLayout luoliLayout;
	private LinearLayout zhengtaiLayout;
	private LinearLayout yujieLayout;
	private LinearLayout dashuLayout;
	private Button liuTagButton;
	private Button qiTagButton;
	private Button baTagButton;
	private Button jiuTagButton;
	private Button luoliTagButton;
	private Button zhengtaiTagButton;
	private Button yujieTagButton;
	private Button dashuTagButton;
	private Button noTagButton;
	/**
	 * Sent with both back and save, so the two outcomes differ only in the tagresult extra, which
	 * is empty for back.
	 */
	private static int resultCode = 130;
	/**
	 * Must run after setContentView so findViewById can resolve the ids, and before
	 * updateTagViews, which dereferences these fields.
	 */
	public void initViews(){
		backButton =(ImageButton)findViewById(R.id.btFBCTBack);
		saveButton = (Button)findViewById(R.id.btFBCTSave);
		noTagButton = (Button)findViewById(R.id.ibFBCTNoTag);
		liuTagButton = (Button)findViewById(R.id.ibFBCTLiuTag);
		qiTagButton = (Button)findViewById(R.id.ibFBCTQiTag);
		baTagButton = (Button)findViewById(R.id.ibFBCTBaTag);
		jiuTagButton = (Button)findViewById(R.id.ibFBCTJiuTag);	
		luoliTagButton = (Button)findViewById(R.id.ibFBCTLLTag);	
		zhengtaiTagButton= (Button)findViewById(R.id.ibFBCTZTTag);
		yujieTagButton = (Button)findViewById(R.id.ibFBCTYJTag);
		dashuTagButton = (Button)findViewById(R.id.ibFBCTDSTag);
		
		// Tag buttons and their rows both route to onClick. A press on a clickable button is
		// consumed by the button, so a row listener only sees presses elsewhere in the row, and
		// each pair gets its own case with the same effect.
		liuTagButton.setOnClickListener(this);
		qiTagButton.setOnClickListener(this);
		baTagButton.setOnClickListener(this);
		jiuTagButton.setOnClickListener(this);
		luoliTagButton.setOnClickListener(this);
		zhengtaiTagButton.setOnClickListener(this);
		yujieTagButton.setOnClickListener(this);
		dashuTagButton.setOnClickListener(this);
		
		luoliLayout = (LinearLayout)findViewById(R.id.llFBCTLLTag);
		zhengtaiLayout = (LinearLayout)findViewById(R.id.llFBCTZTTag);
		yujieLayout = (LinearLayout)findViewById(R.id.llFBCTYJTag);
		dashuLayout = (LinearLayout)findViewById(R.id.llFBCTDSTag);
		jiuLayout = (LinearLayout)findViewById(R.id.llFBCTJiuTag);
		baLayout = (LinearLayout)findViewById(R.id.llFBCTBaTag);
		qiLayout = (LinearLayout)findViewById(R.id.llFBCTQiTag);
		liuLayout = (LinearLayout)findViewById(R.id.llFBCTLiuTag);
				
		luoliLayout.setOnClickListener(this);
		zhengtaiLayout.setOnClickListener(this);
		yujieLayout.setOnClickListener(this);
		dashuLayout.setOnClickListener(this);
		jiuLayout.setOnClickListener(this);
		baLayout.setOnClickListener(this);
		qiLayout.setOnClickListener(this);
		liuLayout.setOnClickListener(this);
		
		// noTagButton is registered only here, with no row listener around it.
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		noTagButton.setOnClickListener(this);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_bycondition_tag);
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		initViews();
		loadIntentExtras();
		updateTagViews();
	}
	
	/**
	 * One switch handles both navigation and selection. Tag cases do not finish the activity, so
	 * the user can change the pick any number of times and only the last one is returned on save.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		//回退按钮
		case R.id.btFBCTBack:
			// Both branches build the same result and differ only in the class set on the intent.
			// tagresult is forced to "", so any pick made on this screen is dropped.
			if("FindByConditionActivity".equals(page)){
				Intent intent = new Intent();
				intent.setClass(this, FindByConditionActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("tagresult", "");
				intent.putExtras(bundle);
				setResult(resultCode, intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.setClass(this, MeUpdateDataActivity.class);
				intent.putExtra("tagresult", "");
				setResult(resultCode, intent);
				finish();
			}
			break;
		//保存按钮
		case R.id.btFBCTSave:
			// Same shape as back, but returns tagResult as it stands; if no tag was clicked and
			// the extra was absent, that value is null.
			if("FindByConditionActivity".equals(page)){
				Intent intent = new Intent();
				intent.setClass(this, FindByConditionActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtra("tagresult", tagResult);
				intent.putExtras(bundle);
				setResult(resultCode, intent);
				finish();
			}else{
				Intent intent = new Intent();
				intent.setClass(this, MeUpdateDataActivity.class);
				intent.putExtra("tagresult", tagResult);
				setResult(resultCode, intent);
				finish();
			}
			break;
			//不限
			case R.id.ibFBCTNoTag:
				// Choosing "不限" lights noTagButton and resets all eight tag buttons to their plain
				// drawables. Every tag case repeats this full reset, so an earlier highlight,
				// including one set by updateTagViews, never survives a click.
				tagResult ="不限";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited_ed);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//萝莉
			case R.id.llFBCTLLTag:
				// The row click and the button click below do the same thing. For example, with
				// "80后" lit, tapping this row sets "萝莉", returns baTagButton to udd_80tag and
				// lights luoliTagButton, so save would now return "萝莉".
				tagResult ="萝莉";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag_ed);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTLLTag:
				tagResult ="萝莉";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag_ed);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//正太
			case R.id.llFBCTZTTag:
				// The 正太 and 大叔 rows are hidden by updateTagViews unless sex is "男"; the 萝莉 and 御姐
				// rows are hidden in exactly the opposite case.
				tagResult ="正太";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag_ed);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTZTTag:
				tagResult ="正太";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag_ed);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//御姐
			case R.id.llFBCTYJTag:
				tagResult ="御姐";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag_ed);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTYJTag:
				tagResult ="御姐";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag_ed);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//大叔
			case R.id.llFBCTDSTag:
				tagResult ="大叔";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag_ed);
				break;
			case R.id.ibFBCTDSTag:
				tagResult ="大叔";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag_ed);
				break;
			//90后
			case R.id.llFBCTJiuTag:
				// The age-band rows are never hidden by updateTagViews, so these cases are
				// reachable for either sex value.
				tagResult ="90后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag_ed);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTJiuTag:
				tagResult ="90后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag_ed);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//80后
			case R.id.llFBCTBaTag:
				tagResult ="80后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag_ed);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTBaTag:
				tagResult ="80后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag_ed);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//70后
			case R.id.llFBCTQiTag:
				tagResult ="70后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag_ed);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTQiTag:
				tagResult ="70后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag_ed);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			//60后
			case R.id.llFBCTLiuTag:
				tagResult ="60后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag_ed);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
			case R.id.ibFBCTLiuTag:
				tagResult ="60后";
				noTagButton.setBackgroundResource(R.drawable.udd_unlimited);
				liuTagButton.setBackgroundResource(R.drawable.udd_60tag_ed);
				qiTagButton.setBackgroundResource(R.drawable.udd_70tag);
				baTagButton.setBackgroundResource(R.drawable.udd_80tag);
				jiuTagButton.setBackgroundResource(R.drawable.udd_90tag);
				luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag);
				zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag);
				yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag);
				dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag);
				break;
		}
	}
	
	/**
	 * Runs once from onCreate. It hides two of the four labelled rows by sex and highlights the
	 * button matching the incoming tagresult, leaving every other button on its layout's default
	 * background.
	 */
	private void updateTagViews() {
		// Example: sex "男" with tagresult "大叔" hides the 萝莉 and 御姐 rows, shows 正太 and 大叔, and
		// lights dashuTagButton.
		if("男".equals(sex)){
			luoliLayout.setVisibility(View.GONE);
			zhengtaiLayout.setVisibility(View.VISIBLE);
			yujieLayout.setVisibility(View.GONE);
			dashuLayout.setVisibility(View.VISIBLE);
		}else{
			luoliLayout.setVisibility(View.VISIBLE);
			zhengtaiLayout.setVisibility(View.GONE);
			yujieLayout.setVisibility(View.VISIBLE);
			dashuLayout.setVisibility(View.GONE);
		}
		// An empty string counts as "不限", so a caller with no earlier choice sees the no-limit
		// button lit; a null or unknown value matches no branch and lights nothing.
		if("".equals(tagResult)||"不限".equals(tagResult)){
			noTagButton.setBackgroundResource(R.drawable.udd_unlimited_ed);
		}else if("60后".equals(tagResult)){
			liuTagButton.setBackgroundResource(R.drawable.udd_60tag_ed);
		}else if("70后".equals(tagResult)){
			qiTagButton.setBackgroundResource(R.drawable.udd_70tag_ed);
		}else if("80后".equals(tagResult)){
			baTagButton.setBackgroundResource(R.drawable.udd_80tag_ed);
		}else if("90后".equals(tagResult)){
			jiuTagButton.setBackgroundResource(R.drawable.udd_90tag_ed);
		}else if("萝莉".equals(tagResult)){
			luoliTagButton.setBackgroundResource(R.drawable.udd_luolitag_ed);
		}else if("正太".equals(tagResult)){
			zhengtaiTagButton.setBackgroundResource(R.drawable.udd_zhengtaitag_ed);
		}else if("御姐".equals(tagResult)){
			yujieTagButton.setBackgroundResource(R.drawable.udd_yujietag_ed);
		}else if("大叔".equals(tagResult)){
			dashuTagButton.setBackgroundResource(R.drawable.udd_dashutag_ed);
		}
	}

	/**
	 * Missing extras arrive as null from getStringExtra, replacing the "" field defaults. The
	 * checks in updateTagViews and onClick call equals on the constant, so a null here never
	 * throws there.
	 */
	private void loadIntentExtras(){
		Intent intent = this.getIntent();
		page = intent.getStringExtra("page");
		sex = intent.getStringExtra("sex");
		tagResult = intent.getStringExtra("tagresult");
		
	}
	
}
