package com.rich.oauth.callback;

/**
 * Stand-in for the carrier one-click login SDK's token result (the project's rich.TokenForwarder
 * implements it).
 */
public interface TokenResultCallback {
    void getTokenSuccess(String callBackResult);

    void getTokenFailure(String callBackResult);
}
