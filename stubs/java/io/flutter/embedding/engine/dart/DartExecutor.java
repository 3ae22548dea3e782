/* Stand-in for Flutter's DartExecutor: no Dart VM; it is the engine's in-process BinaryMessenger. */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's messenger. It runs no Dart code; it keeps the channel handlers and delivers method
 * calls to them in process.
 */
public class DartExecutor implements BinaryMessenger {
    private final ConcurrentHashMap<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public boolean deliverMethodCall(String channel, String method, Object arguments, MethodChannel.Result result) {
        // Unlike Flutter's DartExecutor, which sends messages through the engine to Dart code,
        // this stub hands the call straight to the Java handler registered for the channel, on the
        // caller's thread.
        MethodChannel.MethodCallHandler handler = channel == null ? null : handlers.get(channel);
        if (handler == null) {
            if (result != null) {
                result.notImplemented();
            }
            return false;
        }
        MethodChannel.Result reply = result != null ? result : new MethodChannel.Result() {
            @Override public void success(Object value) { }
            @Override public void error(String code, String message, Object details) { }
            @Override public void notImplemented() { }
        };
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            reply.error("error", e.getMessage(), trace.toString());
        }
        return true;
    }
}
