package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's string helpers.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
