/*
 * Builds the alphabetical city index off the UI thread. After a one-second pause it loads the city
 * groups and turns each group's quoted items into key/value rows that share the group's value. It
 * then records the row where each index letter begins, writing straight into the activity's
 * adapterData, addressTypes and addressMap, and posts an empty message to updateHandler so the UI
 * thread can show the rows.
 */
package com.velvivex.activity;

import android.os.Message;

import com.velvivex.model.KeyValuePair;
import com.velvivex.model.QuotedStringList;

import java.util.regex.Pattern;

class CityIndexThread extends Thread {
	FindKTVAddressActivity activity;

	CityIndexThread(FindKTVAddressActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the upper-cased first character of the trimmed string when that character is an
	 * ASCII letter, otherwise "#"; null and blank input also give "#". For example " beijing"
	 * gives "B", and "3rd" gives "#".
	 */
	private String getIndexLetter(String str) {
		String indexLetter = "";
		if (str == null) {
			indexLetter = "#";
		} else if (str.trim().length() == 0) {
			indexLetter = "#";
		} else {
			char c = str.trim().substring(0, 1).charAt(0);
			// 正则表达式，判断首字母是否是英文字母
			Pattern pattern = Pattern.compile("^[A-Za-z]+$");
			if (pattern.matcher(c + "").matches()) {
				indexLetter = (c + "").toUpperCase();
			} else {
				indexLetter = "#";
			}
		}
		return indexLetter;
	}

	/**
	 * Thread.start throws IllegalThreadStateException on a second call, so each instance can index
	 * only once.
	 */
	public void beginIndexing() {
		start();
	}

	public void run() {
		super.run();
		try {
			sleep(1000);
			activity.addressList = activity.addressLoader.getCityList();
			// adapterData is only appended to, so it must start empty for the positions stored in
			// addressMap to match list rows.
			for (int i = 0; i < activity.addressList.size(); i++) {
				QuotedStringList ag = activity.addressList.get(i);
				for (int j = 0; j < ag.getQuotedItems().length; j++) {
					KeyValuePair kv = new KeyValuePair();
					kv.setValue(ag.getValue());
					kv.setKey(ag.getQuotedItems()[j]);
					activity.adapterData.add(kv);
				}
			}
			activity.addressTypes = new String[activity.adapterData.size()];
			for (int i = 0; i < activity.adapterData.size(); i++) {
				String curStr = getIndexLetter(activity.adapterData.get(i)
						.getValue());
				// Row 0 is compared with " ", which getIndexLetter never returns, so the first row
				// always opens a section; values "Anshan", "Aomen", "Beijing" give A at 0 and B at
				// 2, with addressTypes[1] left null.
				String lastStr = (i - 1) >= 0 ? getIndexLetter(activity.adapterData
						.get(i - 1).getValue())
						: " ";
				if (!lastStr.equals(curStr)) {
					String tempString = getIndexLetter(activity.adapterData
							.get(i).getValue());
					activity.addressMap.put(tempString, i);
					activity.addressTypes[i] = tempString;
				}
			}
			Message msg = activity.updateHandler.obtainMessage();
			activity.updateHandler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
