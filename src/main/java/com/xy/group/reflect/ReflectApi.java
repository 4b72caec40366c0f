package com.xy.group.reflect;

import android.text.TextUtils;

import com.xy.group.util.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类，用于反射Obj方法
 */
public class ReflectApi {

    /**
     * 利用反射获取SDK方法
     * @param cls 类名（全路径）
     * @return 对象
     */
    public static Object invokeGetInstance(String cls) {
        // A null or empty class name returns null without logging.
        if (TextUtils.isEmpty(cls))
            return null;
        try {
            LogUtils.w("invokeGetInstance-->" + cls);
            return Class.forName(cls).newInstance();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 利用反射调用SDK的方法
     * @param obj 调用方法的对象
     * @param method 方法名
     * @param parameterTypes 参数类型
     * @param paramValues 参数值
     * @return 方法返回的值
     */
    public static Object invokeMethod(Object obj, String method, Class[] parameterTypes, Object[] paramValues) {
        // obj must be non-null; getClass runs before the try, so null throws NullPointerException
        // to the caller.
        Class aClass = obj.getClass();
        try {
            // getMethod finds public methods, inherited ones included; when it finds none or can't
            // call it, the code retries with getDeclaredMethod, which also finds non-public methods but only those
            // declared on the class itself.
            Method m = aClass.getMethod(method, parameterTypes);
            m.setAccessible(true);
            return m.invoke(obj, paramValues);
        } catch (InvocationTargetException e) {
            // The method ran and threw: it is not run a second time.
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method m = aClass.getDeclaredMethod(method, parameterTypes);
                m.setAccessible(true);
                return m.invoke(obj, paramValues);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // null means failure, a void method or a null result alike; callers cannot tell them
        // apart.
        return null;
    }

    /**
     * 利用反射调用SDK的方法
     * @param cls 类名（全路径）
     * @param method 方法名
     * @param parameterTypes 参数类型
     * @param paramValues 参数值
     * @return 方法返回的值
     */
    public static Object invokeMethod(String cls, String method, Class[] parameterTypes, Object[] paramValues) {
        Class aClass = null;
        Object obj = null;
        try {
            // A new instance is made on every call, which needs an accessible no-arg constructor.
            obj = Class.forName(cls).newInstance();
            aClass = obj.getClass();
            Method m = aClass.getMethod(method, parameterTypes);
            m.setAccessible(true);
            return m.invoke(obj, paramValues);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException e) {
            try {
                Method m = aClass.getDeclaredMethod(method, parameterTypes);
                m.setAccessible(true);
                return m.invoke(obj, paramValues);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }
}
