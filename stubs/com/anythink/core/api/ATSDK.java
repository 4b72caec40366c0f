package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for TopOn's ATSDK: keeps the app id and key it is started with; no ad network is
 * reached.
 */
public class ATSDK {
    private static boolean networkLogDebug;
    public static String appId;
    public static String appKey;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /** Reports this device's android id and model, on the main thread. */
    public static void testModeDeviceInfo(Context context, final DeviceInfoCallback callback) {
        final JSONObject info = new JSONObject();
        try {
            info.put("android_id", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            info.put("model", Build.MODEL);
        } catch (JSONException e) {
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.deviceInfo(info.toString());
            }
        });
    }

    public static void init(Context context, String appId, String appKey, ATNetworkConfig config) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        if (networkLogDebug) {
            Log.d("ATSDK", "init appId=" + appId + ", networks=" + config.initConfigList.size());
        }
    }
}
