package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's kinds of report events.
 */
public enum ReportType {
    Default, Click
}
