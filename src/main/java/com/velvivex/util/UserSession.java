/*
 * Process-wide static state: the current user id, -1 by default, and the message database file
 * name.
 */
package com.velvivex.util;

/**
 * 会话内共享的用户状态。
 */
public class UserSession {
	public static int userId = -1;
	// 消息数据库文件名
	public static String messageDbName = "message.db";
}
