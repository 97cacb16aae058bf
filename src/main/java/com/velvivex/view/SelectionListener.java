/*
 * Callback that receives the chosen option from a picker as a string.
 */
package com.velvivex.view;

/**
 * 选项监听器
 */
public interface SelectionListener {
	public void onSelected(String selectionItem);
}
