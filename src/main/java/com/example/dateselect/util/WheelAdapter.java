/*
 * The contract a WheelView uses to read item texts and the item count; NumericWheelAdapter is one
 * implementation.
 */
package com.example.dateselect.util;

/**
 * Items shown by a {@link WheelView}.
 */
public interface WheelAdapter {
	/** Text of the item at index, or null when there is none. */
	String getItem(int index);

	int getItemsCount();

	/** Widest item in characters, or -1 when unknown. */
	int getMaximumLength();
}
