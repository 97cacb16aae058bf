/*
 * Sorts File objects so that the most recently modified file comes first, for use with raw
 * Comparator sorts. compare casts both arguments to File and hands them to compareByModified.
 */
package com.velvivex.activity;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {

	final SongHasOrderActivity activity;
	public FileModifiedComparator(SongHasOrderActivity activity) {
		this.activity = activity;
	}

	/**
	 * Orders newest first: returns 1 when i is older, -1 when newer, 0 when equal.
	 */
	public int compareByModified(File i, File j) {
		long k = i.lastModified();
		long g = j.lastModified();
		if (k < g)
			return 1;
		else if (k > g)
			return -1;
		else
			return 0;
	}

	@Override
	public int compare(Object arg0, Object arg1) {
		// A non-File argument makes these casts throw ClassCastException.
		File i = (File) arg0;
		File j = (File) arg1;
		return compareByModified(i, j);
	}
}
