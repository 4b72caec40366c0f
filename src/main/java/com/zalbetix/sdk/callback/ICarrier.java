/*
 * Lets code post or cancel Runnables on a host, get its Context, and report a move between two
 * points or completion.
 */
package com.zalbetix.sdk.callback;

import android.content.Context;

public interface ICarrier {

    boolean post(Runnable action);

    boolean removeCallbacks(Runnable action);

    Context getContext();

    void onDone();

    void onMove(int x0, int y0, int x1, int y1);
}
