package com.dorvalor.plugin.a.h.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ATest {
    @Test
    public void runsEachTaskAfterItsOwnDelayOnThePool() throws Exception {
        final long start = System.nanoTime();
        final ConcurrentLinkedQueue<String> ran = new ConcurrentLinkedQueue<>();
        final CountDownLatch done = new CountDownLatch(2);
        final Thread caller = Thread.currentThread();
        for (final long delay : new long[]{400, 100}) {
            a.a().a(new Runnable() {
                @Override
                public void run() {
                    long after = (System.nanoTime() - start) / 1000000;
                    ran.add(delay + (after >= delay && Thread.currentThread() != caller ? " ok" : " early " + after));
                    done.countDown();
                }
            }, delay);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // the shorter delay runs first: tasks wait side by side, not one after another
        assertEquals("[100 ok, 400 ok]", ran.toString());
    }
}
