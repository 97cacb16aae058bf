/*
 * Stand-in for the Tencent Open SDK's JsConfig, not the vendor's code: what com.tencent.connect.a.b
 * reads and stores about the JS bundle (version, update frequency in minutes, last update time) and
 * its folders. Values are kept in the app's SharedPreferences; folders are under the app's files.
 */
package com.tencent.jsutil;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class JsConfig {

	/** The bundle's own config inside its zip: "version" and "frequency". */
	static final String CONFIG_ENTRY = "config.json";

	private static JsConfig instance;

	private final SharedPreferences prefs;
	private final File root;

	private JsConfig(Context context) {
		prefs = context.getSharedPreferences("tencent_js_config", Context.MODE_PRIVATE);
		root = new File(context.getFilesDir(), "tencent");
	}

	public static synchronized JsConfig getInstance(Context context) {
		if (instance == null) {
			instance = new JsConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** "version" and "frequency", each only once stored. */
	public JSONObject getConfig() {
		JSONObject config = new JSONObject();
		try {
			if (prefs.contains("version")) {
				config.put("version", prefs.getString("version", "0"));
			}
			if (prefs.contains("frequency")) {
				config.put("frequency", prefs.getLong("frequency", 0));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return config;
	}

	public long getLastUpdateTime() {
		return prefs.getLong("lastUpdateTime", 0);
	}

	public void setLastUpdateTime(long time) {
		prefs.edit().putLong("lastUpdateTime", time).commit();
	}

	public String getJsVersion() {
		return prefs.getString("version", null);
	}

	public void setJsVersion(String version) {
		prefs.edit().putString("version", version).commit();
	}

	public void setFrequency(long frequency) {
		prefs.edit().putLong("frequency", frequency).commit();
	}

	public String getDirZipTemp() {
		File dir = new File(root, "zip_temp");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public String getDirJsRoot() {
		File dir = new File(root, "js");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** The JSON of the zip's config.json, or null when it has none or it can't be read. */
	public JSONObject readConfigFromZip(File zip) {
		try {
			ZipFile zipFile = new ZipFile(zip);
			try {
				ZipEntry entry = zipFile.getEntry(CONFIG_ENTRY);
				if (entry == null) {
					return null;
				}
				InputStream in = zipFile.getInputStream(entry);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				return new JSONObject(out.toString("UTF-8"));
			} finally {
				zipFile.close();
			}
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}
}
