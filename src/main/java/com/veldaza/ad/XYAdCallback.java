package com.veldaza.ad;

/**
 * Every reward-video event from ToponAdSDKHelper reports type 2, and onRewarded carries no type.
 */
public interface XYAdCallback {

    // 广告展示成功
    void onAdShow(int type);

    // 广告展示失败
    void onAdFail(int type);

    // 广告被点击
    void onAdClicked(int type);

    // 广告关闭
    void onAdClose(int type);

    // 广告离开
    void onAdLeave(int type);

    // 获得奖励
    void onRewarded();

    //广告加载成功
    void onAdLoadSuccess(int type);

    //广告加载失败
    void onAdLoadFail(int type);
}
