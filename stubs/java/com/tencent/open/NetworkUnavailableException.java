/*
 * Stand-in for the Tencent Open SDK's NetworkUnavailableException, not the vendor's code: an
 * exception with a message, as IRequestListener's caller reads it.
 */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkUnavailableException(String message) {
		super(message);
	}
}
