/*
 * String keys shared by the storage code: the names of the two SharedPreferences files, the keys
 * used inside them, and the field names of each saved login record. BaseCache opens its files
 * under KEY_SHARED_PRE_SDK_SET and KEY_SHARED_PRE_SDK_LOGIN. In the login file it keeps every
 * record under KEY_LOGIN_ALL and the default one under KEY_LOGIN_DEF. Its generated encryption key
 * is stored under KEY_PRE_AES.
 */
package com.xy.group.config;

public class KeyConfig {
    /*存储登录mapKey*/
    public static final String KEY_SHARED_PRE_SDK_LOGIN = "xysdk_group_pre_login";
    /*存储设置mapKey*/
    public static final String KEY_SHARED_PRE_SDK_SET = "xysdk_group_pre_setting";
    /*存储登录rKey*/
    public static final String KEY_LOGIN_ALL = "all";
    /*默认登录数据Key*/
    public static final String KEY_LOGIN_DEF = "def";
    /*是否autoLog*/
    public static final String KEY_DEBUG = "key_debug";
    /*是否xysdk渠道*/
    public static final String KEY_PRE_IS_XYSDK = "key_is_xysdk";
    /*SP加密Key*/
    public static final String KEY_PRE_AES = "key_sign";
    /*initRsp*/
    public static final String KEY_PRE_AES_JSON_DYNAMIC = "key_dynamic";
    /*OAID*/
    public static final String KEY_PRE_AES_OAID = "device_oaid";
    /*安装成功*/
    public static final String KEY_PRE_INSTALL = "key_install";
     /*充值参数数据key*/
    public static final String KEY_PRE_PAY_PARAMS = "key_pay_params";
    /*充值提交成功orderid反馈*/
    public static final String KEY_PRE_PAY_ORDERID = "key_pay_orderid";
     /*动态权限*/
    public static final String RESULT_PERMISSIONS = "result_permissions";
    public static final String SHARE_CONTENT = "share_content";
    public static final String JSON_USER_INFO = "user_info";
    public static final String U_USER_ID = "uid";




    /*-----------------------存储数据-----------------------*/
    public static final String AES_KEY = "111111";
    /*----------登录配置表*/
    public static final String ACCOUNT_USERINFO = "account_userinfo";
    /**
     * BaseCache.clearPREloginDefPwd removes only this field from the default record and keeps the
     * rest.
     */
    public static final String C_USER_PASSWORD = "user_password";
    /**
     * Parsed as a yyyy-MM-dd HH:mm:ss string to list saved logins newest first; an empty value
     * counts as 0.
     */
    public static final String C_TIME = "time";
}
