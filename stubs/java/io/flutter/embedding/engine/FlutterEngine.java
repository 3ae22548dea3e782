/* Stand-in for Flutter's FlutterEngine: no Dart VM or renderer; a messenger and a plugin registry. */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An engine without Dart code or rendering. It keeps an in-process messenger
 * ({@link #getDartExecutor()}) and a plugin registry ({@link #getPlugins()}): a plugin added there
 * is attached with a binding whose {@code getBinaryMessenger()} is that messenger.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Registry plugins = new Registry();

    /** The context is not kept: a plugin binding here carries only the messenger. */
    public FlutterEngine(Context context) {
    }

    /** The engine's messenger. */
    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** The engine's plugins. */
    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin. */
    public void destroy() {
        plugins.removeAll();
    }

    private final class Registry implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> attached = new LinkedHashMap<>();
        private final FlutterPlugin.FlutterPluginBinding binding = new FlutterPlugin.FlutterPluginBinding(dartExecutor);

        @Override
        public synchronized void add(FlutterPlugin plugin) {
            if (plugin == null || attached.containsKey(plugin.getClass())) {
                return;
            }
            attached.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding);
        }

        @Override
        public synchronized boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return attached.containsKey(pluginClass);
        }

        @Override
        public synchronized FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return attached.get(pluginClass);
        }

        @Override
        public synchronized void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = attached.remove(pluginClass);
            if (plugin != null) {
                plugin.onDetachedFromEngine(binding);
            }
        }

        @Override
        public synchronized void removeAll() {
            for (Class<? extends FlutterPlugin> pluginClass : new java.util.ArrayList<>(attached.keySet())) {
                remove(pluginClass);
            }
        }
    }
}
