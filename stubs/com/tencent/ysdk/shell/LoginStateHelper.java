package com.tencent.ysdk.shell;

import com.tencent.ysdk.libware.file.Logger;

/**
 * Stands in for the YSDK's tracking of login state: the start is written to the log.
 */
public class LoginStateHelper {
    public static void onLoginStart() {
        Logger.d("YSDK_LOGIN", "login start");
    }
}
