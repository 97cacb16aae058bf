/*
 * Three bitmaps set through setSwitchImages give the size and the look, and nothing is drawn until
 * they are set. Touch events keep downX, currentX and isSlipping, which onDraw reads to show a
 * drag in progress. ACTION_UP settles switchOn and calls the listener only when the value changes.
 */
package com.velvivex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关: the on background, the off background and a slip button drawn over them. A tap flips
 * the switch; a drag moves the button and the switch takes the side it is let go on. The
 * listener hears of every change made by touch; setSwitchState sets it quietly.
 */
public class MySlipSwitch extends View {
	private Bitmap switchOnBkg;
	private Bitmap switchOffBkg;
	private Bitmap slipBtn;

	/**
	 * Starts on. The button is drawn at the right when on and at the left when off.
	 */
	private boolean switchOn = true;
	private boolean isSlipping = false;
	private float downX;
	private float currentX;
	private ToggleCallback onSwitchListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MySlipSwitch(Context context) {
		super(context);
	}

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySlipSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setSwitchImages(int switchOnBkg, int switchOffBkg, int slipBtn) {
		this.switchOnBkg = BitmapFactory.decodeResource(getResources(), switchOnBkg);
		this.switchOffBkg = BitmapFactory.decodeResource(getResources(), switchOffBkg);
		this.slipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
		// requestLayout is needed because the measured size comes from the on background.
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean switchState) {
		switchOn = switchState;
		invalidate();
	}

	public void setOnSwitchListener(ToggleCallback listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (switchOnBkg != null) {
			setMeasuredDimension(resolveSize(switchOnBkg.getWidth(), widthMeasureSpec),
					resolveSize(switchOnBkg.getHeight(), heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (switchOnBkg == null || slipBtn == null) {
			return;
		}
		int maxLeft = switchOnBkg.getWidth() - slipBtn.getWidth();
		float left;
		if (isSlipping) {
			boolean onSide = currentX >= switchOnBkg.getWidth() / 2f;
			canvas.drawBitmap(onSide ? switchOnBkg : switchOffBkg, 0, 0, paint);
			// The button is centred on the finger and clamped to the track. With a 100-pixel
			// background and a 40-pixel button, maxLeft is 60, so a finger at 10 gives 0 and a
			// finger at 90 gives 60.
			left = Math.max(0, Math.min(maxLeft, currentX - slipBtn.getWidth() / 2f));
		} else {
			canvas.drawBitmap(switchOn ? switchOnBkg : switchOffBkg, 0, 0, paint);
			left = switchOn ? maxLeft : 0;
		}
		canvas.drawBitmap(slipBtn, left, 0, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			currentX = downX;
			isSlipping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			// Travel of more than 5 pixels from the down point turns a tap into a drag.
			if (Math.abs(currentX - downX) > 5) {
				isSlipping = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			boolean newState;
			if (isSlipping) {
				// A drag settles by which half of the view the finger is let go in.
				newState = event.getX() >= getWidth() / 2f;
			} else {
				newState = !switchOn;
			}
			isSlipping = false;
			if (newState != switchOn) {
				switchOn = newState;
				if (onSwitchListener != null) {
					onSwitchListener.onToggle(switchOn);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture leaves the state unchanged.
			isSlipping = false;
			break;
		}
		invalidate();
		// Returning true keeps the whole gesture coming here, and every event redraws.
		return true;
	}
}
