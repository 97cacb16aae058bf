/*
 * Stand-in for the Tencent Open SDK's HttpStatusException, not the vendor's code: an exception with
 * a message, as IRequestListener's caller reads it.
 */
package com.tencent.open;

public class HttpStatusException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpStatusException(String message) {
		super(message);
	}
}
