/*
 * Reads and writes single int, boolean, String and long values in a private SharedPreferences file
 * chosen by name, looking the file up again on every call. Each getter returns defValue when the
 * key is absent; each setter commits synchronously, so the value is on disk when it returns.
 */
package com.xy.group.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefController {

    /**
     * A key stored with another type makes getInt throw ClassCastException rather than return
     * defValue.
     */
    public static int getIntData(String name, Context context, String key,
                                 int defValue) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return prefs.getInt(key, defValue);
    }

    /**
     * commit writes to disk before returning, so calls from the main thread wait for the write.
     */
    public static void putIntData(String name, Context context, String key,
                                  int value) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static boolean getBooleanData(String name, Context context,
                                         String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public static void putBooleanData(String name, Context context, String key,
                                      boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static String getStringData(String name, Context context,
                                       String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // defValue may be null, and is then what a missing key returns.
        return prefs.getString(key, defValue);
    }

    public static void putStringData(String name, Context context, String key,
                                     String value) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static long getLongData(String name, Context context, String key,
                                   long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // Int and long are separate stored types: a value saved with putIntData cannot be read
        // back with getLongData.
        return prefs.getLong(key, defValue);
    }

    public static void putLongData(String name, Context context, String key,
                                   long value) {
        SharedPreferences prefs = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        edit.commit();
    }

}
