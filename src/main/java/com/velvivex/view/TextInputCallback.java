/*
 * Receives the trimmed text from the input listeners on confirm.
 */
package com.velvivex.view;

public interface TextInputCallback {

	void onTextEntered(String text);

}
