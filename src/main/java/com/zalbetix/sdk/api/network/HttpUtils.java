package com.zalbetix.sdk.api.network;

import android.content.Context;

import com.xy.group.http.api.HttpManager;
import com.xy.group.http.client.OpenCallBack;

import org.json.JSONObject;

/**
 * 账号界面的请求，各自交给 HttpManager 对应的接口。
 * 界面传入的 is_login 即验证码类型 vcode_type（与 SMSTimerNew 发送验证码时一致）。
 */
public class HttpUtils {

    /**
     * 当前登录用户的 access_token，未登录时为空串
     */
    private static String getAccessToken() {
        JSONObject userinfo = XYData.getAccountUserinfo();
        return userinfo == null ? "" : userinfo.optString("access_token");
    }

    /**
     * 账号密码登录（account_login）
     */
    public static void postLogin(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).loginReauest(json.optString("user_name"), json.optString("user_password"), callBack, true);
    }

    /**
     * 检查手机号（check_mobile）
     */
    public static void postPhoneNumberRegister(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).postPhoneNumberRegister(json.optString("mobile"), callBack);
    }

    /**
     * 手机验证码登录（sms_login）
     */
    public static void postPhoneLogin(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).phoneLoginRequest(json.optString("is_login"), json.optString("mobile"),
                json.optString("verify_code"), callBack);
    }

    /**
     * 本机号码一键登录（mobile_validate_login）
     */
    public static void postLocalLogin(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).localLoginRequest(json.optString("sdkappid"), json.optString("carrier"),
                json.optString("token"), callBack);
    }

    /**
     * 已保存手机号账号的自动登录（auto_login）
     */
    public static void postPhoneQuick(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).phoneQuickLogin(json.optString("mobile"), json.optString("access_token"), callBack);
    }

    /**
     * 设备登录，不带账号字段（device register）
     */
    public static void postAlignLogin(Context context, OpenCallBack callBack) {
        new HttpManager(context).silentSignInReauest(callBack, true);
    }

    /**
     * 找回密码：检查账号（check_account）
     */
    public static void postFindLoginPwd(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).findLoginPwd(json.optString("user_name"), callBack);
    }

    /**
     * 找回密码：提交新密码（find_passwd）
     */
    public static void postFindLoginPwdCommit(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).changeLoginPwd(json.optString("user_name"), json.optString("is_login"),
                json.optString("mobile"), json.optString("verify_code"), json.optString("new_user_password"), callBack);
    }

    /**
     * 用户中心修改密码（change_passwd），带当前登录用户的 access_token
     */
    public static void postResetLoginPwdCommit(Context context, JSONObject json, OpenCallBack callBack) {
        new HttpManager(context).ResetLoginPwd(json.optString("user_name"), json.optString("is_login"),
                json.optString("mobile"), json.optString("verify_code"), json.optString("new_user_password"),
                getAccessToken(), callBack);
    }

    /**
     * 绑定手机号（bind_mobile）
     */
    public static void postAccountPhoneNumber(Context context, String phone, String vcode, OpenCallBack callBack) {
        new HttpManager(context).bindPhoneReauest(getAccessToken(), phone, vcode, callBack);
    }

    /**
     * 实名认证（realname_auth）
     */
    public static void postRealNameAuth(Context context, String name, String idCard, OpenCallBack callBack) {
        new HttpManager(context).postRealNameAuth(getAccessToken(), name, idCard, callBack);
    }
}
