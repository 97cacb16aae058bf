/*
 * Confirm and cancel hooks, chosen by ChoiceClickListener's confirm flag.
 */
package com.velvivex.view;

public interface ChoiceCallback {

	void onConfirm();
	
	void onCancel();
	
}
