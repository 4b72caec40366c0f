/*
 * Host actions that web-page code can request: opening URLs, setting titles, loading, toasts,
 * account switching, and showing or hiding a web fragment.
 */
package com.zalbetix.sdk.callback;

public interface WebViewControl {
    void onSuccess();
    void onFail(String message);
    boolean openUrl(String url, boolean real);
    void setTitle(String s);
    void showLoadingView();
    void hideLoadingView();
    void showToast(String msg);
    void jsSwitchAccount();
    void showWebFragment(String url, String title);
    void hideWebFragment();
}
