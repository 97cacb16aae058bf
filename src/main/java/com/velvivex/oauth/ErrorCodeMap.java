/*
 * Raw HashMap keyed by code strings such as "1001", so lookups need String keys.
 */
package com.velvivex.oauth;

import java.util.HashMap;

/**
 * 错误码与错误信息的对应表
 */
public class ErrorCodeMap extends HashMap {

	public ErrorCodeMap() {
		// 请求客户端不存在
		put("1001", "请求客户端未初始化");
	}
}
