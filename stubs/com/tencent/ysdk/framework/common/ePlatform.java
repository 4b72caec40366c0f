package com.tencent.ysdk.framework.common;

/**
 * Stands in for the YSDK's login platforms.
 */
public enum ePlatform {
    QQ, WX
}
