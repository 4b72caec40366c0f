/*
 * Shared constants: keys for login values and statistics parameters, file names, verification-code
 * types and event codes. Most are final strings. TT_APPID, TT_APPNAME and every EVENT_ code are
 * plain mutable statics, so any code can reassign them at run time and every later reader sees the
 * new value. Several values match constants in XYConstant, such as "appid", "dev", "xygame_prefs"
 * and "XYgame_config.xml", so both classes name the same stored entries and stay in step only if
 * changed together.
 */
package com.xy.group.config;

public class SDKConstant {
    /**
     * Starts at 0 and the empty string and keeps those values until some code assigns them.
     */
    public static int TT_APPID = 0;
    public static String TT_APPNAME = "";
    /* 登录用户ID*/
    public static final String LOGIN_USERID = "login_userid";
    /* 登录Token*/
    public static final String LOGIN_TOKEN = "login_token";
    /* 登录用户信息*/
    public static final String LOGIN_UINFO = "login_uinfo";
    /* 登录User名*/
    public static final String LOGIN_USERNAME = "login_username";
    /* 用户账号登录1 / 手机登录2*/
    public static final String LOGIN_UTYPE = "login_utype";
    /* 账号登录失败*/
    public static final int LOGIN_FAIL = 100;
    /* 统计参数*/
    public static final String APP_VERNO = "app_verno";
    public static final String APP_VER = "app_ver";
    public static final String DEV_MODEL = "dev_model";
    public static final String DEV_ID = "dev_id";
    public static final String DEV_BRAND = "dev_brand";
    public static final String OS_VER = "os_ver";
    public static final String SDK_VER = "sdk_ver";
    public static final String PKG_NAME = "pkg_name";
    public static final String AZ_ID = "az_id";
    public static final String NET = "net";
    public static final String MAC = "mac";
    public static final String XY_CLIENT_IP = "client_ip";
    public static final String WPI = "wpi";
    public static final String WOS = "os";
    public static final String HPI = "hpi";
    public static final String OAID = "az_oaid";
    public static final String AZ_IMEI = "az_imei";
    public static final String AZ_ADVID = "az_advid";
    public static final String TM = "tm";
    public static final String APP_DEV = "app_dev";
    public static final String SDK_INIT = "init";
    public static final String SDK_LOGIN = "login";
    public static final String SDK_PAY = "pay_order";
    public static final String USER_ACCOUNTNAME = "user_accountname";
    public static final String USER_PASSWORD = "user_accountpwd";
    /**
     * Names of the two JSON files and two text files; the XML config file name sits further down.
     */
    public static final String MULTI_CONFIG_FILE = "XYgame_sys.json";
    public static final String MULTI_EVENT_FILE = "XYgame_event.json";
    public static final String XY_DEVID_FILEPATH = "xy_Id.txt";
    public static final String XY_DEVIMEI_FILEPATH = "xy_Im.txt";
    /* 绑定手机Vcode*/
    public static final String BIND_PHONE_VCODE = "2";
    /* 找回密码Vcode*/
    public static final String FIND_PWD_VCODE = "3";
    /* Game app id/ key*/
    public static final String GAME_APPID = "appid";
    public static final String GAME_APPKEY = "appkey";
    /*APP启动*/
    public static String EVENT_INIT_SUCCESS = "1011";
    public static String EVENT_INIT_FAIL = "1010";
    /*显示注册*/
    public static String EVENT_SHOW_USERREGVIEW = "1021";
    public static String EVENT_SHOW_PHONEREGVIEW = "1031";
    /*显示登录*/
    public static String EVENT_SHOW_LOGINVIEW = "1041";
    /*打开/进入游戏*/
    public static String EVENT_LOGIN_ENTER = "1051";
    public static String EVENT_ENTER_GAME = "1071";
    /*登录成功/失败*/
    public static String EVENT_LOGIN_FAIL = "1060";
    public static String EVENT_LOGIN_SUCCESS = "1061";
    /*显示浮点*/
    public static String EVENT_CLICK_FLOAT = "1081";
    /*支付成功/失败/支付响应/支付*/
    public static String EVENT_ORDER_SUCCESS = "1101";
    public static String EVENT_PAY_SUCCESS = "1121";
    public static String EVENT_PAY_FAIL = "1120";
    public static String EVENT_PAY_ENTER = "1091";
    public static String EVENT_EXIT_ENTER = "1131";
    /*ios idfa*/
    public static final String IOS_IDFA = "ios_idfa";
    public static final String IOS_IDFV = "ios_idfv";
    /**
     * Same values as XYConstant.XY_PREFS and XYConstant.XY_GAME_CONFIG.
     */
    public static final String XY_PREFS = "xygame_prefs";
    public static final String XY_GAME_DEV = "dev";
    public static final String XY_GAME_CONFIG = "XYgame_config.xml";
    public static final String XY_VERSION_CONFIG = "XYgame_info";
    public static final String XY_GAME_IMEI = "device_imei";
    public static final String XY_GAME_MAC = "device_mac";
    public static final String XY_GAME_OIAD = "oiad";
    /*用户代理*/
    public static final String XY_USER_AGENT = "user_agent";
    public static final String XY_GAME_CDATA = "login_cdata";
    public static final String XY_GAME_SIGN = "sign";

    /*保存图片Key*/
    public static final String XY_SAVE_IMG = "save_img";
}
