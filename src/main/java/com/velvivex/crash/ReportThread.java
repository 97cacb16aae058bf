/*
 * Background thread that calls uploadAndDelete with the handler's stored context, so init must
 * already have run.
 */
package com.velvivex.crash;

class ReportThread extends Thread {

	final CrashHandler handler;

	ReportThread(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.uploadAndDelete(handler.context);
	}
}
