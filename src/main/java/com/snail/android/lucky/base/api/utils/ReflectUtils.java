/*
 * Wraps Java reflection so callers can read a declared field, or call a declared instance or
 * static method, by name, including private members, without handling checked exceptions. Each
 * method finds the member with getDeclaredField or getDeclaredMethod, forces it accessible, then
 * reads or invokes it. Lookup, access and invocation failures are swallowed and null is returned,
 * so a null result cannot be told apart from a member that really holds or returns null.
 */
package com.snail.android.lucky.base.api.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * 获取成员变量值
     *
     * @param obj 类对象
     * @param fieldName 成员变量名
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        Object value = null;
        if (obj != null) {
            try {
                // getDeclaredField searches only the object's exact runtime class, so a field
                // inherited from a superclass is not found and the result stays null.
                Field field = obj.getClass().getDeclaredField(fieldName);
                // Required for private or package-private fields; without it field.get throws
                // IllegalAccessException, which would be swallowed and give null.
                field.setAccessible(true);
                value = field.get(obj);
            } catch (IllegalArgumentException | NoSuchFieldException | IllegalAccessException ignore) {
            }
        }
        return value;
    }

    /**
     * 调用方法，不带参数
     *
     * @param obj 类对象
     * @param methodName 方法名
     * @return 方法返回的对象
     */
    public static Object invokeMethod(Object obj, String methodName) {
        Object object = null;
        if (obj != null) {
            try {
                Method method = obj.getClass().getDeclaredMethod(methodName);
                method.setAccessible(true);
                // An exception thrown inside the target method arrives wrapped in
                // InvocationTargetException and is discarded, so the caller only sees null.
                object = method.invoke(obj);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException ignore) {
            }
        }
        return object;
    }

    /**
     * 调用方法，带参数
     *
     * @param obj 类对象
     * @param methodName 方法名
     * @param parameterTypes 参数类型数组
     * @param parameters 参数数组
     * @return 方法返回的对象
     */
    public static Object invokeMethod(Object obj, String methodName, Class[] parameterTypes, Object[] parameters) {
        Object object = null;
        if (obj != null) {
            try {
                // parameterTypes must match the declared signature exactly; a method taking int
                // needs int.class, not Integer.class, or the lookup throws NoSuchMethodException
                // and null is returned.
                Method method = obj.getClass().getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                object = method.invoke(obj, parameters);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException ignore) {
            }
        }
        return object;
    }

    /**
     * 调取类的静态方法，不带参数
     *
     * @param className 类的完整类名
     * @param methodName 方法名
     * @return 方法返回的对象
     */
    public static Object invokeStaticMethod(String className, String methodName) {
        Object object = null;
        try {
            // Class.forName initialises the class, so its static initialisers run before the
            // method is looked up.
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            // A static method is invoked with a null receiver.
            object = method.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
        return object;
    }

    /**
     * 调取类的静态方法，带参数
     *
     * @param className 类的完整类名
     * @param methodName 方法名
     * @param parameterTypes 参数类型数组
     * @param parameters 参数数组
     * @return 方法返回的对象
     */
    public static Object invokeStaticMethod(String className, String methodName, Class[] parameterTypes, Object[] parameters) {
        Object object = null;
        try {
            Class<?> clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            object = method.invoke(null, parameters);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
        }
        return object;
    }

    /**
     * 检查类型
     *
     * @param obj 类对象
     * @param className 需要检查的完整类名
     */
    public static boolean checkType(Object obj, String className) {
        // Compares the exact runtime class name, so a subclass instance or an interface name gives
        // false, unlike instanceof; a null object also gives false.
        return obj != null && obj.getClass().getName().equals(className);
    }
}
