/*
 * Looks up the app label and resource ids of several types by name in the app's own package,
 * returning null or 0 instead of throwing.
 */
package com.xy.group.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ResUtil {

    /**
     * 获取应用名称
     *
     * @param context
     * @return
     */
    public static String getAppName(Context context) {
        // A null context and any failure, such as a label given as a literal string so labelRes is
        // 0, both give null.
        if (context == null) return null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The label is resolved through its resource id, so the name follows the current
            // locale's resources.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Throwable e) {
            LogUtils.e("getAppName >> e: " + e.toString());
        }
        return null;
    }

    /**
     * 获取布局文件资源ID
     *
     * @param context
     * @param name
     * @return
     */
    public static int getLayoutResId(Context context, String name) {
        try {
            // getIdentifier gives 0 for an unknown name; the catch covers only exceptions and also
            // returns 0.
            return context.getResources().getIdentifier(name, "layout",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same pattern as getLayoutResId for color, id and style resources; callers must check for 0
     * before using the result.
     */
    public static int getColorResId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "color",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdResId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "id",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getStyleResId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "style",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


}
