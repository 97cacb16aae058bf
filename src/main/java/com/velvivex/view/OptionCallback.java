/*
 * Hooks for a picked list entry and for the list popup closing.
 */
package com.velvivex.view;

public interface OptionCallback {

	void onSelect(String value);
	void onDismiss();
	
}
