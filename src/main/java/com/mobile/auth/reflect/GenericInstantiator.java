/*
 * Creates instances of the class given as the type argument of a subclass's generic superclass, so
 * it is used through a subclass (for example an anonymous one) that fixes T. The constructor
 * resolves that class once and caches its no-argument constructor. newInstance then calls that
 * constructor reflectively on each call and returns null whenever no instance could be made.
 */
package com.mobile.auth.reflect;

import com.mobile.auth.gatewayauth.GatewayAuthExceptionReporter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericInstantiator<T> {

    private Class genericClass;

    private Constructor<T> constructor;

    @SuppressWarnings("unchecked")
    protected GenericInstantiator() {
        // getClass() is the runtime subclass, so its generic superclass carries the actual type
        // argument; a raw subclass gives a plain Class here and falls back to Object.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) superClass).getActualTypeArguments();
            if (typeArguments.length > 0) {
                // A parameterized argument such as List<String> is a ParameterizedType, not a
                // Class, so it also falls back to Object.
                if (typeArguments[0] instanceof Class) {
                    genericClass = (Class) typeArguments[0];
                } else {
                    genericClass = Object.class;
                }
            } else {
                genericClass = Object.class;
            }
        } else {
            genericClass = Object.class;
        }

        try {
            // Only a no-argument constructor is looked up; if there is none, the field stays null
            // and newInstance returns null.
            constructor = genericClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public T newInstance() {
        T obj = null;
        try {
            if (constructor != null) {
                try {
                    // Lets private or package-private no-argument constructors be called.
                    constructor.setAccessible(true);
                    obj = (T) constructor.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable t) {
            GatewayAuthExceptionReporter.report(t);
        }
        return obj;
    }

}
