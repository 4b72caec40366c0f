package com.zalbetix.sdk.api.bean;

import android.content.Context;

import com.xy.group.util.SharePrefController;

/**
 * 本机保存的绑定手机号、实名姓名和身份证号
 */
public class UserDataConfig {

    private static final String SP_NAME = "xysdk_user_data";
    private static final String KEY_PHONE = "user_phone";
    private static final String KEY_ID_NAME = "user_id_name";
    private static final String KEY_ID_CARD = "user_id_card";

    public static void putUserPhone(Context context, String phone) {
        SharePrefController.putStringData(SP_NAME, context, KEY_PHONE, phone);
    }

    public static String getUserPhone(Context context) {
        return SharePrefController.getStringData(SP_NAME, context, KEY_PHONE, "");
    }

    public static void putUserIdName(Context context, String name) {
        SharePrefController.putStringData(SP_NAME, context, KEY_ID_NAME, name);
    }

    public static String getUserIdName(Context context) {
        return SharePrefController.getStringData(SP_NAME, context, KEY_ID_NAME, "");
    }

    public static void putUserIdCard(Context context, String idCard) {
        SharePrefController.putStringData(SP_NAME, context, KEY_ID_CARD, idCard);
    }

    public static String getUserIdCard(Context context) {
        return SharePrefController.getStringData(SP_NAME, context, KEY_ID_CARD, "");
    }
}
