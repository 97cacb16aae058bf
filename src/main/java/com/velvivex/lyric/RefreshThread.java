/*
 * Runs on its own thread and writes LyricView fields that the view also reads and resets, with no
 * locking. postInvalidate is used because it may be called from a thread other than the UI thread.
 */
package com.velvivex.lyric;

/**
 * 歌词刷新线程: fills the current line of a LyricView from left to right over the line's time.
 * The view gives the pace in wrapCount (milliseconds per pixel) and resets drawWidth to 0 when
 * a new line begins; this thread widens drawWidth every tick and redraws the view, until it is
 * interrupted.
 */
class RefreshThread extends Thread {
	/** 刷新间隔 (ms) */
	private static final int TICK = 40;

	private final LyricView lyricView;

	RefreshThread(LyricView lyricView) {
		this.lyricView = lyricView;
	}

	@Override
	public void run() {
		float filled = 0;
		int lastWidth = 0;
		while (!isInterrupted()) {
			try {
				Thread.sleep(TICK);
			} catch (InterruptedException e) {
				// sleep clears the interrupt flag when it throws, so the loop must break here
				// rather than rely on isInterrupted.
				break;
			}
			if (lyricView.drawWidth != lastWidth) {
				// prepareCurrentLine started a new line.
				filled = lyricView.drawWidth;
			}
			// For example, wrapCount 20 adds 2 px per 40 ms tick. A wrapCount of 0 or less is
			// treated as 1, which gives 40 px per tick.
			filled += TICK / (float) Math.max(1, lyricView.wrapCount);
			// Clamped to lineTextWidth so the fill stops at the line's end. filled keeps its
			// fraction, so slow paces still advance over several ticks.
			lastWidth = Math.min(lyricView.lineTextWidth, (int) filled);
			lyricView.drawWidth = lastWidth;
			lyricView.postInvalidate();
		}
	}
}
