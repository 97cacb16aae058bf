/*
 * Screen that shows a remote page in a WebView loaded from the url field, with JavaScript on, file
 * access off and zoom enabled. The back button only finishes the activity. On creation the
 * activity registers itself with BaseApplication and with BaseActivity.runningActivities.
 */
package com.velvivex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.velvivex.R;
import com.velvivex.activity.base.BaseActivity;
import com.velvivex.util.BaseApplication;

public class UseProtocolActivity extends Activity implements View.OnClickListener {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    ProgressDialog progressDialog;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.use_protocol);
        BaseApplication.getInstance().addActivity(this);

        BaseActivity.runningActivities.add(this);

        this.backButton = (ImageButton) this.findViewById(R.id.btUPBack);
        this.backButton.setOnClickListener(this);

        this.webView = (WebView) this.findViewById(R.id.webVUseProtocol);

        // The spinner dialog is only configured here; nothing in this method shows it.
        progressDialog = new ProgressDialog(this);
        // 数据加载进度的显示
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("数据加载中，请稍等....");
        // url and webView are instance fields declared below. url is already set at this point
        // because field initializers run before onCreate.
        webView.loadUrl(url);
        webView.setScrollBarStyle(1);
        webView.setInitialScale(150);
        WebSettings localWebSettings = webView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setAllowFileAccess(false);
        localWebSettings.setSupportZoom(true); // 设置可以支持缩放
        localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Screen density picks the default zoom: 240 dpi keeps FAR, 160 dpi uses MEDIUM and 120
        // dpi uses CLOSE. Any other value, such as 320 or 480, keeps the FAR set just above.
        this.getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        int density = displayMetrics.densityDpi;
        if (density == 240) {
            localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 160) {
            localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (density == 120) {
            localWebSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btUPBack:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in onCreate before any other use.
     */
    WebView webView;

    String url = "http://www.stage-portal.example/servicesContent.jsp";


}
