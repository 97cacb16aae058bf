/*
 * Value holder for one lyric line. Start time and content are fixed at creation, and duration is
 * package-visible so LyricFile can fill it in after sorting.
 */
package com.velvivex.lyric;

/**
 * 歌词句: one timed line of a lyric.
 */
public class LyricLine {
	private final long startTime;
	/** Time until the next line starts; 0 for the last line. */
	long duration;
	private final String content;

	/**
	 * Only code inside this package can create lines.
	 */
	LyricLine(long startTime, String content) {
		this.startTime = startTime;
		this.content = content;
	}

	/** 开始时间 (ms) */
	public long getStartTime() {
		return startTime;
	}

	/** 持续时间 (ms) */
	public long getDuration() {
		return duration;
	}

	/** 歌词内容 */
	public String getContent() {
		return content;
	}
}
