/*
 * Static lookup from an error code string to its message, backed by one shared ErrorCodeMap.
 */
package com.velvivex.oauth;

/**
 * ErrorMessages
 * 
 */
public class ErrorMessages {

	private static ErrorCodeMap messages = new ErrorCodeMap();

	public static String lookup(String code)	{
		return (String) messages.get(code);
	}
}
