/*
 * Looks up Android resource ids by name and inflates layouts from them, plus an orientation check.
 * The name-based methods go through getIdByName, which yields 0 both when getIdentifier finds
 * nothing and when it throws.
 */
package com.xy.group.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

public class LayoutUtil {

    /**
     * Searches the app's own package; getIdentifier returns 0 for an unknown name by itself, so
     * the catch and its warning log run only on an exception.
     */
    public static int getIdByName(String name, String type, Context context) {
        try {
            return context.getResources().getIdentifier(name,
                    type, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.w(" TYPE:" + type + ",RES:" + name + " NOT FOUND!");
            return 0;
        }
    }

    /**
     * Same lookup in an explicitly given package, logged at info level instead of warning.
     */
    public static int getIdByName(String name, String type, String packagename, Context context) {
        try {
            return context.getResources().getIdentifier(name,
                    type, packagename);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(" TYPE:" + type + ",RES:" + name + " NOT FOUND!");
            return 0;
        }
    }

    public static String getStringByName(String name, Context context) {
        int id = getIdByName(name, "string", context);
        // An id of 0 makes getString throw Resources.NotFoundException.
        return context.getString(id);
    }

    /**
     * Inflated with no parent, so the root's XML layout params are not applied until the view is
     * added to a container.
     */
    public static View inflate(Activity context, int layoutId) {
        return context.getLayoutInflater().inflate(layoutId, null);
    }

    public static View inflate(Activity context, String resName) {
        int layoutId = getIdByName(resName, "layout", context);
        return context.getLayoutInflater().inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId) {
        // The Context must be an Activity, or the cast throws ClassCastException.
        return ((Activity) context).getLayoutInflater().inflate(layoutId, null);
    }

    public static View inflate(Context context, String resName) {
        int layoutId = getIdByName(resName, "layout", context);
        return ((Activity) context).getLayoutInflater().inflate(layoutId, null);
    }

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
