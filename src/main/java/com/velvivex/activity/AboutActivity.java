/*
 * A screen that shows the installed version name and, when asked, checks the server for a newer
 * one. checkUpdate queries on a background thread and posts the result through handler to
 * showUpdate. showUpdate either shows a "latest" toast or opens a dialog whose download button is
 * SdCardExportListener. The package address is kept in imageUrl for that step. installApk hands a
 * downloaded file to the system installer.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.api.ServerApi2;
import com.velvivex.model.Comment;
import com.velvivex.util.BaseApplication;
import com.velvivex.util.DeviceUtil;
import com.velvivex.view.ToastUtil;

import java.io.File;

/**
 * 关于：显示版本，检查更新，下载新版本安装包并安装。
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	// 新版本安装包地址
	String imageUrl;
	// 下载进度
	ProgressDialog progressDialog;
	/**
	 * The Handler that checkUpdate posts its result through.
	 */
	Handler handler = new AboutDownloadHandler(this);
	private TextView versionText;
	private Button updateButton;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The activity is recorded in BaseActivity's static list and in BaseApplication, alongside
		// the app's other screens.
		BaseActivity.runningActivities.add(this);
		BaseApplication.getInstance().addActivity(this);
		backButton = (ImageButton) findViewById(R.id.aboutBack);
		versionText = (TextView) findViewById(R.id.aboutVersion);
		updateButton = (Button) findViewById(R.id.aboutUpdate);
		versionText.setText(getString(R.string.about_version, DeviceUtil.getVersionName(this)));
		// A single horizontal, non-cancellable progress dialog is built here for the download.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(getString(R.string.about_downloading));
		progressDialog.setCancelable(false);
		backButton.setOnClickListener(this);
		updateButton.setOnClickListener(this);
	}

	/** 安装下载的安装包 */
	public void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The APK MIME type makes the system offer its package installer. FLAG_ACTIVITY_NEW_TASK
		// allows the intent to start its own task.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/** 取最新版本信息，有新版本时询问是否下载 */
	private void checkUpdate() {
		final String versionName = DeviceUtil.getVersionName(this);
		new Thread() {
			@Override
			public void run() {
				Object info = null;
				try {
					// Any failure leaves info null, which showUpdate treats the same as "already
					// latest".
					info = new ServerApi2().getVersion(versionName, "android");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Object result = info;
				handler.post(new Runnable() {
					@Override
					public void run() {
						showUpdate(result);
					}
				});
			}
		}.start();
	}

	private void showUpdate(Object info) {
		// Any result that is not a Comment, including null, shows the "latest" message and no
		// dialog.
		if (!(info instanceof Comment)) {
			ToastUtil.showMessage(this, getString(R.string.about_latest));
			return;
		}
		Comment version = (Comment) info;
		// The Comment's fields are reused as version data. userId is the package address, userName
		// is the version shown in the title, and content is the dialog text.
		imageUrl = version.getUserId();
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.about_new_version, version.getUserName()))
				.setMessage(version.getContent())
				.setPositiveButton(R.string.about_download, new SdCardExportListener(this))
				.setNegativeButton(R.string.about_cancel, new AboutDialogClickListener(this))
				.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aboutBack:
			finish();
			break;
		case R.id.aboutUpdate:
			checkUpdate();
			break;
		}
	}
}
