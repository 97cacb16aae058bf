/*
 * Parses an LRC file into LyricLine objects once, in the constructor. readText decodes the bytes;
 * parse collects the times and text, applies the summed offset, sorts the lines and fills each
 * line's duration. getSentenceIndex then finds the line for a playback position by binary search.
 * A read failure is only logged, which leaves sentenceList empty.
 */
package com.velvivex.lyric;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC歌词文件: reads a .lrc text into its timed lines, sorted by start time.
 * <ul>
 * <li>A line starts with one or more time tags [mm:ss], [mm:ss.xx] or [mm:ss.xxx]; each tag
 * gives the text after the tags its own line, e.g. a chorus "[00:30.00][01:30.00]la la".</li>
 * <li>[offset:ms] shifts every time: a positive value makes lines start sooner. The config's
 * offset adds to it.</li>
 * <li>Other tags ([ti:], [ar:] ...) and lines without a valid time tag are skipped.</li>
 * </ul>
 * The text is read as UTF-8, or as GBK when it is not valid UTF-8.
 */
public class LyricFile {
	/**
	 * Minutes take 1 to 3 digits and seconds 1 to 2. The optional fraction follows a dot or a
	 * colon, so [01:02:50] reads like [01:02.50].
	 */
	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");
	/**
	 * The ^ anchor means only a tag at the line start counts. A matched line is skipped entirely,
	 * even if it has other text.
	 */
	private static final Pattern OFFSET_TAG = Pattern.compile("^\\s*\\[offset:\\s*([+-]?\\d+)\\s*\\]", Pattern.CASE_INSENSITIVE);

	/** 歌词句列表, by start time */
	public List<LyricLine> sentenceList = new ArrayList<LyricLine>();

	private final LyricConfig config;

	public LyricFile(File file, LyricConfig config) {
		this.config = config;
		try {
			parse(readText(file));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String readText(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int read = 0;
			// read may return fewer bytes than requested, so the loop continues until the buffer
			// is full or the stream ends.
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		String text;
		try {
			// The strict decoder reports errors instead of replacing them, so a single invalid
			// UTF-8 sequence sends the whole text to the GBK fallback.
			text = Charset.forName("UTF-8").newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(data)).toString();
		} catch (CharacterCodingException e) {
			text = new String(data, "GBK");
		}
		// A byte order mark would hide the first line's tag.
		if (text.startsWith("\uFEFF")) {
			text = text.substring(1);
		}
		return text;
	}

	private void parse(String text) {
		long offset = config != null ? config.offset : 0;
		// Splits on CRLF, CR or LF, so line endings from any platform give the same lines.
		String[] lines = text.split("\r\n|\r|\n");
		for (String line : lines) {
			Matcher offsetMatcher = OFFSET_TAG.matcher(line);
			if (offsetMatcher.find()) {
				if (config == null || config.useFileOffset) {
					// Several offset tags add up, and they add to the config offset.
					offset += Long.parseLong(offsetMatcher.group(1));
				}
				continue;
			}
			// The time tags must stand at the start of the line, one after another.
			String rest = line.trim();
			List<Long> times = new ArrayList<Long>();
			Matcher m = TIME_TAG.matcher(rest);
			while (m.lookingAt()) {
				long minutes = Long.parseLong(m.group(1));
				long seconds = Long.parseLong(m.group(2));
				long millis = 0;
				if (m.group(3) != null) {
					String fraction = m.group(3);
					// .x is tenths, .xx hundredths, .xxx thousandths.
					millis = Long.parseLong(fraction);
					// For example, ".5" becomes 500, ".25" becomes 250, and ".250" stays 250.
					for (int i = fraction.length(); i < 3; i++) {
						millis *= 10;
					}
				}
				// A tag with 60 or more seconds is consumed but adds no time, so [01:75] is
				// dropped while the tags around it still count.
				if (seconds < 60) {
					times.add(minutes * 60000 + seconds * 1000 + millis);
				}
				rest = rest.substring(m.end());
				// A new matcher on the remaining text lets lookingAt test the next tag right at
				// its start; any text between tags ends the loop.
				m = TIME_TAG.matcher(rest);
			}
			// Header lines such as [ti:], and lines whose only tags had invalid seconds, add
			// nothing.
			if (times.isEmpty()) {
				continue;
			}
			String content = rest.trim();
			for (Long time : times) {
				sentenceList.add(new LyricLine(time, content));
			}
		}
		// The offset tag may come after lines, so it is applied once all are read.
		if (offset != 0) {
			List<LyricLine> shifted = new ArrayList<LyricLine>();
			for (LyricLine line : sentenceList) {
				// For example, a line at 1200 ms with offset 500 moves to 700. With offset 2000 it
				// clamps to 0, so several lines can share start 0. A negative offset delays the
				// lines instead.
				shifted.add(new LyricLine(Math.max(0, line.getStartTime() - offset), line.getContent()));
			}
			sentenceList = shifted;
		}
		// Collections.sort is stable, so lines with equal times keep their file order.
		Collections.sort(sentenceList, new Comparator<LyricLine>() {
			@Override
			public int compare(LyricLine a, LyricLine b) {
				return a.getStartTime() < b.getStartTime() ? -1 : (a.getStartTime() == b.getStartTime() ? 0 : 1);
			}
		});
		// The last line keeps duration 0.
		for (int i = 0; i < sentenceList.size() - 1; i++) {
			sentenceList.get(i).duration = sentenceList.get(i + 1).getStartTime() - sentenceList.get(i).getStartTime();
		}
	}

	/**
	 * 当前播放句: the index of the line playing at position (ms), i.e. the last line starting at or
	 * before it; -1 before the first line or when there are no lines.
	 */
	public int getSentenceIndex(long position) {
		// For example, with starts 0, 1000 and 3000 and position 2000, found ends at index 1;
		// position -5 gives -1.
		int low = 0;
		int high = sentenceList.size() - 1;
		int found = -1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			if (sentenceList.get(mid).getStartTime() <= position) {
				found = mid;
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		return found;
	}
}
