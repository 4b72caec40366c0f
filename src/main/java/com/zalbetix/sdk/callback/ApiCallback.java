/*
 * Callbacks the login flow uses to move between views (login, phone registration, password reset,
 * phone binding, real-name, user center) and to show loading and toasts. They also carry notices
 * of login success, exit and real-name results.
 */
package com.zalbetix.sdk.callback;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public interface ApiCallback {
    void preLogin();
    void login(int defaultLoginType);
    void loginSuccess(JSONObject param);

    /**
     * LoginBaseCallback calls this with a null parent. It passes true after a failed automatic
     * login request, and false when the server refused one.
     */
    void showLoginView(Fragment parentFragment, boolean isAutomatic);
    void switchAccount();
    void exitGame(int code);

    void showPhoneRegisterView(Fragment parentFragment, boolean isAutomatic);
    void showPhoneRegisterNext(Fragment parentFragment, String phoneNumber);

    void showResetPwdView(Fragment parentFragment);
    void showResetPwdNext(Fragment parentFragment, String userName);
    void showLoadingView();
    void hideLoadingView();
    void showToast(String msg);
    void showChangePwdView(Fragment parentFragment);

    void showBindPhoneFragment(Fragment parentFragment, String pageType);
    void closeFragment(Fragment fragment);
    void backFragment(Fragment fragment);

    void showRealNameFragment(Fragment parentFragment, String status, boolean hideBack);
    void realNameNotify(boolean isSuccess, String data);
    void showUserCenterFragment(Fragment parentFragment);

    void skipBrowser(String url);
}
