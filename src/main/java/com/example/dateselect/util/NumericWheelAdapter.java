/*
 * Turns an index into the text of a whole number, where index i stands for minValue + i. The text
 * is run through the format pattern when one is set. Any index outside the range gives null.
 */
package com.example.dateselect.util;

/**
 * Whole numbers from minValue to maxValue inclusive; item 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {
	private int minValue;
	private int maxValue;
	/** String.format pattern, e.g. "%02d"; null prints the plain number. */
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// The range includes both ends, so 1..12 gives 12 items. If maxValue is below minValue the
		// count is zero or negative, and getItem then returns null for every index.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		if (getItemsCount() <= 0) {
			return 0;
		}
		// Only the first and last items are measured. For 1..12 with no format this gives max(1,
		// 2) = 2; with "%02d" both ends are two characters wide.
		return Math.max(getItem(0).length(), getItem(getItemsCount() - 1).length());
	}
}
