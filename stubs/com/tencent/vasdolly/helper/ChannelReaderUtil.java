package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Stand-in for Tencent's VasDolly channel reader. No channel is written into this install, so
 * there is none (null).
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
