/*
 * Wraps android.util.Log under one fixed tag, with every level gated by the public is_debug
 * switch, which starts on and can be changed at runtime.
 */
package com.xy.group.util;

import android.util.Log;

public class LogUtils {
    /**
     * Setting this false silences all five methods.
     */
    public static boolean is_debug = true;
    public static final String TAG = "xyGame_Group";

    public static void d(String msg) {
        if (is_debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (is_debug) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (is_debug) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (is_debug) {
            Log.v(TAG, msg);
        }
    }

    public static void w(String msg) {
        if (is_debug) {
            Log.w(TAG, msg);
        }
    }
}
