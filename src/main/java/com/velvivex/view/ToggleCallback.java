/*
 * Reports a checked or unchecked state change as one boolean.
 */
package com.velvivex.view;

public interface ToggleCallback {

	void onToggle(boolean checked);

}
