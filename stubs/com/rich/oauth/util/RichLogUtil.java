package com.rich.oauth.util;

import android.util.Log;

/**
 * Stand-in for the carrier one-click login SDK's logger.
 */
public class RichLogUtil {

    public static void e(String msg) {
        Log.e("RichAuth", String.valueOf(msg));
    }
}
