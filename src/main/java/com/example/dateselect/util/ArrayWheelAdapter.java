/*
 * Wraps an object array as a wheel data source. The item text comes from each element's toString,
 * the count is the array length, and the maximum length is whatever the caller passed, -1 by
 * default.
 */
package com.example.dateselect.util;

public class ArrayWheelAdapter implements WheelAdapter {
	public static final int DEFAULT_LENGTH = -1;

	private Object[] items;

	private int length;

	public ArrayWheelAdapter(Object[] items) {
		// Passes -1, the same value as DEFAULT_LENGTH.
		this(items, -1);
	}

	public ArrayWheelAdapter(Object[] items, int length) {
		this.items = items;
		this.length = length;
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index, such as -1 or items.length, returns null instead of throwing.
		if (index >= 0 && (index < items.length)) {
			return items[index].toString();
		} else {
			return null;
		}
	}

	@Override
	public int getItemsCount() {
		return this.items.length;
	}

	@Override
	public int getMaximumLength() {
		// Returned unchanged; no check ties it to the actual item text lengths.
		return length;
	}
}
