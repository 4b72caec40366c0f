package com.rich.oauth.callback;

/**
 * Stand-in for the carrier one-click login SDK's pre-login callback.
 */
public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String error);
}
