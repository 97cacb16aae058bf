/*
 * Shows a small screen with three image buttons: the homepage and back buttons just close it,
 * while the playlist button opens PlayListActivity and then closes this screen.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;

public class PlayNonActivity extends Activity implements View.OnClickListener {

	private ImageButton homepageButton;
	private ImageButton playListButton;
	private ImageButton backButton;
	Intent playListIntent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGoToHomepage:
			finish();
			break;
		case R.id.btnPlayList:
			playListIntent = new Intent(this,PlayListActivity.class);
			startActivity(playListIntent);
			// Finishing right after startActivity takes this screen off the back stack, so going
			// back from the playlist does not return here.
			this.finish();
			break;
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_non);
		// Adds itself to the shared BaseActivity.runningActivities collection right after setting
		// its layout.
		BaseActivity.runningActivities.add(this);
		
		homepageButton = (ImageButton) findViewById(R.id.btnGoToHomepage);
		playListButton = (ImageButton) findViewById(R.id.btnPlayList);
		backButton = (ImageButton) findViewById(R.id.btnBack);

		homepageButton.setOnClickListener(this);
		playListButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
