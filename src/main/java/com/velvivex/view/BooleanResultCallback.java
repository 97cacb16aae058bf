/*
 * Carries one boolean result; ConfirmAndClose-style listeners always pass true.
 */
package com.velvivex.view;

public interface BooleanResultCallback {
	
	void onResult(boolean confirmed);

}
