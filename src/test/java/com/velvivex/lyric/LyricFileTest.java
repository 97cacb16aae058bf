/*
 * Checks LyricFile's parsing of LRC text written to a temp file. Tag lines such as ti and ar give
 * no sentence, and a line with several time tags is repeated at each time. Lines are sorted by
 * start time, and lines without a valid time tag are skipped. Each duration runs to the next
 * line's start, and getSentenceIndex maps a playback time to the current line. The offset tag
 * moves times earlier only when the config allows it.
 */
package com.velvivex.lyric;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;

public class LyricFileTest {

	/**
	 * Writes the text as UTF-8 so the Chinese lines survive; the fourth LyricConfig argument is
	 * the useFileOffset switch.
	 */
	private static LyricFile parse(String text, boolean useFileOffset) throws Exception {
		File file = File.createTempFile("song", ".lrc");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return new LyricFile(file, new LyricConfig("", "song.mp3", 0L, useFileOffset));
	}

	@Test
	public void readsTagsSortsRepeatsAndSkipsBadLines() throws Exception {
		// Sorted result: 1500 first line, 5000 chorus, 10000 second line, 20500 chorus. The
		// one-digit fraction ".5" counts as 500 ms, "[00:10]" without a fraction still parses, and
		// seconds of 99 make the line invalid.
		LyricFile lyric = parse("[ti:歌]\n[ar:someone]\n[00:01.50]第一句\n"
				+ "[00:05.00][00:20.5]副歌\nno tag here\n[00:99.00]bad seconds\n[00:10]第二句\n", true);
		List<LyricLine> lines = lyric.sentenceList;
		assertEquals(4, lines.size());
		assertEquals(1500, lines.get(0).getStartTime());
		assertEquals("副歌", lines.get(1).getContent());
		assertEquals(5000, lines.get(1).getStartTime());
		assertEquals("第二句", lines.get(2).getContent());
		assertEquals(20500, lines.get(3).getStartTime());
		// Duration is the next start minus this one: 5000 - 1500 = 3500; the last line has no
		// next, so 0.
		assertEquals(3500, lines.get(0).getDuration());
		assertEquals(0, lines.get(3).getDuration());
	}

	@Test
	public void currentLineFollowsPlaybackTime() throws Exception {
		LyricFile lyric = parse("[00:01.00]a\n[00:03.00]b\n[00:07.00]c\n", true);
		assertEquals(-1, lyric.getSentenceIndex(500));
		assertEquals(0, lyric.getSentenceIndex(1000));
		assertEquals(1, lyric.getSentenceIndex(6999));
		assertEquals(2, lyric.getSentenceIndex(60000));
	}

	@Test
	public void offsetTagMakesLinesSoonerUnlessTheConfigIgnoresIt() throws Exception {
		// The offset tag comes after the first line yet still applies to it: 2000 - 500 = 1500 and
		// 4000 - 500 = 3500.
		String text = "[00:02.00]a\n[offset:500]\n[00:04.00]b\n";
		assertEquals(1500, parse(text, true).sentenceList.get(0).getStartTime());
		assertEquals(3500, parse(text, true).sentenceList.get(1).getStartTime());
		assertEquals(2000, parse(text, false).sentenceList.get(0).getStartTime());
	}

	@Test
	public void missingFileGivesNoLines() {
		// A file that doesn't exist throws nothing: the list is empty and every time maps to -1.
		LyricFile lyric = new LyricFile(new File("/nonexistent/x.lrc"), new LyricConfig("", "", 0L, true));
		assertEquals(0, lyric.sentenceList.size());
		assertEquals(-1, lyric.getSentenceIndex(1000));
	}
}
