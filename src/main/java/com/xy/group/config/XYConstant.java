/*
 * Shared keys for game id values, device identifiers and stored preferences. ENTER_GAME and
 * NOTICE_MSG are mutable statics, and everything else is a final string. Many values match
 * SDKConstant, for example "appkey", "device_imei" and "login_cdata".
 */
package com.xy.group.config;

public class XYConstant {
    /**
     * Starts true and is not final, so it can be switched at run time.
     */
    public static boolean ENTER_GAME = true;//游戏状态为出日志使用
    public static final String LOGIN_TOKEN = "login_token";
    /**
     * Starts empty and is not final, so any code can replace it.
     */
    public static String NOTICE_MSG = "";
    /*Game app id/key*/
    public static final String XY_GAME_APPKEY = "appkey";
    public static final String XY_GAME_APPID = "appid";
    public static final String XY_GAME_CCHID = "cchid";
    public static final String XY_GAME_DEV = "dev";
    public static final String XY_GAME_IMEI = "device_imei";
    public static final String XY_GAME_MAC = "device_mac";
    public static final String XY_GAME_CDATA = "login_cdata";

    public static final String XY_GAME_MDID = "mdid";
    /**
     * 渠道oaid
     */
    public static final String XY_GAME_OIAD = "oiad";


    /**
     * 游戏信息数据文件
     */
    public static final String XY_GAME_CONFIG = "XYgame_config.xml";
    /**
     * 全局Prefers
     */
    public static final String XY_PREFS = "xygame_prefs";

    /*GoogleId 广告Id*/
    public static final String XY_GA_ID = "google_id";
    /*android Id 普通id*/
    public static final String XY_AZ_ID = "android_id";
    /*外网ip*/
    public static final String XY_OUT_IP = "out_ip";
    /**
     * 是否模拟器
     */
    public static final String XY_SIMULATOR = "simulator";
    /**
     * 动态权限提示条否
     */
    public static final String XY_PERMISSION_TM = "permission_tm";

}
