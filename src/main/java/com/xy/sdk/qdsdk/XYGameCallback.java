/*
 * Contract through which XYSDK reports login success or failure, payment results and logout.
 */
package com.xy.sdk.qdsdk;

import org.json.JSONObject;

public interface XYGameCallback {

    void onLoginOk(String msg, int loginState, JSONObject loginData);

    void onLoginFail(String msg, int loginState);

    void onPayResult(boolean success, String msg);

    void onLogout();
}
