/*
 * Loads the singers for one category on a background thread. After a one-second pause it fetches
 * the singer groups for the activity's typeId and flattens each group's parts into one StringPair
 * per singer. It records where each index section starts, writing letterIndex and letters directly
 * on the activity. Both lists go to loadHandler in a Bundle; any exception sends empty message 0
 * instead.
 */
package com.velvivex.activity;

import android.os.Bundle;
import android.os.Message;

import com.velvivex.model.DelimitedText;
import com.velvivex.model.StringPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

class SingerIndexThread extends Thread {
	List<DelimitedText> singerGroups = new ArrayList<DelimitedText>();
	List<StringPair> singerSongs = new ArrayList<StringPair>();
	final SingerListActivity activity;

	SingerIndexThread(SingerListActivity singerListActivity) {
		activity = singerListActivity;
	}

	/**
	 * Maps a string to its index section: the first non-blank character, uppercased, if it is a
	 * Latin letter, otherwise "#". For example " abc" gives "A", "1x" gives "#", and null or blank
	 * gives "#".
	 */
	private String sectionOf(String secondary) {
		String section = "#";
		if (secondary == null) {
			section = "#";
		} else if (secondary.trim().length() == 0) {
			section = "#";
		} else {
			char firstChar = secondary.trim().substring(0, 1).charAt(0);
			if (Pattern.compile("^[A-Za-z]+$")
					.matcher(firstChar + "").matches()) {
				section = (firstChar + "").toUpperCase();
			} else {
				section = "#";
			}
		}
		return section;
	}

	public void startAsync() {
		start();
	}

	@Override
	public void run() {
		super.run();
		try {
			// The fetch always waits one second before any data is requested.
			sleep(1000);
			// 加载歌手分组，并逐个展开为歌手
			singerGroups = activity.singerModel.getSongersBySort(activity.typeId);
			for (int i = 0; i < singerGroups.size(); i++) {
				DelimitedText group = singerGroups.get(i);
				for (int j = 0; j < group.getParts().length; j++) {
					StringPair sp = new StringPair();
					sp.setValue(group.getName());
					sp.setKey(group.getParts()[j]);
					singerSongs.add(sp);
				}
			}
			// 记录每个首字母第一次出现的位置
			activity.letters = new String[singerSongs.size()];
			for (int i = 0; i < singerSongs.size(); i++) {
				String sectionI = sectionOf(singerSongs.get(i).getValue());
				// Row 0 is compared with " ", which sectionOf never returns, so the first row
				// always starts a section. With values "a", "A", "b", section A starts at 0 and
				// section B at 2.
				String sectionId = ((i - 1) >= 0) ? sectionOf(singerSongs.get(
						i - 1).getValue()) : " ";
				if (!sectionId.equals(sectionI)) {
					sectionI = sectionOf(singerSongs.get(i).getValue());
					activity.letterIndex.put(sectionI, i);
					activity.letters[i] = sectionI;
				}
			}
			Message msg = activity.loadHandler.obtainMessage();
			Bundle data = new Bundle();
			// These keys must match the ones SingerListHandler reads.
			data.putSerializable("tempList", (Serializable) singerGroups);
			data.putSerializable("tempistSecondary", (Serializable) singerSongs);
			msg.setData(data);
			activity.loadHandler.sendMessage(msg);
		} catch (Exception e) {
			activity.loadHandler.sendEmptyMessage(0);
			e.printStackTrace();
		}

	}
}
