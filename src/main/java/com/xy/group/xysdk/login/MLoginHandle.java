package com.xy.group.xysdk.login;

import android.content.Context;
import android.os.Bundle;

import com.xy.group.config.KeyConfig;
import com.xy.group.data.BaseCache;
import com.xy.group.http.api.ResponseData;
import com.xy.group.manage.interfaces.AllCallback;
import com.xy.group.util.LogUtils;
import com.xy.group.util.TimerNewUtils;
import com.xy.group.xysdk.callback.MLoginListener;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.SDKDataConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a login answer into the game's result: the Bundle holds cchid, appid and login_token.
 */
public class MLoginHandle {

    /**
     * Answer of channel_login (YSDK) or the silent login. Any code but 200 fails with 203.
     */
    public static void loginData(Context context, ResponseData body, XYResultListener xyResultListener, MLoginListener mLoginListener) {
        if (body.getCode() == 200) {
            try {
                loginSuccess(context, new JSONObject(body.getData()), xyResultListener);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mLoginListener.data("203", body.getMsg());
        xyResultListener.onFail(AllCallback.CODE_FAILURE, body.getMsg());
    }

    /**
     * Keeps the token for LoginDataConfig and the data as account_userinfo for the online check,
     * which then runs every 3 minutes. The own-account screens overwrite account_userinfo with
     * their saved record right after.
     */
    public static void loginSuccess(Context context, JSONObject data, XYResultListener xyResultListener) {
        String token = data.optString("access_token");
        LoginDataConfig.putLoginToken(context, token);
        BaseCache.CACHE.put(KeyConfig.ACCOUNT_USERINFO, data.toString());
        Bundle bundle = new Bundle();
        bundle.putString("cchid", SDKDataConfig.getCCHID(context));
        bundle.putString("appid", SDKDataConfig.getAppID(context));
        bundle.putString("login_token", token);
        LogUtils.d("MLoginHandle ---> login success");
        TimerNewUtils.getInstance().stop();
        TimerNewUtils.getInstance().start();
        xyResultListener.onSuccess(bundle);
    }
}
