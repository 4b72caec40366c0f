/*
 * Lets the host receive login, payment, account-switch, real-name and exit results, with shared
 * result codes.
 */
package com.xy.group.manage.interfaces;

import org.json.JSONObject;

public interface AllCallback {

    int CODE_SUCCESS = 0;
    int CODE_LOGIN_OPEN = 1;
    /**
     * Also the code that XYHttpClient passes to OpenCallBack.onFail for every request failure.
     */
    int CODE_FAILURE = 203;

    void cLoginNotify(int code, JSONObject msg);
    void cPayNotify(int code, String msg);

    /*
    * 切换账号
    * */
    void cSwitchAccountNotify();
    /**
     * 切换账号
     */
    void cSwitchAccountNotify(int code);
    /**
     * 是否实名
     */
    void cRealNameNotify(boolean isSuccessful,JSONObject jsonObject);
    /**
     * 退出游戏
     */
    void cExitGame(int code);

}
