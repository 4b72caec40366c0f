package com.dorvalor.plugin.a.h.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class a {
    private static a a = null;
    private ExecutorService b = null;

    protected a() {
        // There are no core threads, at most 50, and idle threads live 60 s. A SynchronousQueue
        // holds nothing, so execute rejects a task while all 50 are busy.
        this.b = new ThreadPoolExecutor(0, 50, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
    }

    public static a a() {
        if (a == null) {
            a = new a();
        }

        return a;
    }

    public final void a(b task) {
        this.b.execute(task);
    }

    public final void a(Runnable runnable) {
        a(runnable, 0L);
    }

    // Wraps the runnable so it runs on the pool after the given delay
    public final void a(final Runnable runnable, final long delayMillis) {
        if (runnable != null) {
            b task = new b() {
                @Override
                public final void a() {
                    try {
                        // The sleep holds a pool thread for the whole delay. An interrupt cuts the
                        // delay short, and the runnable still runs.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException ignored) {
                    }

                    runnable.run();
                }
            };
            // Stamps the task with the current time in whole seconds.
            task.a((int) (System.currentTimeMillis() / 1000L));

            this.a(task);
        }
    }
}
