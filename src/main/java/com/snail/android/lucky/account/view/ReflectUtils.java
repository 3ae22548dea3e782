/*
 * Calls a static method by class and method name through reflection, with or without parameters.
 * It returns the method's result, or null when the method returns nothing or when the lookup or
 * call fails; failures are logged as a warning.
 */
package com.snail.android.lucky.account.view;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Method;

/**
 * @description 反射帮助类
 */
public class ReflectUtils {
    public static Object invokeStaticMethod(String className, String methodName) {
        Object retObj = null;
        try {
            Class<?> classType = Class.forName(className);

            // Finds only methods declared on that class itself, including private ones, but not
            // inherited ones; setAccessible allows calling non-public ones.
            Method method = classType.getDeclaredMethod(methodName);
            method.setAccessible(true);
            retObj = method.invoke(null);

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn("ReflectUtils", e);
        }
        return retObj;
    }

    public static Object invokeStaticMethod(String className, String methodName,
                                            Class[] parameterTypes, Object[] parameter) {
        Object retObj = null;
        try {
            Class<?> classType = Class.forName(className);

            Method method = classType.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            retObj = method.invoke(null, parameter);

        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn("ReflectUtils", e);
        }
        return retObj;
    }
}
