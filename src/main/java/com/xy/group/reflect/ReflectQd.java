/*
 * Creates the platform SDK object and runs its app-level setup by reflection. initXY builds the
 * class through its public (Context, XYResultListener) constructor and returns it only when it
 * implements PlatformSDK; any failure yields null. invokeXYAPP loads a separate class with its
 * no-argument constructor and calls initApp(Application, InitParams).
 */
package com.xy.group.reflect;

import android.app.Application;
import android.content.Context;

import com.xy.group.platform.PlatformSDK;
import com.xy.group.util.LogUtils;
import com.xy.group.xysdk.callback.XYResultListener;
import com.xy.group.xysdk.model.init.InitParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 平台SDK
 */
public class ReflectQd {

    public static PlatformSDK initXY(Context context, XYResultListener listener) {
        // 通过反射得到sdk的实例
        Object object = invoke("com.xy.sdk.platform.XY", context, listener);
        LogUtils.w("PlatformSDK Object ---> " + object);
        // instanceof is false for null, so a failed invoke also ends in the null return, and
        // callers must check for null.
        if (object instanceof PlatformSDK) {
            return (PlatformSDK) object;
        }
        return null;
    }

    /**
     * 利用反射实例化平台SDK
     * @param cls 类名（全路径）
     * @param context 需要传递过去的Context
     * @param listener 需要传递过去的SDK回调
     * @return SDK实例对象
     */
    public static Object invoke(String cls, Context context, XYResultListener listener) {
        try {
            Class platformClass = Class.forName(cls);
            Class[] constructorArgs = new Class[2];
            constructorArgs[0] = Context.class;
            constructorArgs[1] = XYResultListener.class;
            Object[] constructorParams = new Object[2];
            constructorParams[0] = context;
            constructorParams[1] = listener;
            Constructor con =
                    platformClass.getConstructor(constructorArgs);
            return con.newInstance(constructorParams);
        } catch (NoSuchMethodException e) {
            LogUtils.w("NoSuchMethodException=" + e);
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            LogUtils.w("IllegalAccessException=" + e);
            e.printStackTrace();
        } catch (InstantiationException e) {
            LogUtils.w("InstantiationException=" + e);
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // getTargetException logs the exception thrown inside the constructor itself, rather
            // than the reflective wrapper.
            LogUtils.w("InvocationTargetException=" + e.getTargetException());
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtils.w("ClassNotFoundException=" + e);
            e.printStackTrace();
        }
        return null;
    }

    public static void invokeXYAPP(Application app, InitParams params) {
        LogUtils.w("ReflectQd ---> invokeXYAPP");
        // 通过反射调用平台initApp方法
        try {
            // Unlike invoke above, this path keeps no instance: it is built, initApp is called on
            // it, and it is dropped.
            ReflectApi.invokeMethod(Class.forName("com.xy.sdk.platform.XYApp").newInstance(), "initApp", new Class[]{Application.class, InitParams.class}, new Object[]{app, params});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}
