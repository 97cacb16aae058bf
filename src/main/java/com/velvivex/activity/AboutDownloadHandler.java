/*
 * Receives download outcomes on the handler's thread. Code 110 hands the downloaded APK in msg.obj
 * to AboutActivity.installApk, code 120 shows a long toast saying the download data was faulty,
 * and any other code is ignored.
 */
package com.velvivex.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

class AboutDownloadHandler extends Handler {
    final AboutActivity activity;

    AboutDownloadHandler(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                // 成功后，安装
                File apkfile = (File) msg.obj;
                activity.installApk(apkfile);
                break;
            case 120:
                Toast.makeText(activity.getApplicationContext(), "下载数据异常",
                        Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
