package com.velvivex.util;

/**
 * 会话内共享的用户状态。
 */
public class UserSession {
	// 当前聊天室背景序号，-1表示自定义背景
	public static int currentBackground = -1;
	public static int userId = -1;
	// 消息数据库文件名
	public static String messageDbName = "message.db";
}
