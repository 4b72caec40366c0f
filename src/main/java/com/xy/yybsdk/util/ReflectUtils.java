/*
 * Resolves resource names to integer IDs at runtime through the package's own Resources, so code
 * can look up views, layouts, styles and drawables by string. Each helper returns 0 when the name
 * is not found, since getIdentifier does so, and also when the lookup throws.
 */
package com.xy.yybsdk.util;

import android.content.Context;
import android.util.Log;

public class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    /**
     * Looks up keyName in the "id" type; callers must treat 0 as not found.
     */
    public static int getIDResId(Context context, String keyName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(keyName,"id",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"获取string资源ID失败" + keyName);
        }
        return id;
    }

    public static int getLayoutResId(Context context, String keyName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(keyName,"layout",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"获取layout资源ID失败" + keyName);
        }
        return id;
    }

    public static int getStyleResId(Context context, String keyName) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(keyName,"style",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"获取style资源ID失败" + keyName);
        }
        return id;
    }

    /**
     * Unlike the other helpers, a failure here is only printed as a stack trace and not logged
     * under TAG.
     */
    public static int getDrawableResId(Context context, String key) {
        int id = 0;
        try {
            id = context.getResources().getIdentifier(key,"drawable",
                    context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

}
