package com.tencent.ysdk.shell;

import com.tencent.ysdk.libware.file.Logger;

/**
 * Stands in for the YSDK's release of the WeChat module; the stand-in holds nothing to release.
 */
public class WxModuleCleaner {
    public static void clean() {
        Logger.d("YSDK_USER_WX", "wx module released");
    }
}
