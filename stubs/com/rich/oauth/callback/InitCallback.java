package com.rich.oauth.callback;

/**
 * Stand-in for the carrier one-click login SDK's init callback.
 */
public interface InitCallback {
    void onInitSuccess();

    void onInitFailure(String errorMsg);
}
