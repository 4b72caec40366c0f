package com.xy.group.xysdk.callback;

public interface RealNameResultListener {
    void onRealNameResult(String result);
}
