/*
 * Draws the 27 index letters in equal slices of the height, and handles touches in
 * dispatchTouchEvent by mapping the finger's y to a slice. The chosen index drives both the
 * highlight drawn in onDraw and the listener call.
 */
package com.velvivex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条: the letters # and A-Z stacked down the side of a list. Touching or sliding over a
 * letter highlights it and tells the listener that letter, once per change.
 */
public class SongSingerShowView extends View {
	static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private SelectionListener listener;
	/** Index of the letter under the finger, -1 when not touched. */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SongSingerShowView(Context context) {
		super(context);
	}

	public SongSingerShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SongSingerShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchingLetterChangedListener(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (choose >= 0) {
			canvas.drawColor(0x22000000);
		}
		// A height of 540 gives 20-pixel cells, 16-pixel text when the width allows it, and the
		// baseline of "A" at 36.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// For example, y 45 of 540 gives 2.25, so "B". The cast truncates toward zero, so a finger
		// just above the top still maps to 0 and selects "#".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			invalidate();
			return true;
		}
		if (index != choose && index >= 0 && index < LETTERS.length) {
			choose = index;
			if (listener != null) {
				listener.onSelected(LETTERS[index]);
			}
			invalidate();
		}
		// Taking the event here bypasses onTouchEvent and claims the whole gesture.
		return true;
	}
}
