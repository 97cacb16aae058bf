/*
 * Runnable that a handler runs again and again, showing one banner per run. While the hall
 * fragment's resumed flag is set, it takes the banner at recommendPage, loads its image into the
 * banner view, records its type and moves the page index on, wrapping to 0. It posts itself again
 * after 3000 ms whether or not a banner was shown.
 */
package com.velvivex.activity.fragment;

import android.os.Handler;

import com.velvivex.model.PageIndicator;
import com.velvivex.util.BitmapDownloader;

import java.util.List;

class BannerRotator implements Runnable {

    final BannerLoadTask task;

    BannerRotator(BannerLoadTask bannerloadtask, List<PageIndicator> list, Handler handler1) {
        super();
        task = bannerloadtask;
        banners = list;
        handler = handler1;
    }

    @Override
    public void run() {
        // When resumed is false the run only schedules the next one.
        if (task.hallFragment.resumed) {
            task.hallFragment.bannerItem = banners.get(task.hallFragment.recommendPage);
            // 推荐广播图标
            BitmapDownloader.loadWithAnimation("http://file.example/"
                    + task.hallFragment.bannerItem.getHint(), task.hallFragment.bannerView, 3);
            int index = task.hallFragment.bannerItem.getTotal();
            task.hallFragment.bannerType = index;
            task.hallFragment.recommendPage++;
            // Example: with 3 banners the index goes 0, 1, 2, 0.
            if (task.hallFragment.recommendPage >= banners.size()) {
                task.hallFragment.recommendPage = 0;
            }
            // 只有一张广播图
            if (banners.size() == 1) {
                task.hallFragment.resumed = false;
            }
        }
        // 每3秒执行一次
        handler.postDelayed(this, 3000L);
    }

    private final List<PageIndicator> banners;
    private final Handler handler;
}
