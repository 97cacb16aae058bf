/*
 * Stores and reads a per-match background string in the private "background" preference file, with
 * separate keys for spectators and chat participants.
 */
package com.velvivex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class BackgroundPrefs {

	public static String getBackground(Context context, int matchId, boolean isSpectator) {
		SharedPreferences sp = context.getSharedPreferences("background",
				Context.MODE_PRIVATE);
		// Match 7 gives "room_7" for a spectator and "chat_7" otherwise; a key never saved reads
		// back as an empty string.
		String key = isSpectator ? "room_" + matchId : "chat_" + matchId;
		return sp.getString(key, "");
	}

	public static void saveBackground(Context context, int matchId, String value, boolean isSpectator) {
		SharedPreferences sp = context.getSharedPreferences("background",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		String key = isSpectator ? "room_" + matchId : "chat_" + matchId;
		editor.putString(key, value);
		// commit() writes synchronously, so the value is on disk when the method returns.
		editor.commit();
	}

}
