/*
 * Lazily creates one shared cached thread pool; synchronized access ensures concurrent first
 * callers receive the same instance.
 */
package com.brameria.smartaircondition.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorManager {
	
	private static ExecutorService executor;

	public static synchronized ExecutorService getExecutor() {
		if (executor == null) {
			executor = Executors.newCachedThreadPool();
		}
		return executor;
	}
}
