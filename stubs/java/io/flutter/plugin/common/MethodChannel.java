/* Stand-in for Flutter's MethodChannel: names a channel on a BinaryMessenger and routes calls to its handler. */
package io.flutter.plugin.common;

/**
 * A named channel of method calls. {@link #setMethodCallHandler} registers the handler on the
 * messenger, which then delivers calls to it (see {@link BinaryMessenger#deliverMethodCall}).
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        if (messenger == null || name == null) {
            throw new IllegalArgumentException("messenger and name must not be null");
        }
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of this channel's calls; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    /** Handles the calls of a channel. */
    public interface MethodCallHandler {
        /** Handles one call; the answer goes to {@code result}, now or later. */
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one method call: exactly one of its methods is called. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
