/*
 * Thread that prepares a Looper for itself and then runs its message loop until that looper quits.
 */
package com.velvivex.crash;

import android.os.Looper;

class LooperThread extends Thread {

	final CrashHandler handler;
	LooperThread(CrashHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
