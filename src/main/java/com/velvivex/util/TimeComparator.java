/*
 * Compares the times strings in reverse, b against a, so the larger text sorts first. Null and
 * empty count alike and go last.
 */
package com.velvivex.util;

import com.velvivex.model.MusicEntry;

import java.util.Comparator;

/**
 * 按时间倒序排列消息，最新的在前。时间为"yyyy-MM-dd HH:mm:ss"文本，按文本比较即按时间比较；
 * 没有时间的排在最后。
 */
public class TimeComparator implements Comparator<MusicEntry> {

	@Override
	public int compare(MusicEntry a, MusicEntry b) {
		String ta = a.getTimes();
		String tb = b.getTimes();
		if (ta == null || ta.length() == 0) {
			return (tb == null || tb.length() == 0) ? 0 : 1;
		}
		if (tb == null || tb.length() == 0) {
			return -1;
		}
		return tb.compareTo(ta);
	}
}
