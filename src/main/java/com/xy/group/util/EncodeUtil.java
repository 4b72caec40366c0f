package com.xy.group.util;

import android.content.Context;

import com.xy.group.xysdk.model.init.SDKDataConfig;

/**
 * The request signing secret.
 */
public class EncodeUtil {

    /**
     * The app key that MSDKInitManager.init stored; "" before any init.
     */
    public static String getSecretKey(Context context) {
        return SDKDataConfig.getAppKey(context);
    }
}
