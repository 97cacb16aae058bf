/*
 * Receives friend IDs as one comma-separated string without brackets.
 */
package com.velvivex.util;

/**
 * 接收好友ID列表的回调
 *
 */
public interface IdsCallback {
	
	public void onIdsReceived(String ids);
	
}
