/*
 * Outcome listener: onSuccess carries a result object, and onFailure carries nothing.
 */
package com.velvivex.task;

public interface TaskCallback {
	void onSuccess(Object result);

	void onFailure();
}
