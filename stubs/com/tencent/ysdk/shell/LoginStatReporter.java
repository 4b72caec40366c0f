package com.tencent.ysdk.shell;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.libware.file.Logger;

/**
 * Stands in for the YSDK's login statistics: written to the log, nothing is sent.
 */
public class LoginStatReporter {
    public static void report(int code, String type, ePlatform platform) {
        Logger.d("YSDK_STAT", "login stat " + platform + " type " + type + " code " + code);
    }
}
