/*
 * Confirm and dismiss hooks, called by ActionClickListener and DismissCallbackListener.
 */
package com.velvivex.view;

public interface ActionCallback {

	void onConfirm();
	void onDismiss();
	
}
