/*
 * Starts the OAID module by loading its class by name, creating it with the no-argument
 * constructor and calling initApp(Application) through ReflectApi; if the class is absent, the
 * error is printed and startup continues.
 */
package com.xy.group.reflect;

import android.app.Application;

import com.xy.group.util.LogUtils;

/**
 * OAID SDK
 */
public class ReflectOaid {

    public static void invokeMsaSDK(Application app) {
        String className = "com.xy.sdk.oaid.MsaSDK";
        LogUtils.d("ReflectOaid ---> className: " + className);
        try {
            ReflectApi.invokeMethod(Class.forName(className).newInstance(), "initApp", new Class[]{Application.class}, new Object[]{app});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

}
