/*
 * Fixed settings handed to LyricFile, which reads only offset and useFileOffset through package
 * access.
 */
package com.velvivex.lyric;

/**
 * 歌词解析配置: which song the lyric belongs to, and how its times are adjusted.
 */
public class LyricConfig {
	/** 歌曲标题 */
	final String title;
	/** 歌曲文件路径 */
	final String songPath;
	/**
	 * Extra adjustment in milliseconds, applied like the file's [offset:] tag: a positive value
	 * makes every line start that much sooner.
	 */
	final long offset;
	/** Whether the file's own [offset:] tag is applied. */
	final boolean useFileOffset;

	public LyricConfig(String title, String songPath, long offset, boolean useFileOffset) {
		this.title = title;
		this.songPath = songPath;
		this.offset = offset;
		this.useFileOffset = useFileOffset;
	}
}
