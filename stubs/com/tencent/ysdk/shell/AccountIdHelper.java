package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's account ids. There is no QQ here, so no QQ id.
 */
public class AccountIdHelper {
    public static String getQId() {
        return "";
    }
}
