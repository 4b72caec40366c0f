package com.zalbetix.sdk.api.network;

import android.text.TextUtils;

import com.xy.group.config.KeyConfig;
import com.xy.group.data.BaseCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录后缓存的用户数据
 */
public class XYData {

    /**
     * LoginBaseCallback 登录成功时缓存的 account_userinfo；未登录时为 null
     */
    public static JSONObject getAccountUserinfo() {
        String value = BaseCache.CACHE.get(KeyConfig.ACCOUNT_USERINFO);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
