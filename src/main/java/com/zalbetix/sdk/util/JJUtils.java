package com.zalbetix.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资源id按名称查找（包名为context的包名）及常用小工具
 */
public class JJUtils {

    private static long lastClickTime;

    private static int getResId(Context context, String name, String type) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIDResId(Context context, String name) {
        return getResId(context, name, "id");
    }

    public static int getLayoutResId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getStyleResId(Context context, String name) {
        return getResId(context, name, "style");
    }

    public static int getDrawableResId(Context context, String name) {
        return getResId(context, name, "drawable");
    }

    public static int getColorResId(Context context, String name) {
        return getResId(context, name, "color");
    }

    public static int getAnimResId(Context context, String name) {
        return getResId(context, name, "anim");
    }

    /**
     * 当前时间，格式与登录记录排序所用的一致：yyyy-MM-dd HH:mm:ss
     */
    public static String getSimpleDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA).format(new Date());
    }

    /**
     * 500毫秒内的再次点击视为重复点击
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        if (lastClickTime > 0 && time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
