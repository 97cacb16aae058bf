/*
 * Installs a JUnit run listener that puts a SecurityManager in place when the run starts. Its
 * checkExit walks the current thread's stack and throws SecurityException as soon as an app frame
 * is found, so System.exit called from app code fails in the calling thread. Every other
 * permission check is allowed.
 */
package com.velvivex;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * On a device the app's crash handler ends the app's own process. Here the "device" is the test JVM, so an exit
 * the app asks for (CrashHandler, logout) stops the thread that asked instead of the whole test run.
 */
public class ProcessExitGuard extends RunListener {

	@Override
	@SuppressWarnings("removal")
	public void testRunStarted(Description description) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
					// The guard's own anonymous class is also under com.velvivex and is always on
					// this stack, so without this exclusion every exit would be refused, including
					// the runner's own.
					if (frame.getClassName().startsWith("com.velvivex.")
							&& !frame.getClassName().equals(ProcessExitGuard.class.getName() + "$1")) {
						throw new SecurityException("the app asked to exit its process (" + status + ")");
					}
				}
			}

			// The empty overrides allow every other permission, so installing the manager changes
			// nothing except exits.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkPermission(Permission perm, Object context) {
			}
		});
	}
}
