package com.xy.group.xysdk.model.init;

import android.content.Context;

import com.xy.group.util.LogUtils;

import java.util.HashMap;

/**
 * Values of XYgame_sys.json. usesdk 100 is the SDK's own accounts, any other value the YSDK
 * channel.
 */
public class InitParams {

    private int usesdk = 100;
    private int isSplashShow = 1;
    private int usePlatformExit = 1;
    private int debug;
    private int loginType;
    private int silentLogin;
    private String appkey = "";
    private String appid = "";
    private String agreementUrl = "";
    private String privacyUrl = "";
    private String tencentSdkAppId = "";
    private String guangAppid = "";
    private String guangAppkey = "";
    private String guaranteedRewordId = "";

    /**
     * Missing keys keep the defaults above; a null map (no or unreadable file) returns null.
     */
    public static InitParams inflactBean(Context context, HashMap<String, String> hashMap) {
        if (null == hashMap) {
            LogUtils.w("sys json is null");
            return null;
        }
        InitParams p = new InitParams();
        p.usesdk = toInt(hashMap.get("usesdk"), p.usesdk);
        p.isSplashShow = toInt(hashMap.get("isSplashShow"), p.isSplashShow);
        p.usePlatformExit = toInt(hashMap.get("usePlatformExit"), p.usePlatformExit);
        p.debug = toInt(hashMap.get("debug"), p.debug);
        p.loginType = toInt(hashMap.get("loginType"), p.loginType);
        p.silentLogin = toInt(hashMap.get("silentLogin"), p.silentLogin);
        p.appkey = toStr(hashMap.get("appkey"), p.appkey);
        p.appid = toStr(hashMap.get("appid"), p.appid);
        p.agreementUrl = toStr(hashMap.get("agreementUrl"), p.agreementUrl);
        p.privacyUrl = toStr(hashMap.get("privacyUrl"), p.privacyUrl);
        p.tencentSdkAppId = toStr(hashMap.get("tencentSdkAppId"), p.tencentSdkAppId);
        p.guangAppid = toStr(hashMap.get("guangAppid"), p.guangAppid);
        p.guangAppkey = toStr(hashMap.get("guangAppkey"), p.guangAppkey);
        p.guaranteedRewordId = toStr(hashMap.get("guaranteedRewordId"), p.guaranteedRewordId);
        return p;
    }

    private static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static String toStr(String value, String def) {
        return value == null ? def : value;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public void setUsesdk(int usesdk) {
        this.usesdk = usesdk;
    }

    public void setIsSplashShow(int isSplashShow) {
        this.isSplashShow = isSplashShow;
    }

    public void setUsePlatformExit(int usePlatformExit) {
        this.usePlatformExit = usePlatformExit;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getDebug() {
        return debug;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getSilentLogin() {
        return silentLogin;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getTencentSdkAppId() {
        return tencentSdkAppId;
    }

    public String getGuangAppid() {
        return guangAppid;
    }

    public String getGuangAppkey() {
        return guangAppkey;
    }

    public String getGuaranteedRewordId() {
        return guaranteedRewordId;
    }
}
