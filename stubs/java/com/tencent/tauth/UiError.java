/*
 * Stand-in for the Tencent Open SDK's UiError, not the vendor's code: the two fields its callers
 * read.
 */
package com.tencent.tauth;

public class UiError {

	public String errorMessage;
	public String errorDetail;

	public UiError(String errorMessage, String errorDetail) {
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
