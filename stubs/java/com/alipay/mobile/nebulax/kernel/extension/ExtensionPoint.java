/* Stand-in for the NebulaX engine library: ExtensionPoint. */
package com.alipay.mobile.nebulax.kernel.extension;

import com.alipay.mobile.nebulax.kernel.extension.resolver.ResultResolver;
import com.alipay.mobile.nebulax.kernel.node.Node;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/** ExtensionPoint. */
public class ExtensionPoint<T> {
    private final Class<T> type;
    private Node node;
    private Object defaultValue;
    private ResultResolver resolver;

    private ExtensionPoint(Class<T> type) {
    this.type = type;
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
    return new ExtensionPoint<>(type);
    }

    public ExtensionPoint<T> node(Node node) {
    this.node = node;
    return this;
    }

    public ExtensionPoint<T> defaultValue(Object value) {
    this.defaultValue = value;
    return this;
    }

    public ExtensionPoint<T> resolve(ResultResolver resolver) {
    this.resolver = resolver;
    return this;
    }

    /**
    * A caller of the point. No extensions are installed here, so each call gives the resolver's
    * answer on no results, else the default value, else null / false / 0.
    */
    @SuppressWarnings("unchecked")
    public T create() {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
    if (method.getDeclaringClass() == Object.class) {
    return "toString".equals(method.getName()) ? "ExtensionPoint(" + type.getSimpleName() + ")"
    : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : proxy == args[0];
    }
    Object result = null;
    if (resolver != null) {
    result = resolver.resolve(new ArrayList<>());
    }
    if (result == null) {
    result = defaultValue;
    }
    Class<?> rt = method.getReturnType();
    if (result == null && rt.isPrimitive() && rt != void.class) {
    return rt == boolean.class ? Boolean.FALSE : rt == long.class ? 0L : rt == float.class ? 0f : rt == double.class ? 0d : 0;
    }
    return rt == void.class ? null : result;
    }
    });
    }
}
