package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's callback of a backend request; gets the request's answer.
 */
public interface ResultCallback {
    void onCallback(Object result);
}
