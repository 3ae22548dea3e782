/* Stand-in for Flutter's engine PluginRegistry: the plugins attached to one engine. */
package io.flutter.embedding.engine.plugins;

/**
 * The plugins of one engine, one per class.
 */
public interface PluginRegistry {
    /** Attaches the plugin (calls its onAttachedToEngine) unless one of its class is already there. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches the plugin of this class (calls its onDetachedFromEngine). */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches every plugin. */
    void removeAll();
}
