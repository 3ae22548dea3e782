/* Stand-in for Flutter's MethodCall: a method name and its arguments. */
package io.flutter.plugin.common;

import org.json.JSONObject;

import java.util.Map;

/**
 * One call on a {@link MethodChannel}: the method name and its arguments (usually a Map).
 */
public final class MethodCall {
    /** Name of the method called. */
    public final String method;
    /** Arguments of the call: null, a Map, a JSONObject or any single value. */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        if (method == null) {
            throw new IllegalArgumentException("method must not be null");
        }
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * The argument under {@code key} when the arguments are a Map or a JSONObject; null when there
     * are no arguments or no such key.
     *
     * @throws ClassCastException if the arguments are neither a Map nor a JSONObject
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        } else if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        } else if (arguments instanceof JSONObject) {
            Object value = ((JSONObject) arguments).opt(key);
            return value == JSONObject.NULL ? null : (T) value;
        } else {
            throw new ClassCastException("arguments are neither a Map nor a JSONObject");
        }
    }

    @Override
    public String toString() {
        return "MethodCall{" + method + ", " + arguments + "}";
    }
}
