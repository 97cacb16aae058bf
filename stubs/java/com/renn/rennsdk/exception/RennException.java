/*
 * Stand-in for the Renren SDK's RennException, not the vendor's code: the checked exception
 * RennService.sendAsynRequest declares.
 */
package com.renn.rennsdk.exception;

public class RennException extends Exception {

	private static final long serialVersionUID = 1L;

	public RennException(String message) {
		super(message);
	}
}
