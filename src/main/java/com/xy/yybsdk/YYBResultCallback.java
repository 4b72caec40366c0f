/*
 * Receives login, payment and logout results from YYBSDKHelper.
 */
package com.xy.yybsdk;

public interface YYBResultCallback {

    void onLoginSuccess(String token);

    void onLoginFail(int code, String errMsg);

    void inBillingResult(int code, String errMsg);

    void onLogout();
}
