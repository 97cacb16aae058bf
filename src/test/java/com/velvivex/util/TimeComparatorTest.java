/*
 * Sorts MusicEntry items with TimeComparator and checks the order: newest time first, an entry
 * with a null time last. The 09:00 and 10:00 pair fall on the same day, so the comparison must
 * reach the time of day.
 */
package com.velvivex.util;

import static org.junit.Assert.assertEquals;

import com.velvivex.model.MusicEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TimeComparatorTest {

	private static MusicEntry entry(String times) {
		MusicEntry e = new MusicEntry();
		e.setTimes(times);
		return e;
	}

	@Test
	public void newestFirstAndUntimedLast() {
		List<MusicEntry> list = new ArrayList<MusicEntry>();
		list.add(entry("2013-05-01 09:00:00"));
		list.add(entry(null));
		list.add(entry("2013-12-24 18:30:00"));
		list.add(entry("2013-05-01 10:00:00"));
		Collections.sort(list, new TimeComparator());
		assertEquals("2013-12-24 18:30:00", list.get(0).getTimes());
		assertEquals("2013-05-01 10:00:00", list.get(1).getTimes());
		assertEquals("2013-05-01 09:00:00", list.get(2).getTimes());
		assertEquals(null, list.get(3).getTimes());
	}
}
