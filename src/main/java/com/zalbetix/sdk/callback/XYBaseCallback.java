package com.zalbetix.sdk.callback;

import org.json.JSONObject;

public interface XYBaseCallback {
    /**
     * 成功
     */
    int CODE_SUCCESS = 0;
    /**
     * 登录快登
     */
    int CODE_LOGIN_KD = 0;
    /**
     * 登录拉起开放平台
     */
    int CODE_LOGIN_OPEN = 1;
    /**
     * 取消、失败
     */
    int CODE_FAILURE = 203;

    /**
     * 登录状态
     * @param code  登录状态码
     * @param result 返回内容
     */
    void xyLoginNotify(int code, JSONObject result);


    /**
     * 退出状态
     * @param status 状态码
     */
    void xyExitGame(int status);

    /**
     * 切换账号的状态通知
     * @param status 状态码
     */
    void xySwitchAccountNotify(int status);

    /**
     * 实名认证状态
     * @param isSuccess 是否认证成功
     * @param data 认证成功时服务器返回的数据
     */
    void xyRealNameNotify(boolean isSuccess, JSONObject data);

    /**
     * 切换账号状态
     */
    void xySwitchAccountNotify();

    /**
     * 未登录状态
     * @param loginStatus 登录码
     * @param result 返回内容
     */
    void xyLoginOrderNotify(int loginStatus, JSONObject result);
    /**
     * 支付回调
     *
     * @param code      支付结果码
     * @param msg       支付结果说明
     */
    void xyPayNotify(int code, String msg);
}
