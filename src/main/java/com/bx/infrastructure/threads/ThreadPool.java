/*
 * Lazily creates one shared ThreadPoolExecutor and runs submitted tasks on it. Its sizes come from
 * the processor count read when the class loads.
 */
package com.bx.infrastructure.threads;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    /**
     * With 1 CPU, 1/2 + 1 = 1 is raised to the floor of 2. The maximum is max(CPU_COUNT / 2, 6),
     * which is 6 up to 13 CPUs and 8 at 16.
     */
    private static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 核心线程数为CPU核数/2+1，限制在2到3之间，例如CPU核心数为4，则corePoolSize为3
    private static int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT / 2 + 1, 3));
    //线程池最大线程数
    private static int MAX_POOL_SIZE = Math.max(CPU_COUNT / 2, 6);
    //等待时长,当线程数超过corePoolSize时, 终止空闲线程的等待时长:
    private static long KEEP_ALIVE_SECONDS = 30;
    private static Executor executor = null;
    private static ThreadFactory threadFactory = ThreadPool::newThread;

    /**
     * synchronized, so concurrent first calls create only one executor; once the core threads are
     * busy, tasks wait in the unbounded queue.
     */
    public static synchronized void execute(Runnable runnable) {
        if (executor == null) {
            executor = new ThreadPoolExecutor(
                    CORE_POOL_SIZE, MAX_POOL_SIZE
                    , KEEP_ALIVE_SECONDS, TimeUnit.SECONDS
                    , new LinkedBlockingQueue<>()
                    , threadFactory);
        }

        executor.execute(runnable);
    }

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable);
    }
}
