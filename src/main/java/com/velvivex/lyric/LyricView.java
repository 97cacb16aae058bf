/*
 * Draws a scrolling lyric panel: the current line sits at the vertical center, with earlier lines
 * stacked above and later lines below, and the whole block drifts upward as playback moves through
 * the line. Callers feed play positions to updateCurrentLine, which picks the line index, and then
 * to prepareCurrentLine, which renders that line once into an outline bitmap and a fill bitmap
 * that onDraw copies onto the canvas. setmLyric and setSentencelist must both be called before
 * playback, because indexes from the shared static LyricFile are used directly on the sentence
 * list. onSizeChanged rescales text size, spacing and baseline against a 480-pixel-wide reference.
 */
package com.velvivex.lyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

public class LyricView extends TextView {

	/**
	 * Static, so every LyricView shares one LyricFile, and setmLyric on any instance replaces it
	 * for all of them.
	 */
	private static LyricFile mLyric;
	private int viewHeight;
	private long currentStart;
	/**
	 * Raw list of LyricLine entries whose indexes must match those returned by
	 * mLyric.getSentenceIndex, since the two are used together.
	 */
	@SuppressWarnings("rawtypes")
	private List sentences;
	private float viewWidth;
	private RefreshThread refreshThread;
	private Paint paint;
	private Paint currentPaint;
	private Paint notCurrentPaint;
	private int notCurrentPaintColor = Color.WHITE;
	private int currentPaintColor = Color.RED;
	private Bitmap fillBitmap = null;
	private Bitmap outlineBitmap = null;
	private Canvas fillCanvas = null;
	private Canvas outlineCanvas = null;
	int lineTextWidth = 0;
	/**
	 * Height of each line bitmap in pixels; onSizeChanged sets it equal to the scaled lineSpacing.
	 */
	private int lineHeight = 24;
	int wrapCount = 100;
	int drawWidth = 0;
	int offsetY = 0;
	int boundsOffset = 0;
	String currentLrcContent = "";
	private int currentDuration = 0;
	private int textX = 0;
	/**
	 * Start time of the line after the one whose bitmaps were last built; prepareCurrentLine
	 * rebuilds only once the position passes it, so resetting it to 0 forces a rebuild.
	 */
	private long nextStart = 0;
	private String lrcType = "lrc";
	private Typeface texttypeface = Typeface.SERIF;
	private Typeface currentTexttypeface = Typeface.DEFAULT_BOLD;
	private long lineDuration;
	private int backgroundColor = 0;

	private float lrcTextSize = 24;
	private float currentTextSize = 24;

	/**
	 * Baseline y inside the line bitmaps, also subtracted from the bitmap top in onDraw so the
	 * rendered baseline lands at viewHeight / 2, level with the other rows.
	 */
	private int baselineOffset = 30;// 基线偏移量
	private int lineSpacing = 50;

	private boolean lrcInitDone = false;

	/**
	 * Scale factor already applied to the text metrics, so onSizeChanged scales by the ratio of
	 * new to old width instead of compounding factors.
	 */
	private float appliedZoomRate = 1;

	/**
	 * Index of the current line in sentences; -1 means no line is current, and onDraw then paints
	 * only the background.
	 */
	public int currentIndex = 0;

	/**
	 * Last position given to updateCurrentLine, used to detect backward seeks and to compute
	 * scroll progress in onDraw.
	 */
	private long lastTime = 0L;

	public LyricView(Context context) {
		super(context);
		initPaints();
	}

	public LyricView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		initPaints();
	}

	public LyricView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
		initPaints();
	}

	/**
	 * Every constructor ends here; the two centered paints draw the list rows, while paint draws
	 * text into the line bitmaps and copies them out.
	 */
	private void initPaints() {
		setFocusable(true);
		notCurrentPaint = new Paint();
		notCurrentPaint.setAntiAlias(true);
		notCurrentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint = new Paint();
		currentPaint.setAntiAlias(true);
		currentPaint.setTextAlign(Paint.Align.CENTER);

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(texttypeface);
	}

	/**
	 * 获取LyricFile对象
	 * 
	 * @return LyricFile LRC文件的句段信息
	 */
	public static LyricFile getmLyric() {
		return mLyric;
	}

	/**
	 * 开始播放歌词
	 */
	public void startPlayback() {

		nextStart = 0;
		currentLrcContent = "";
		// 检测刷新线程是否存在
		if (refreshThread == null) {
			// A running thread is reused; stopThread must clear this field before a new thread can
			// start.
			refreshThread = new RefreshThread(this);
			refreshThread.start();
		}

	}

	/**
	 * 更新当前播放句
	 * 
	 * @param position 当前播放位置
	 */
	public void updateCurrentLine(long position) {
		// A backward jump such as a seek would otherwise leave nextStart ahead of the new position
		// and keep prepareCurrentLine from rebuilding.
		if (lastTime > position) { // 当前播放位置小于上一刷新时获取的播放位置
			// 复位下一句起始位置
			nextStart = 0;
			currentLrcContent = "";
		}
		lastTime = position;
		currentIndex = mLyric.getSentenceIndex(position);
		// The same reset for the first line, so replaying from the start rebuilds its bitmaps.
		if (currentIndex == 0) {
			nextStart = 0;
			currentLrcContent = "";
		}
		// For -1 the previous start time and duration are kept.
		if (currentIndex != -1) {
			LyricLine lyricLine = (LyricLine) sentences.get(currentIndex);
			currentStart = lyricLine.getStartTime();
			lineDuration = lyricLine.getDuration();
		}
	}

	/**
	 * 更新当前播放句 for the play screen's refresh loop; the same as updateCurrentLine.
	 * 
	 * @param position 当前播放位置 (ms)
	 */
	public void updateIndex(long position) {
		updateCurrentLine(position);
	}

	/**
	 * 准备当前播放句 for the play screen's refresh loop; the same as prepareCurrentLine.
	 * 
	 * @param position 当前播放位置 (ms)
	 */
	public void updateOffset(long position) {
		prepareCurrentLine(position);
	}

	/**
	 * 绘制指定缩放大小的位图图像
	 * 
	 * @param canvas LyricView 画布
	 * @param bitmap 想要进行绘制的位图图像
	 * @param destLeft 绘制区域左边起始位置
	 * @param destTop 绘制区域上边起始位置
	 * @param destWidth 绘制区域上宽度
	 * @param destHeight 绘制区域上高度
	 * @param sourceLeft 作为源内容被绘制的区域左边起始位置
	 * @param sourceTop 作为源内容被绘制的区域上边起始位置
	 */
	public void drawScaledBitmap(Canvas canvas, Bitmap bitmap, int destLeft, int destTop, int destWidth, int destHeight, int sourceLeft, int sourceTop) {
		// 源区域定义要从源图像中画出的图像或图像的一部分
		Rect rect = new Rect();

		// 目的区域定义了在画布上绘制图像的矩形区域
		Rect rect1 = new Rect();

		// Source and destination share width and height, so this copies a sub-rectangle 1:1
		// without scaling; a destWidth of 0 gives an empty rectangle and draws nothing.
		rect.left = sourceLeft;
		rect.top = sourceTop;
		rect.right = sourceLeft + destWidth;
		rect.bottom = sourceTop + destHeight;

		rect1.left = destLeft;
		rect1.top = destTop;
		rect1.right = destLeft + destWidth;
		rect1.bottom = destTop + destHeight;

		if (bitmap != null)
			canvas.drawBitmap(bitmap, rect, rect1, paint);
	}

	/**
	 * 停止播放歌词，线程中断
	 */
	public void stopThread() {
		// interrupted() is the static Thread method, so it tests and clears the calling thread's
		// interrupt flag, not refreshThread's; nulling the field lets startPlayback create a new
		// thread.
		if (refreshThread != null && !RefreshThread.interrupted()) {
			refreshThread.interrupt();
			refreshThread = null;
			currentLrcContent = "";
		}
	}

	/**
	 * 准备当前播放句
	 * 
	 * @param position 当前播放位置
	 */
	public void prepareCurrentLine(long position) {
		try {
			// Lists with fewer than two lines are skipped, and no work is done until the position
			// passes nextStart.
			if (position > nextStart && sentences.size() != 1 && sentences.size() > 1 && currentIndex != sentences.size()) {
				// When currentIndex is -1, get throws and the catch keeps the previous bitmaps.
				LyricLine nextLyricLine = currentIndex + 1 < sentences.size() ? (LyricLine) sentences.get(currentIndex + 1) : null;
				// Long.MAX_VALUE for the last line means it is built once and not again until
				// nextStart is reset.
				nextStart = nextLyricLine != null ? nextLyricLine.getStartTime() : Long.MAX_VALUE;
				LyricLine currentLyricLine = (LyricLine) sentences.get(currentIndex);
				// A position exactly equal to the start time waits for the next call.
				if (position > currentLyricLine.getStartTime()) {

					currentLrcContent = currentLyricLine.getContent();

					if (!currentLrcContent.equals("")) {

						currentDuration = (int) currentLyricLine.getDuration();
						// The outline reveal starts from zero width for each new line.
						drawWidth = 0;
						offsetY = 0;

						// 设置滚动歌词大小
						paint.setTextSize(lrcTextSize);

						// 设置被返回的区域信息对象。此区域为恰好能够容纳下目标文本的最小矩形
						Rect bounds = new Rect();
						boundsOffset = 0;
						// 计算文字大小，文字之前的间隔
						paint.getTextBounds(currentLrcContent, 0, 1, bounds);
						lineTextWidth = (int) paint.measureText(currentLrcContent);

						if (currentDuration > 0) {
							// Integer division of duration plus 20 by the text width: 3000 ms over
							// a 200-pixel line gives 3020 / 200 = 15; a zero or negative duration
							// uses 1000.
							wrapCount = (currentDuration + 20) / lineTextWidth;
						} else {
							wrapCount = 1000;
						}
						// 创建字体位图对象大小
						fillBitmap = Bitmap.createBitmap(lineTextWidth, lineHeight, Bitmap.Config.ARGB_8888);
						// 创建轮廓位图对象大小
						outlineBitmap = Bitmap.createBitmap(lineTextWidth, lineHeight, Bitmap.Config.ARGB_8888);

						fillCanvas = new Canvas(fillBitmap); // 字体位图划拨创建的画板
						outlineCanvas = new Canvas(outlineBitmap); // 轮廓位图划拨创建的画板

						// The outline bitmap gets the text stamped at one-pixel offsets left,
						// right, up and down in currentPaintColor; the fill bitmap gets one
						// unshifted copy in notCurrentPaintColor, which onDraw paints on top.
						paint.setColor(currentPaintColor);
						outlineCanvas.drawText(currentLrcContent, -1, baselineOffset, paint);
						outlineCanvas.drawText(currentLrcContent, 1, baselineOffset, paint);
						outlineCanvas.drawText(currentLrcContent, 0, baselineOffset - 1, paint);
						outlineCanvas.drawText(currentLrcContent, 0, baselineOffset + 1, paint);
						outlineCanvas.drawText(currentLrcContent, 1, baselineOffset, paint);
						outlineCanvas.drawText(currentLrcContent, 0, baselineOffset - 1, paint);
						outlineCanvas.drawText(currentLrcContent, -1, baselineOffset, paint);

						paint.setColor(notCurrentPaintColor);
						fillCanvas.drawText(currentLrcContent, 0, baselineOffset, paint);
					}
				}
			}
		} catch (Exception exception) {
			// On any failure, for example get(-1) when no line is current or a failed bitmap
			// allocation, the previously built bitmaps stay in place.
			exception.printStackTrace();
		}
	}

	public int getBrackgroundcolor() {
		return backgroundColor;
	}

	public String getCurrentLrcContent() {
		return currentLrcContent;
	}

	public Paint getCurrentPaint() {
		return currentPaint;
	}

	public int getCurrentPaintColor() {
		return currentPaintColor;
	}

	public float getCurrentTextSize() {
		return currentTextSize;
	}

	public Typeface getCurrentTexttypeface() {
		return currentTexttypeface;
	}

	public float getLrcTextSize() {
		return lrcTextSize;
	}

	public String getLrcType() {
		return lrcType;
	}

	public Paint getNotCurrentPaint() {
		return notCurrentPaint;
	}

	public int getNotCurrentPaintColor() {
		return notCurrentPaintColor;
	}

	@SuppressWarnings("rawtypes")
	public List getSentencelist() {
		return sentences;
	}

	/**
	 * Returns the row spacing, not a font metric.
	 */
	public int getTextHeight() {
		return lineSpacing;
	}

	public Typeface getTexttypeface() {
		return texttypeface;
	}

	/*
	 * 绘制画面
	 * 
	 * @param Canvas 画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// A base scroll of 30 plus up to another 30 as the line progresses: with currentStart
		// 1000, lastTime 1500 and lineDuration 2000, the offset is 30 + 0.25 * 30 = 37.5.
		float scrollOffset = 30.0F; // 滚动量
		canvas.drawColor(backgroundColor); // 绘制画布底色
		notCurrentPaint.setColor(notCurrentPaintColor); // 设置非当前行歌词颜色
		notCurrentPaint.setTextSize(lrcTextSize); // 设置文本大小
		notCurrentPaint.setTypeface(texttypeface); // 设置非当前行字体
		currentPaint.setTextSize(lrcTextSize); // 设置文本大小
		currentPaint.setTypeface(currentTexttypeface); // 设置当前行字体

		if (currentIndex != -1) {
			if (lineDuration != 0) {
				scrollOffset += ((float) lastTime - currentStart) / lineDuration * 30.0F;
			}
			// Shifting the whole canvas up makes the rows drift upward over the line's duration.
			canvas.translate(0, -scrollOffset);

			try {
				float currentY1 = viewHeight / 2;
				// Earlier lines stack upward from the center and stop once a row would sit above
				// the top; later lines have no bottom cutoff and rely on canvas clipping.
				for (int i = currentIndex - 1; i >= 0; i--) {
					currentY1 -= lineSpacing;
					if (currentY1 < 0) {
						break;
					}
					canvas.drawText(((LyricLine) sentences.get(i)).getContent(), viewWidth / 2, currentY1, notCurrentPaint);
				}

				currentY1 = viewHeight / 2;
				for (int j = currentIndex + 1; j < sentences.size(); j++) {
					currentY1 += lineSpacing;
					canvas.drawText(((LyricLine) sentences.get(j)).getContent(), viewWidth / 2, currentY1, notCurrentPaint);
				}

				// textX centers the line as measured by currentPaint (lrcTextSize,
				// currentTexttypeface), while the bitmaps hold text drawn with paint, so a change
				// to either paint shifts where the bitmap lands.
				textX = (int) (viewWidth - currentPaint.measureText(((LyricLine) sentences.get(currentIndex)).getContent())) / 2;
				// The outline is drawn first and only across drawWidth pixels; the full-width fill
				// then goes on top.
				drawScaledBitmap(canvas, outlineBitmap, textX, viewHeight / 2 - baselineOffset, drawWidth, lineHeight, 0, 0);
				drawScaledBitmap(canvas, fillBitmap, textX, viewHeight / 2 - baselineOffset, lineTextWidth, lineHeight, 0, 0);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;

		// Example: a first width of 720 gives zoomRate 1.5, turning text size 24 into 36, spacing
		// 50 into 75 and baseline 30 into 45; a later width of 480 scales by 1 / 1.5 back toward
		// the originals, with the int casts truncating. currentTextSize is not scaled.
		if (w > 0) {
			// 字体缩放系数
			float zoomRate = (float) w / 480 / appliedZoomRate;
			appliedZoomRate = (float) w / 480;
			// 字体大小
			lrcTextSize *= zoomRate;
			// 行间距
			lineSpacing = (int) (lineSpacing * zoomRate);
			// 行高
			lineHeight = lineSpacing;
			// 基线偏移量
			baselineOffset = (int) (baselineOffset * zoomRate);
		}
	}

	public void setBrackgroundcolor(int brackgroundcolor) {
		this.backgroundColor = brackgroundcolor;
	}

	public void setCurrentLrcContent(String content) {
		this.currentLrcContent = content;
	}

	public void setCurrentPaint(Paint currentPaint) {
		this.currentPaint = currentPaint;
	}

	public void setCurrentPaintColor(int currentPaintColor) {
		this.currentPaintColor = currentPaintColor;
	}

	public void setCurrentTextSize(float currentTextSize) {
		this.currentTextSize = currentTextSize;
	}

	public void setCurrentTexttypeface(Typeface currentTexttypeface) {
		this.currentTexttypeface = currentTexttypeface;
	}

	public void setLrcInitDone(boolean lrcInitDone) {
		this.lrcInitDone = lrcInitDone;
	}

	/**
	 * A value set after sizing is used as given; the next size change scales it by the width
	 * ratio.
	 */
	public void setLrcTextSize(float lrcTextSize) {
		this.lrcTextSize = lrcTextSize;
	}

	public void setLrcType(String lrcType) {
		this.lrcType = lrcType;
	}

	public void setNotCurrentPaint(Paint notCurrentPaint) {
		this.notCurrentPaint = notCurrentPaint;
	}

	public void setNotCurrentPaintColor(int notCurrentPaintColor) {
		this.notCurrentPaintColor = notCurrentPaintColor;
	}

	@SuppressWarnings("rawtypes")
	public void setSentencelist(List sentencelist) {
		this.sentences = sentencelist;
	}

	public void setTextHeight(int textHeight) {
		this.lineSpacing = textHeight;
	}

	public void setTexttypeface(Typeface texttypeface) {
		this.texttypeface = texttypeface;
	}

	/**
	 * This instance method writes the static field, so it changes the lyric for every LyricView.
	 */
	public void setmLyric(LyricFile lyric) {
		mLyric = lyric;
	}

}
