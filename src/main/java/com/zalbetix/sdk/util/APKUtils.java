package com.zalbetix.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKUtils {

    /**
     * @return 1 已安装该包名的应用，0 未安装
     */
    public static int getAppInfo(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
