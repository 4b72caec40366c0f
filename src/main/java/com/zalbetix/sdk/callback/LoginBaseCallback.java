/*
 * Handles the server reply to a login request. A 200 reply is parsed and passed to
 * ApiCallback.loginSuccess. It then becomes an account record that mixes reply fields from uinfo
 * with request fields from mUserLogin, cached both per uid and as the current account. Failures
 * show a toast, or, for an automatic login, reopen a login or phone-registration view.
 */
package com.zalbetix.sdk.callback;

import android.content.Context;
import android.text.TextUtils;

import com.zalbetix.sdk.util.JJUtils;
import com.xy.group.util.LogUtils;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ResponseData;
import com.xy.group.http.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBaseCallback implements OpenCallBack {
    private ApiCallback mAllCallback;
    /**
     * Request fields, read for is_aut_login, source and user_password. It must not be null, since
     * both handlers read it.
     */
    protected JSONObject mUserLogin;
    protected int showLogin = 0;
    private Context context;

    /**
     * With an empty request object, is_aut_login reads false, so every failure ends in a toast.
     */
    public LoginBaseCallback(Context context, ApiCallback allCallback) {
        this.mAllCallback = allCallback;
        this.mUserLogin = new JSONObject();
        this.context = context;
    }
    public LoginBaseCallback(Context context, ApiCallback allCallback, int showLogin, JSONObject jsonObject) {
        this.mAllCallback = allCallback;
        this.mUserLogin = jsonObject;
        this.showLogin = showLogin;
        this.context = context;
    }

    public LoginBaseCallback(Context context, ApiCallback mAllCallback, JSONObject jsonObject) {
        this.mAllCallback = mAllCallback;
        this.mUserLogin = jsonObject;
        this.context = context;
        this.showLogin = 0;
    }

    @Override
    public void onFail(int code, String msg) {
        // optBoolean yields false for a missing key, so only a request flagged is_aut_login
        // reopens the login view instead of toasting.
        if (mUserLogin.optBoolean("is_aut_login")) {
            mAllCallback.showLoginView(null, true);
        } else {
            mAllCallback.showToast(msg);
        }

    }

    @Override
    public void onSuccess(ResponseData responseData) {
        if (responseData.getCode() == 200) {
            JSONObject data = null;
            try {
                data = new JSONObject(responseData.getData());
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that is not a JSON object is handled as a failure with code 203, so
                // loginSuccess is never called for it.
                onFail(XYBaseCallback.CODE_FAILURE, "登录失败");
                return;
            }
            // This runs before the record is built, so a JSON error below still leaves the login
            // reported, just not cached.
            mAllCallback.loginSuccess(data);

            LogUtils.d("LoginBaseCallback ----> login success");

            JSONObject account_userinfo = null;
            try {
                account_userinfo = new JSONObject();
                // uinfo is a JSON string inside data and is parsed again. getString throws when
                // uinfo or bind_info is missing, which skips caching.
                String uinfoStr = data.getString("uinfo");
                JSONObject uinfo = new JSONObject(uinfoStr);
                account_userinfo.put("access_token", data.optString("access_token"));
                //绑定手机号
                LogUtils.d("LoginBaseCallback bindinfo ---> " + uinfo.getString("bind_info"));
                // An empty binding comes as the text [] (an array), which getJSONObject would
                // reject; in that case mobile is stored as empty.
                if (!uinfo.getString("bind_info").equals("[]")) {
                    JSONObject bindinfo = uinfo.getJSONObject("bind_info");
                    account_userinfo.put("mobile", bindinfo.optString("mobile"));

                    // idcard and real_name are stored only when non-empty, so the record omits
                    // them rather than holding empty strings.
                    if (!TextUtils.isEmpty(bindinfo.optString("idcard"))) {
                        account_userinfo.put("idcard", bindinfo.optString("idcard"));
                    }
                    if (!TextUtils.isEmpty(bindinfo.optString("real_name"))) {
                        account_userinfo.put("real_name", bindinfo.optString("real_name"));
                    }
                } else {
                    account_userinfo.put("mobile", "");
                }
                //登录方式
                account_userinfo.put("user_name", uinfo.optString("uname"));
                account_userinfo.put("user_password", mUserLogin.optString("user_password"));
                account_userinfo.put("source", mUserLogin.optString("source"));
                account_userinfo.put("time", JJUtils.getSimpleDate());
                //最后缓存为uid
                account_userinfo.put("uid", uinfo.optString("uid"));
                LogUtils.d("LoginBaseCallback ----> cached uid " + uinfo.optString("uid"));
                // The record is stored twice: keyed by uid through addPRElogin, and as the current
                // account under account_userinfo.
                BaseCache.CACHE.addPRElogin(uinfo.optString("uid"), account_userinfo.toString());
                BaseCache.CACHE.put("account_userinfo",account_userinfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mAllCallback.showToast(responseData.getMsg());
            // For an automatic login, source picks the fallback: KD reopens the login view, SJ
            // opens the phone-registration view, and anything else only toasts.
            if (mUserLogin.optBoolean("is_aut_login")) {
                if (mUserLogin.optString("source").equals("KD")) {
                    mAllCallback.showLoginView(null, false);
                } else if (mUserLogin.optString("source").equals("SJ")) {
                    mAllCallback.showPhoneRegisterView(null, false);
                }
            }
        }
    }
}
