/*
 * Hands out one shared cached thread pool, created on the first call; the synchronized getter
 * keeps concurrent first callers from creating two pools.
 */
package com.brameria.smartaircondition.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 *
 */
public class ExecutorHelper {

    private static ExecutorService newCachedThreadPool;

    public synchronized static ExecutorService getExecutor() {
        if (newCachedThreadPool == null) newCachedThreadPool = Executors.newCachedThreadPool();
        return newCachedThreadPool;
    }
}
