/* Stand-in for the mPaaS host's (quinox) ReflectUtil. */
package com.alipay.mobile.quinox.utils;

import java.lang.reflect.Method;

/** Reflection helpers. */
public final class ReflectUtil {
    private ReflectUtil() {
    }

    /** Calls the named no-argument method (public or declared anywhere up the hierarchy) and returns its result. */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        Class<?> cls = target.getClass();
        while (cls != null) {
            try {
                Method method = cls.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
    }
}
