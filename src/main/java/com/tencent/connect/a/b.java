/*
 * Decides when to check for an update, asks a remote endpoint for one, and installs the result.
 * a() compares minutes since the stored last update with the configured frequency and calls b()
 * when due. b() sends the current version and, on a positive reply, stores js.zip in the temp
 * directory and copies its version and frequency into JsConfig. c() later checks that archive and
 * moves it under the js root.
 */
package com.tencent.connect.a;

import android.content.Context;

import com.tencent.jsutil.JsConfig;
import com.tencent.sdkutil.HttpUtils;
import com.tencent.sdkutil.Security;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class b {

	private Context c;
	JsConfig a_24;
	/**
	 * Version sent as hver. It is static, so every instance shares it, and a() sets it before
	 * calling b().
	 */
	private static String b = "0";

	public b(Context context) {
		this.c = context;
		a_24 = JsConfig.getInstance(context);
	}

	/**
	 * 距上次更新的分钟数达到配置的频率时请求更新。
	 */
	public void a() {
		JSONObject jsConfig = a_24.getConfig();
		long frequency;
		try {
			frequency = jsConfig.getLong("frequency");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Counts whole minutes since the last update: 5,400,000 ms elapsed gives 90, which with a
		// frequency of 60 triggers b().
		long min = (System.currentTimeMillis() - a_24.getLastUpdateTime()) / (1000 * 60);
		if (min >= frequency) {
			b = a_24.getJsVersion();
			if (b == null) {
				b = "0";
			}
			b();
		}
	}

	/**
	 * 请求更新信息，有更新时下载js.zip并保存其中的版本和频率。
	 */
	public void b() {
		String url = "http://s.p.qq.com/pub/check_bizup?qver=2.0" + "&hver=" + b + "&pf=3&biz=107" + "&uin=0&t="
				+ System.currentTimeMillis();
		String response = HttpUtils.getFromUrl(url);
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.getInt("r") == 0) {
					int type = json.getInt("type");
					if (type > 0) {
						String url_zip = json.getString("url");
						if (url_zip != null) {
							if (a.a(url_zip, a_24.getDirZipTemp(), "js.zip")) {
								// The time is stored only after a.a returns true, so a refused or
								// failed attempt is retried on the next a() call.
								a_24.setLastUpdateTime(System.currentTimeMillis());
								File zipFile = new File(a_24.getDirZipTemp() + File.separator + "js.zip");
								JSONObject jsConfig = a_24.readConfigFromZip(zipFile);
								if (jsConfig != null) {
									a_24.setJsVersion(jsConfig.getString("version"));
									a_24.setFrequency(jsConfig.getLong("frequency"));
								}
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 已下载的js.zip校验通过后放入js根目录。
	 */
	public boolean c() {
		boolean result = false;
		File file = new File(a_24.getDirZipTemp() + File.separator + "js.zip");
		if (file.exists()) {
			boolean ok = a(file);
			if (ok) {
				a.a(file, new File(a_24.getDirJsRoot()));
				a.a(a_24.getDirZipTemp());
				result = true;
			}
		}
		return result;
	}

	/**
	 * Passes the archive and temp directory to a.a, then lets Security.verify judge the temp
	 * directory; c() acts only when this returns true.
	 */
	public boolean a(File file) {
		a.a(file, new File(a_24.getDirZipTemp()));
		return Security.verify(a_24.getDirZipTemp());
	}
}
