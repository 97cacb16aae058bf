/*
 * Loads an image from a URL into an ImageView. It uses the shared ImageCache when the image is
 * there and otherwise downloads it on a two-thread pool. Each download task fetches and decodes
 * the bitmap, stores it in the cache and posts it to a Handler. That Handler sets the bitmap on
 * the view on the thread that called load or loadWithAnimation, so that thread needs a Looper, as
 * the UI thread has.
 */
package com.velvivex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velvivex.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;

/**
 * 自定义bitmap下载类
 */
public class BitmapDownloader implements Runnable {

	private String url;
	private static int maxRetries = 3;
	/**
	 * This value is copied into each posted Message; ImageHandler takes its setImageBitmap branch
	 * while it stays 0.
	 */
	public static int messageWhat = 0;
	private Handler handler;
	/**
	 * The pool has two worker threads, so at most two downloads run at once and further tasks wait
	 * in its queue.
	 */
	private static final ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
	private static final ImageCache cache = new ImageCache();

	// 文件图片加载时候的动画
	static int[] animIds = { R.anim.play_photo_alpha_in, R.anim.play_photo_left_in, R.anim.play_photo_like_anim,
			R.anim.play_photo_slide_left_in };
	static Animation currentAnimation = null;

	private BitmapDownloader(String url, ImageView imageView) {
		this.url = url;
		handler = new ImageHandler(imageView);
	}

	private BitmapDownloader(String url, ImageView imageView, AnimatingImageHandler animatingImageHandler) {
		this.url = url;
		handler = animatingImageHandler;
	}

	/**
	 * 加载图片带动画
	 */
	public static void loadWithAnimation(String url, ImageView view, int animTime) {
		final AnimatingImageHandler animatingImageHandler = new AnimatingImageHandler(view);
		final BitmapDownloader downloader = new BitmapDownloader(url, view, animatingImageHandler);
		ImageCache.initCacheDir(view.getContext());
		synchronized (cache) {
			Bitmap b = cache.loadBitmap(url);
			BitmapDrawable d = new BitmapDrawable(b);
			if (b == null) {
				executor.execute(downloader);
			} else {
				// On a cache hit, animTime picks the animation: 3 always uses animIds[3], 5 uses
				// none, and any other value picks one of the four at random. On a miss,
				// AnimatingImageHandler later picks one at random whatever animTime is.
				switch (animTime) {
				case 3:
					currentAnimation = AnimationUtils.loadAnimation(view.getContext(), animIds[3]);
					view.startAnimation(currentAnimation);
					break;
				case 5:
					// no animation
					break;
				default:
					Random r = new Random();
					int index = r.nextInt(animIds.length);
					currentAnimation = AnimationUtils.loadAnimation(view.getContext(), animIds[index]);
					view.startAnimation(currentAnimation);

				}
				view.setBackgroundDrawable(d);
			}
		}
	}

	/**
	 * 加载图片无动画
	 */

	public static void load(String url, ImageView view) {
		final BitmapDownloader downloader = new BitmapDownloader(url, view);
		ImageCache.initCacheDir(view.getContext());
		synchronized (cache) {
			Bitmap b = cache.loadBitmap(url);
			if (b == null) {
				executor.execute(downloader);
			} else {
				view.setImageBitmap(b);
			}
		}
	}

	public void postResult(Bitmap b) {
		Message m = new Message();
		m.what = messageWhat;
		Bundle result = new Bundle();
		result.putParcelable("droidfu:extra_bitmap", b);
		m.setData(result);
		handler.sendMessage(m);
	}

	@Override
	public void run() {
		Bitmap b = null;

		// The loop makes up to three attempts. A download that completes breaks out, and only a
		// thrown error leads to a two-second pause and another try, so a URL that keeps failing
		// takes about six seconds before the task gives up.
		for (int i = 1; i <= maxRetries; i++) {
			HttpEntity e = null;
			HttpURLConnection c = null;
			InputStream is = null;
			try {
				URL u = new URL(url);
				c = (HttpURLConnection) u.openConnection();
				is = c.getInputStream();
				b = BitmapFactory.decodeStream(is);

				synchronized (cache) {
					cache.storeBitmap(url, b);
				}

				break;
			} catch (Throwable t) {
				/*
				 * On error, wait for a tick then try to download again.
				 */
				try {
					Thread.sleep(2000);
				} catch (InterruptedException ignore) {
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException ignore) {
					}
				}
				if (c != null) {
					c.disconnect();
				}
				if (e != null) {
					try {
						e.consumeContent();
					} catch (IOException ignore) {
					}
				}
			}
		}

		// When every attempt failed nothing is posted, so the view keeps whatever it showed
		// before.
		if (b != null) {
			postResult(b);
		}
	}
}
