/* Stand-in for Flutter's FlutterPlugin: a plugin attached to an engine through a binding. */
package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * A plugin; the engine's plugin registry calls {@link #onAttachedToEngine} when it is added and
 * {@link #onDetachedFromEngine} when it is removed or the engine is destroyed.
 */
public interface FlutterPlugin {

    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /** What a plugin gets from its engine. */
    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        /** The engine's messenger, on which the plugin opens its channels. */
        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}
