/*
 * Checked exception built from an error code; its message is the text ErrorMessages maps that code
 * to.
 */
package com.velvivex.oauth;

public class ApiException extends Exception {

	private String code;
	private String message;

	public ApiException(String code)	{
		super(ErrorMessages.lookup(code));
		this.code = code;
		this.message = ErrorMessages.lookup(code);
	}
}
