/* Stand-in for Flutter's BinaryMessenger: an in-process channel registry; calls are delivered as MethodCalls, no codec. */
package io.flutter.plugin.common;

/**
 * Carries method calls between the host and the (absent) Dart side. The stand-in has no Dart VM
 * and no message codec: a {@link MethodChannel} registers its handler here under the channel name,
 * and {@link #deliverMethodCall} hands a call to that handler directly, on the calling thread.
 */
public interface BinaryMessenger {

    /** Registers the handler of a channel; null removes it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Calls the handler registered for {@code channel} with a {@link MethodCall} of this method name
     * and arguments; its answer goes to {@code result}. With no handler the call answers
     * {@link MethodChannel.Result#notImplemented()}; an exception thrown by the handler answers
     * {@link MethodChannel.Result#error}. Returns whether a handler took the call.
     */
    boolean deliverMethodCall(String channel, String method, Object arguments, MethodChannel.Result result);
}
