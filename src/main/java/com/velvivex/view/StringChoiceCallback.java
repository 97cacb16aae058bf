/*
 * Gets the chosen string; confirmed is true only from SelectConfirmClickListener.
 */
package com.velvivex.view;

public interface StringChoiceCallback {
	
	void onChoose(String value, boolean confirmed);

}
