/*
 * Loads up to ten banner entries in the background through the hall fragment's API. Back on the UI
 * thread, it makes the banner view visible and starts a BannerRotator that cycles through the
 * entries. A failed fetch leaves an empty list, so nothing is shown.
 */
package com.velvivex.activity.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.velvivex.model.PageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播加载
 */
class BannerLoadTask extends AsyncTask {

    final HallFragment hallFragment;

    BannerLoadTask(HallFragment hallfragment) {
        super();
        hallFragment = hallfragment;
    }

    protected List<PageIndicator> loadBanners(String... params) {
        List<PageIndicator> list = new ArrayList<PageIndicator>();

        try {
            // Offset 0, count 10; any exception keeps the empty list created above.
            list = hallFragment.hallApi.listBanners(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    protected void showBanners(List<PageIndicator> indicators) {
        super.onPostExecute(indicators);

        // With no entries the banner view is left unchanged and no rotator starts.
        if (indicators.size() == 0) {
            return;
        }
        if (indicators.size() > 0) {
            hallFragment.bannerVisible = true;
            hallFragment.bannerView.setVisibility(View.VISIBLE);
        }

        // Created in onPostExecute on the UI thread, so the handler and every later rotation run
        // there.
        Handler handler = new Handler();
        // 每3秒轮换一次广播图
        handler.post(new BannerRotator(this, indicators, handler));
    }

    @Override
    protected Object doInBackground(Object[] args) {
        // The task is raw, so the Object arguments are copied into a String[]; copyOf throws
        // ArrayStoreException for any argument that is not a String.
        return loadBanners(java.util.Arrays.copyOf(args, args.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj) {
        showBanners((List<PageIndicator>) obj);
    }
}
