package com.xy.group.xysdk.login;

import android.content.Context;

import com.xy.group.config.XYConstant;
import com.xy.group.util.SharePrefController;

/**
 * The access_token of the last login, kept in the shared "xygame_prefs" store. Empty until a
 * login succeeds.
 */
public class LoginDataConfig extends SharePrefController {

    public static String getLoginToken(Context ctx) {
        return getStringData(XYConstant.XY_PREFS, ctx, XYConstant.LOGIN_TOKEN, "");
    }

    public static void putLoginToken(Context ctx, String value) {
        putStringData(XYConstant.XY_PREFS, ctx, XYConstant.LOGIN_TOKEN, value);
    }
}
