/*
 * Stand-in for the SlidingMenu library's SlidingMenu, not the vendor's code: a small working
 * replacement. A menu view, and a secondary one on the other side, lie behind the content; the
 * content slides aside to show one and back, by call or by a horizontal drag. The mode, behind
 * offset, shadow, fade and touch mode set on it are kept and applied when laying out, drawing and
 * handling touches.
 */
package com.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Extends ViewGroup and lays out three FrameLayouts itself, unlike the SlidingMenu library's
 * SlidingMenu, which is a RelativeLayout holding its own above and behind views.
 */
public class SlidingMenu extends ViewGroup {

	/** The menu on the left (the default), the secondary menu on the right. */
	public static final int LEFT = 0;
	/** The menu on the right, the secondary menu on the left. */
	public static final int RIGHT = 1;
	/** While the content shows, a drag opens a menu only when it starts at the content's edge. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** While the content shows, a drag anywhere on it opens a menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private static final int SHOW_CONTENT = 0;
	private static final int SHOW_MENU = 1;
	private static final int SHOW_SECONDARY = 2;
	/** Width of the edge a TOUCHMODE_MARGIN drag starts in, in dp. */
	private static final int MARGIN_DP = 48;
	private static final long SLIDE_MS = 250;

	private final FrameLayout menu;
	private final FrameLayout secondary;
	private final FrameLayout content;
	private boolean hasMenu;
	private boolean hasSecondary;

	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	/** How much of the content stays in sight while a menu shows, in px. */
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	/** Darkness laid over a menu while it is closed, 0..1; it lightens as the menu opens. */
	private float fadeDegree;

	private int state = SHOW_CONTENT;
	/** How far the content is moved: > 0 shows the left menu, < 0 the right one. */
	private float offset;
	private ValueAnimator animator;
	private final Paint fadePaint = new Paint();

	private final int touchSlop;
	private final int margin;
	private boolean canDrag;
	private boolean dragging;
	private float downX;
	private float downY;
	private float lastX;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondary = new FrameLayout(context);
		content = new FrameLayout(context);
		addView(menu);
		addView(secondary);
		addView(content);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density + 0.5f);
		fadePaint.setColor(Color.BLACK);
	}

	/** The view behind the content on the menu's side. */
	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
		hasMenu = true;
	}

	/** The view behind the content on the other side, from a layout. */
	public void setSecondaryMenu(int layoutResID) {
		secondary.removeAllViews();
		secondary.addView(LayoutInflater.from(getContext()).inflate(layoutResID, secondary, false));
		hasSecondary = true;
	}

	/** The secondary menu's view, as set. */
	public View getSecondaryMenu() {
		return secondary.getChildAt(0);
	}

	/** The view that slides. */
	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	/** LEFT or RIGHT: the side of the menu. */
	public void setMode(int mode) {
		// Any value is kept here, and every value but RIGHT acts as LEFT. The library's
		// SlidingMenu instead also defines LEFT_RIGHT and throws IllegalStateException for a mode
		// other than LEFT, RIGHT or LEFT_RIGHT.
		this.mode = mode;
		requestLayout();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	/** Drawn along the content's edge beside an open menu. */
	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		// Clamped to 0..1 here, unlike the library, which throws IllegalStateException for a
		// degree outside 0..1.
		fadeDegree = Math.max(0f, Math.min(1f, degree));
		invalidate();
	}

	/** TOUCHMODE_MARGIN or TOUCHMODE_FULLSCREEN. */
	public void setTouchModeAbove(int touchMode) {
		// Any value is kept here, and every value but TOUCHMODE_FULLSCREEN acts as
		// TOUCHMODE_MARGIN. The library instead also defines TOUCHMODE_NONE and throws
		// IllegalStateException for any other value.
		touchModeAbove = touchMode;
	}

	/** Shows the content when a menu shows, else the menu. */
	public void toggle() {
		if (state == SHOW_CONTENT) {
			showMenu();
		} else {
			showContent();
		}
	}

	public void showMenu() {
		if (hasMenu) {
			slideTo(SHOW_MENU);
		}
	}

	public void showSecondaryMenu() {
		if (hasSecondary) {
			slideTo(SHOW_SECONDARY);
		}
	}

	public void showContent() {
		slideTo(SHOW_CONTENT);
	}

	/** True while the menu or the secondary menu shows. */
	public boolean isMenuShowing() {
		return state != SHOW_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return state == SHOW_SECONDARY;
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	/** +1 for the left side, -1 for the right. */
	private int sideOf(int showing) {
		int menuSide = mode == RIGHT ? -1 : 1;
		return showing == SHOW_MENU ? menuSide : -menuSide;
	}

	private FrameLayout leftView() {
		return mode == RIGHT ? secondary : menu;
	}

	private FrameLayout rightView() {
		return mode == RIGHT ? menu : secondary;
	}

	private boolean hasLeft() {
		return mode == RIGHT ? hasSecondary : hasMenu;
	}

	private boolean hasRight() {
		return mode == RIGHT ? hasMenu : hasSecondary;
	}

	private float offsetFor(int showing) {
		return showing == SHOW_CONTENT ? 0 : sideOf(showing) * menuWidth();
	}

	private void slideTo(int showing) {
		state = showing;
		if (animator != null) {
			animator.cancel();
		}
		float target = offsetFor(showing);
		if (getWidth() == 0) {
			setOffset(target);
			return;
		}
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(SLIDE_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator a) {
				setOffset((Float) a.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void setOffset(float x) {
		offset = x;
		content.setTranslationX(x);
		leftView().setVisibility(x > 0 ? VISIBLE : INVISIBLE);
		rightView().setVisibility(x < 0 ? VISIBLE : INVISIBLE);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int menuSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		menu.measure(menuSpec, heightSpec);
		secondary.measure(menuSpec, heightSpec);
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int menuWidth = menuWidth();
		leftView().layout(0, 0, menuWidth, height);
		rightView().layout(width - menuWidth, 0, width, height);
		content.layout(0, 0, width, height);
		if (!dragging && (animator == null || !animator.isRunning())) {
			setOffset(offsetFor(state));
		}
	}

	/** True when x falls on the part of the content in sight. */
	private boolean onContent(float x) {
		return x >= offset && x <= offset + getWidth();
	}

	private boolean canStartDrag(float x) {
		if (state != SHOW_CONTENT) {
			return onContent(x);
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return hasLeft() || hasRight();
		}
		return (hasLeft() && x <= margin) || (hasRight() && x >= getWidth() - margin);
	}

	private boolean startsDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		if (canDrag && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
			dragging = true;
			lastX = ev.getX();
			if (animator != null) {
				animator.cancel();
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastX = downX;
			dragging = false;
			canDrag = canStartDrag(downX);
			// While a menu shows, touches on the content are the menu's: a tap closes it.
			return state != SHOW_CONTENT && onContent(downX);
		case MotionEvent.ACTION_MOVE:
			return dragging || startsDrag(ev);
		default:
			return dragging;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			lastX = downX;
			dragging = false;
			canDrag = canStartDrag(downX);
			return canDrag;
		case MotionEvent.ACTION_MOVE:
			if (dragging || startsDrag(ev)) {
				float min = hasRight() ? -menuWidth() : 0;
				float max = hasLeft() ? menuWidth() : 0;
				setOffset(Math.max(min, Math.min(max, offset + ev.getX() - lastX)));
				lastX = ev.getX();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				settle();
			} else if (state != SHOW_CONTENT && onContent(ev.getX())) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}

	/** After a drag: the menu on the side the content moved more than half way from, else the content. */
	private void settle() {
		float half = menuWidth() / 2f;
		if (offset > half) {
			slideTo(sideOf(SHOW_MENU) > 0 ? SHOW_MENU : SHOW_SECONDARY);
		} else if (offset < -half) {
			slideTo(sideOf(SHOW_MENU) < 0 ? SHOW_MENU : SHOW_SECONDARY);
		} else {
			slideTo(SHOW_CONTENT);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (child == content && offset != 0 && shadow != null && shadowWidth > 0) {
			drawShadow(canvas);
		}
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child != content && fadeDegree > 0 && menuWidth() > 0) {
			float open = Math.min(1f, Math.abs(offset) / menuWidth());
			fadePaint.setAlpha((int) (fadeDegree * (1f - open) * 255));
			canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), fadePaint);
		}
		return more;
	}

	/** The shadow lies outside the content's edge, mirrored on the right side. */
	private void drawShadow(Canvas canvas) {
		int height = getHeight();
		if (offset > 0) {
			int edge = (int) offset;
			shadow.setBounds(edge - shadowWidth, 0, edge, height);
			shadow.draw(canvas);
		} else {
			int edge = (int) (getWidth() + offset);
			canvas.save();
			canvas.scale(-1, 1, edge, 0);
			shadow.setBounds(edge - shadowWidth, 0, edge, height);
			shadow.draw(canvas);
			canvas.restore();
		}
	}
}
