/*
 * Forwards game-side ad calls to a GameApp class that is loaded by name, so the ad module can be
 * absent at build time. Each method builds a fresh GameApp through its no-argument constructor and
 * passes the arguments to ReflectApi.invokeMethod with an exact parameter-type list, so the target
 * must declare a method with that name and those types. Loading and construction failures are
 * printed and dropped, and ReflectApi drops invocation failures too, so none of these methods
 * throws or reports failure.
 */
package com.xy.group.reflect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYAdResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import org.json.JSONObject;

/**
 * 广告sdk
 */
public class ReflectAd {
    public static void invokeDestroy(Context context) {
        try {
            // A new instance is made for each call, so instance fields set by initApp or init are
            // not seen here; only state the target keeps outside its instance can link the calls.
            ReflectApi.invokeMethod(Class.forName("com.veldaza.ad.GameApp").newInstance(), "onDestroy", new Class[]{Context.class}, new Object[]{context});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeGameAPP(Application app, InitParams params) {
        try {
            LogUtils.d("------invokeGameApp------");
            ReflectApi.invokeMethod(Class.forName("com.veldaza.ad.GameApp").newInstance(), "initApp", new Class[]{Application.class, InitParams.class}, new Object[]{app, params});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeGameAdv(Context mactivity,String types, String advid, JSONObject jsonObject,XYAdResultListener xyResultListener) {
        try {
            // The Class array and the Object array must stay in the same order: Context, ad type,
            // ad id, JSON extras, then the listener.
            ReflectApi.invokeMethod(Class.forName("com.veldaza.ad.GameApp").newInstance(), "GameAdv", new Class[]{Context.class,String.class,String.class, JSONObject.class,XYAdResultListener.class}, new Object[]{mactivity,types,advid,jsonObject,xyResultListener});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokecloseBanner(Context mactivity) {
        try {
            ReflectApi.invokeMethod(Class.forName("com.veldaza.ad.GameApp").newInstance(), "closeBanner", new Class[]{Context.class}, new Object[]{mactivity});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    public static void invokeGameInit(Activity mactivity, Context mContext, String channelid) {
        try {
            // The target must declare exactly (Activity, Context, String), because reflective
            // lookup does not match supertypes, so a target taking (Context, Context, String) is
            // not found.
            ReflectApi.invokeMethod(Class.forName("com.veldaza.ad.GameApp").newInstance(), "init", new Class[]{Activity.class, Context.class, String.class}, new Object[]{mactivity, mContext, channelid});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
