/*
 * Reflection helpers that read a field or call a method by name on an object, or call a static
 * method on a class named by a string. Member lookups use getDeclaredField or getDeclaredMethod,
 * so only members declared directly on the runtime class are found, not inherited ones, and
 * setAccessible lets private members be reached. Apart from checkType, each helper catches its
 * listed reflection exceptions and returns null, so a caller cannot tell a missing member from a
 * member whose value or result is null.
 */
package com.snail.android.lucky.account.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Compares the exact runtime class name from getName, so an instance of a subclass does not
     * match, and a nested class must be given as "Outer$Inner". A null item gives false.
     */
    public static boolean checkType(Object item, String className) {
        if (item != null) {
            String itemClassName = item.getClass().getName();
            return itemClassName.equals(className);
        }
        return false;
    }

    public static Object getFieldValue(Object item, String fieldName) {
        Object value = null;
        if (item != null) {
            try {
                Class<?> itemClass = item.getClass();
                // A field declared only on a superclass throws NoSuchFieldException here, and the
                // method returns null.
                Field field = itemClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                value = field.get(item);
            } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
                //ignore
            }
        }
        return value;
    }

    public static Object invokeMethod(Object item, String methodName) {
        Object value = null;
        if (item != null) {
            try {
                Class<?> itemClass = item.getClass();
                Method itemMethod = itemClass.getDeclaredMethod(methodName);
                itemMethod.setAccessible(true);
                // An exception thrown by the target arrives wrapped in InvocationTargetException
                // and is swallowed, so a throwing method returns null just like a void or missing
                // one.
                value = itemMethod.invoke(item);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException e) {
                //ignore
            }
        }
        return value;
    }

    public static Object invokeMethod(Object item, String methodName, Class[] argsClass, Object[] args) {
        Object value = null;
        if (item != null) {
            try {
                Class<?> itemClass = item.getClass();
                // argsClass must match the declared parameter types exactly; a method taking int
                // is found with int.class, not Integer.class.
                Method itemMethod = itemClass.getDeclaredMethod(methodName, argsClass);
                itemMethod.setAccessible(true);
                value = itemMethod.invoke(item, args);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException e) {
                //ignore
            }
        }
        return value;
    }

    public static Object invokeStaticMethod(String className, String methodName) {
        Object value = null;
        try {
            // Class.forName loads and initialises the named class if it is not yet loaded.
            Class<?> itemClass = Class.forName(className);
            Method itemMethod = itemClass.getDeclaredMethod(methodName);
            itemMethod.setAccessible(true);
            // The receiver is null because the target is static.
            value = itemMethod.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException
                | IllegalAccessException | InvocationTargetException e) {
            //ignore
        }
        return value;
    }

    public static Object invokeStaticMethod(String className, String methodName, Class[] argsClass,
            Object[] args) {
        Object value = null;
        try {
            Class<?> itemClass = Class.forName(className);
            Method itemMethod = itemClass.getDeclaredMethod(methodName, argsClass);
            itemMethod.setAccessible(true);
            value = itemMethod.invoke(null, args);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalArgumentException
                | IllegalAccessException | InvocationTargetException e) {
            //ignore
        }
        return value;
    }
}
