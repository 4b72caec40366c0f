package com.tencent.ysdk.shell;

import com.tencent.ysdk.libware.file.Logger;

import java.util.Map;

/**
 * Stands in for the YSDK's event reporting: events are written to the log, nothing is sent.
 */
public class DataReporter {
    public static void reportEvent(String name, int code, String msg, int platform, String openId, Map params,
                                   long startTime, boolean force) {
        Logger.d("YSDK_REPORT", name + " code " + code + " " + msg + " " + params);
    }

    public static void reportEventWithType(String name, int code, String msg, int platform, String openId,
                                           Map params, long startTime, boolean force, ReportType type, String ext) {
        Logger.d("YSDK_REPORT", name + " " + type + " code " + code + " " + msg + " " + params);
    }

    public static void reportLoginSuccess(int code, String msg, int platform, String openId, Map params,
                                          long startTime, boolean force, ReportType type, String ext) {
        reportEventWithType("YSDK_Login_Success", code, msg, platform, openId, params, startTime, force, type, ext);
    }

    public static void reportLoginFailure(int code, String msg, int platform, String openId, Map params,
                                          long startTime, boolean force, ReportType type, String ext) {
        reportEventWithType("YSDK_Login_Failure", code, msg, platform, openId, params, startTime, force, type, ext);
    }
}
