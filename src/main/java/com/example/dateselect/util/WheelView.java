/*
 * A vertical picker that draws the current item from the adapter in a middle band, with neighbours
 * above and below. scrollingOffset holds how far the items sit from rest. Drags, fling steps and
 * settle steps all pass through doScroll. doScroll turns each whole item height passed into a
 * change of currentItem and subtracts it from the offset. After a fling or a drag, settle animates
 * the remaining offset back to zero. computeScroll drives both animations, and the settling flag
 * decides what follows when one ends.
 */
package com.example.dateselect.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: shows the current item in a highlighted band with its neighbours above and below,
 * the label beside it, scrolls by drag and fling and settles on an item. Listeners hear of every
 * change of the current item.
 */
public class WheelView extends View {
	/** Item text size in pixels; read at every draw, so callers may set it at any time. */
	public int TEXT_SIZE = 24;

	/** Items shown at once (the current one in the middle). */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * The length of the settle animation that Scroller.startScroll receives.
	 */
	private static final int SETTLE_DURATION = 300;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private String label;
	/**
	 * When true, index arithmetic wraps modulo the item count, both in navigation and in drawing.
	 */
	private boolean cyclic = false;
	/**
	 * Listeners are called in the order they were added; duplicates are called twice.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final GradientDrawable topShadow = new GradientDrawable(
			GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xEEFFFFFF, 0x00FFFFFF });
	private final GradientDrawable bottomShadow = new GradientDrawable(
			GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xEEFFFFFF, 0x00FFFFFF });

	/** Pixels the items are moved from their rest place; positive moves them down. */
	private int scrollingOffset;
	private final Scroller scroller;
	/**
	 * The Scroller's previous y. computeScroll feeds only the difference since the last frame to
	 * doScroll, because doScroll takes relative deltas.
	 */
	private int lastScrollY;
	/**
	 * Tells a finished settle apart from a finished fling. A fling that ends leads into settle,
	 * but a settle that ends must not start another one.
	 */
	private boolean settling;
	private final GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemPaint.setColor(0xFF888888);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(0xFF222222);
		valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
		bandPaint.setColor(0x3300A0E9);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch-down stops any running fling or settle, so the finger takes over from
				// the current offset.
				scroller.forceFinished(true);
				settling = false;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y. Negating it makes a downward
				// drag positive, which matches the sign of scrollingOffset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				settling = false;
				// The fling starts at y = 0 with an effectively unbounded range. computeScroll
				// then passes each step's change to doScroll, which does the clamping at the ends.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * A new adapter keeps the current index where it still exists, else moves to the last item.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The old offset belongs to the old items, so it is cleared. A current index beyond the
		// new count moves to the last item, and listeners are told.
		scrollingOffset = 0;
		int count = adapter != null ? adapter.getItemsCount() : 0;
		if (count > 0 && currentItem >= count) {
			changeItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the item at index; out of range wraps round on a cyclic wheel and is ignored
	 * otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// This maps any integer into 0..count-1. With count 12, index -1 becomes ((-1 % 12) +
			// 12) % 12 = 11, and index 13 becomes 1.
			index = ((index % count) + count) % count;
		}
		// A jump cancels any fling or settle and rests exactly on the new item.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void changeItem(int index) {
		// Setting the same index again notifies no one.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	private int getItemHeight() {
		// Each row is twice the text size. With the default 24 this is 48 px, so the five visible
		// rows need 240 px plus padding.
		return TEXT_SIZE * 2;
	}

	/** Text of the item at index, wrapped round on a cyclic wheel; null if there is none. */
	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (cyclic && count > 0) {
			index = ((index % count) + count) % count;
		}
		return index >= 0 && index < count ? adapter.getItem(index) : null;
	}

	/**
	 * Moves the items by delta pixels; each whole item passed (rounded to the nearest) changes
	 * the current item. A non-cyclic wheel stops at its first and last item.
	 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int h = getItemHeight();
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// The offset is rounded to the nearest whole item; Java division truncates toward zero.
		// With h = 48, an offset of 30 gives (30 + 24) / 48 = 1, and an offset of -30 gives (-30 -
		// 24) / 48 = -1.
		int passed = (scrollingOffset + (scrollingOffset > 0 ? h / 2 : -h / 2)) / h;
		// A positive offset moves the items down, which brings earlier items into the middle. That
		// is why passed is subtracted.
		int pos = currentItem - passed;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos <= 0) {
			passed = currentItem;
			pos = 0;
		} else if (pos >= count - 1) {
			passed = currentItem - count + 1;
			pos = count - 1;
		}
		// The whole items passed are removed from the offset, leaving the remainder. For example,
		// 30 - 1 * 48 = -18, so the next item shows 18 px above centre.
		scrollingOffset -= passed * h;
		// At either end of a non-cyclic wheel, the offset is not allowed to pull the items past
		// the edge, so it is reset to zero.
		if (!cyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
			scrollingOffset = 0;
		}
		changeItem(pos);
		invalidate();
	}

	/** Scrolls the rest of the way so the current item sits in the middle band. */
	private void settle() {
		if (scrollingOffset != 0) {
			lastScrollY = 0;
			settling = true;
			// The animation moves by -scrollingOffset, which takes the remaining offset back to
			// zero through doScroll.
			scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
			invalidate();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// When a fling ends, settle starts so the wheel comes to rest on an item. When a
			// settle ends, only the flag is cleared.
			if (scroller.isFinished()) {
				if (settling) {
					settling = false;
				} else {
					settle();
				}
			}
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches are consumed even with no adapter, so they never reach views underneath.
		if (adapter == null) {
			return true;
		}
		// If the detector did not handle the UP as a fling, the drag is settled here. A handled
		// fling settles later, when it ends in computeScroll.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			settle();
		}
		return true;
	}

	/**
	 * Measures the text of every item, so its cost grows with the item count. onMeasure and each
	 * onDraw with a label both call it.
	 */
	private float getMaxTextWidth() {
		float max = 0;
		if (adapter != null) {
			valuePaint.setTextSize(TEXT_SIZE);
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				String text = adapter.getItem(i);
				if (text != null) {
					max = Math.max(max, valuePaint.measureText(text));
				}
			}
		}
		return max;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		valuePaint.setTextSize(TEXT_SIZE);
		float labelWidth = label != null ? valuePaint.measureText(label) : 0;
		// The widest item plus the label, with TEXT_SIZE * 2 of extra width.
		int width = (int) (getMaxTextWidth() + labelWidth) + TEXT_SIZE * 2
				+ getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int w = getWidth();
		int h = getItemHeight();
		int centerY = getHeight() / 2;
		itemPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		canvas.drawRect(0, centerY - h / 2, w, centerY + h / 2, bandPaint);

		float labelWidth = label != null ? valuePaint.measureText(label) : 0;
		float textX = (w - labelWidth) / 2;
		// The distance from the middle of the text to its baseline. Adding it to a row's centre
		// line centres the text vertically on that line.
		float baseline = -(valuePaint.ascent() + valuePaint.descent()) / 2;
		// With 5 visible items, half is 3, so 7 rows are drawn. The extra row at each edge fills
		// the gap while the wheel is part-way through a scroll.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			// Row i sits i item heights from the centre, moved by the current offset.
			float y = centerY + i * h + scrollingOffset + baseline;
			if (i == 0) {
				// The alignment is set on every draw because drawing the label below switches
				// valuePaint to LEFT.
				valuePaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(text, textX, y, valuePaint);
			} else {
				canvas.drawText(text, textX, y, itemPaint);
			}
		}
		if (label != null) {
			valuePaint.setTextAlign(Paint.Align.LEFT);
			// The label starts just right of half the widest item's width, plus a gap of a quarter
			// of the text size, on the middle row's baseline.
			canvas.drawText(label, textX + getMaxTextWidth() / 2 + TEXT_SIZE / 4, centerY + baseline, valuePaint);
		}
		// Each fade covers two rows at the top and two at the bottom, leaving the middle band
		// clear.
		int shade = h * (VISIBLE_ITEMS / 2);
		topShadow.setBounds(0, 0, w, shade);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shade, w, getHeight());
		bottomShadow.draw(canvas);
	}
}
