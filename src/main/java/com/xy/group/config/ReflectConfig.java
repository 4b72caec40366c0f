/*
 * Fully qualified class names kept as strings, which the comments say are reached by reflection,
 * so these classes need not be present when this code is compiled.
 */
package com.xy.group.config;

public class ReflectConfig {
    //反射调渠道获取oaid sdk
    public static final String CLASS_CHANNEL_OAID_SDK = "com.xy.sdk.oaid.MsaSDK";
    //反射调渠道初始化sdk
    public static final String CLASS_CHANNEL_QD_SDK = "com.xy.sdk.platform.XY";
    //反射调渠道初始化Application
    public static final String CLASS_CHANNEL_QD_APP = "com.xy.sdk.platform.XYApp";
    //反射渠道广告统计sdk
    public static final String CLASS_CHANNEL_AD_APP = "com.veldaza.ad.GameApp";
    //反射调渠道初始化sdk
    public static final String CLASS_CHANNEL_XY = "com.zalbetix.group.XYChannel";
    //反射调渠道Event sdk
    public static final String CLASS_CHANNEL_EVENT_SDK = "com.xy.group.track.XYEvent";
}
