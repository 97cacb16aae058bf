/*
 * Eagerly created singleton that runs submitted Runnables on one shared fixed thread pool; tasks
 * beyond the thread count wait in the pool's queue.
 */
package com.velvivex.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

	private ExecutorService executor;

	private static final TaskExecutor instance = new TaskExecutor();

	private TaskExecutor() {
		// Twice the available processors, e.g. 4 cores give 8 worker threads.
		executor = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors() * 2);
	}

	public static TaskExecutor getInstance() {
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

}
