/*
 * Each draw builds a rounded-rectangle path over the whole view and clips the canvas to it around
 * ImageView's own drawing.
 */
package com.velvivex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片 (e.g. the singers' heads): draws its image clipped to a rectangle with round corners. The
 * corner radius is a fifth of the shorter side, so a square head comes out as a rounded square.
 */
public class RoundedImageView extends ImageView {
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, 100 by 80 pixels gives a radius of 16.
		float radius = Math.min(getWidth(), getHeight()) / 5f;
		bounds.set(0, 0, getWidth(), getHeight());
		clipPath.reset();
		clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Saving and restoring by count confines the clip to the image, leaving anything drawn
		// after onDraw unclipped.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
