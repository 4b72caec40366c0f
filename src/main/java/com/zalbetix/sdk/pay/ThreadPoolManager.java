package com.zalbetix.sdk.pay;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 订单查询等后台任务共用的线程池；shutdown 之后 getInstance 会重新创建线程池
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;
    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null || instance.executor.isShutdown()) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public void addExecuteTask(Runnable task) {
        executor.execute(task);
    }

    /**
     * 调用方在自己的任务里询问：除自己外没有其它任务在运行时为 true
     */
    public boolean isTaskEnd() {
        return executor.getActiveCount() <= 1;
    }

    /**
     * 按 uptime 时钟等待（Robolectric 下即其虚拟时间），中断时抛出 InterruptedException
     */
    public static void sleep(long millis) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + millis;
        for (long left = millis; left > 0; left = end - SystemClock.uptimeMillis()) {
            Thread.sleep(Math.min(left, 50));
        }
    }

    public void shutdown() {
        executor.shutdown();
    }
}
