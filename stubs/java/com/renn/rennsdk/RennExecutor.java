/*
 * Stand-in for the Renren SDK's RennExecutor, not the vendor's code: only its CallBack, which the
 * app implements to hear a request's result.
 */
package com.renn.rennsdk;

public class RennExecutor {

	public interface CallBack {

		void onSuccess(RennResponse response);

		void onFailed(String errorCode, String errorMessage);
	}
}
