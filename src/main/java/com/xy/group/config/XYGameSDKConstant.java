package com.xy.group.config;

/**
 * Cache directory names begin and end with a slash, so they can be appended to a base path.
 */
public class XYGameSDKConstant {

    //更新失败，保存apk 地址
    public static final String APK_CACHE = "/xysdk/";
    //更新成功备份apk 地址
    public static final String APK_DONE = "/xysdk/done/";
    //存储bitmap 缓存地址
    public static final String BITMAP_CACHE = "/xysdk_bitmap/";

    //xySdkVersion
    public static final String sdkVersion = "1.1.2";


}
