package com.xy.group.xysdk.callback;

public interface XYAdResultListener {
    void onFail(int code, String msg);

    void onAdFail(int code);

    void onAdShow(int code);

    void onAdClicked(int code);

    void onAdLoadSuccess(int code);

    void onAdClose(int code);

    void onAdLeave(int code);

    void onAdLoadFail(int code);

    void onRewarded();
}
