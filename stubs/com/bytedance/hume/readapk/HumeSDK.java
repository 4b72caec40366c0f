package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's Hume channel reader. No channel block is written into this install,
 * so the channel is empty.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
