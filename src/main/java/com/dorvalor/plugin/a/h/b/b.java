package com.dorvalor.plugin.a.h.b;

// A task for the pool: run calls a(). a(int) stamps it with the time it was queued, in seconds.
public abstract class b implements Runnable {
    public int b;

    public final void a(int stamp) {
        this.b = stamp;
    }

    public abstract void a();

    @Override
    public final void run() {
        a();
    }
}
