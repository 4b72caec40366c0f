/*
 * Forwards analytics events to a tracking class that is loaded by name. The events cover app
 * startup, initialization, login and registration, role creation, level changes, purchases, ad
 * watching and the pause/resume lifecycle. Every method creates a new instance with the
 * no-argument constructor and calls the named method through ReflectApi.invokeMethod, passing
 * parallel arrays of parameter types and values. Failures to load or construct the class are
 * printed and dropped, and ReflectApi drops invocation failures, so callers get no signal when
 * tracking is missing. No state lives here: any link between initApp, init and later events has to
 * sit in the target class.
 */
package com.xy.group.reflect;

import android.app.Application;
import android.content.Context;

import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.model.init.InitEvent;

import java.util.HashMap;

/**
 * 统计sdk
 */
public class ReflectEvent {

    /**
     * Takes the Application, unlike init below, which takes a Context plus channel and app-type
     * strings; the two calls reach separate methods on the target.
     */
    public static void invokeEventApp(Application app, InitEvent emodel) {
        try {
            LogUtils.d("------invokeEventApp------");
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "initApp", new Class[]{Application.class, InitEvent.class}, new Object[]{app, emodel});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventCreateGameRole(HashMap<String, String> attrs) {
        try {
            // The declared type is HashMap.class, not Map.class, and reflective lookup matches
            // types exactly, so the target must declare a HashMap parameter.
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "eventCreateGameRole", new Class[]{HashMap.class}, new Object[]{attrs});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventInit(Context mContext, InitEvent emodel, String channelID, String appType) {
        try {
            // There are four types and four values in the same order; a mismatch in count or order
            // makes both lookups fail, and the call is then skipped silently.
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "init", new Class[]{Context.class, InitEvent.class, String.class,String.class}, new Object[]{mContext, emodel, channelID,appType});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Login and register each pass one prepared message string, which is built by the caller.
     */
    public static void invokeEventLogin(String loginmsg) {
        try {
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "eventLogin", new Class[]{String.class}, new Object[]{loginmsg});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventOnRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        try {
            // The context argument is not forwarded. requestCode is autoboxed into the Object
            // array and invoke unboxes it for the int.class parameter, so the target signature is
            // (int, String[], int[]).
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "onRequestPermissionsResult", new Class[]{int.class, String[].class, int[].class}, new Object[]{requestCode, permissions, grantResults});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventPause(Context mContext) {
        try {
            // Each pause and each resume builds its own instance, so the pair shares no instance
            // fields in the target.
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "onPause", new Class[]{Context.class}, new Object[]{mContext});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventPurchase(String ordersid, String productid, String productname, String price, String coinname, String coinnum, String extra) {
        try {
            // All seven purchase fields, including price and coin amount, are passed as strings,
            // so the type array lists String.class seven times to match.
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "eventPurchase", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, new Object[]{ordersid, productid, productname, price, coinname, coinnum, extra});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventRegister(String strregister) {
        try {
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "eventRegister", new Class[]{String.class}, new Object[]{strregister});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventResume(Context mContext) {
        try {
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "onResume", new Class[]{Context.class}, new Object[]{mContext});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeEventUpdateLevel(HashMap<String, String> attrs) {
        try {
            // This uses the same HashMap-typed lookup as role creation; null attrs still finds the
            // method, because lookup uses the declared types, not the values.
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "eventUpdateLevel", new Class[]{HashMap.class}, new Object[]{attrs});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeOnGameWatchRewardVideo(Context context) {
        try {
            // The ad-watching events take only a Context, so the target methods must match that
            // single-parameter signature.
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "onGameWatchRewardVideo", new Class[]{Context.class}, new Object[]{context});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeOnWatchAppAd(Context context) {
        try {
            ReflectApi.invokeMethod(Class.forName("com.xy.group.track.XYEvent").newInstance(), "onWatchAppAd", new Class[]{Context.class}, new Object[]{context});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
