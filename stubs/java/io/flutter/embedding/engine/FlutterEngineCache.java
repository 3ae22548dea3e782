/* Stand-in for Flutter's FlutterEngineCache: engines kept under an id. */
package io.flutter.embedding.engine;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps engines under string ids so screens can share them.
 */
public final class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();

    private final Map<String, FlutterEngine> engines = new HashMap<>();

    private FlutterEngineCache() {
    }

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(String engineId) {
        return engines.containsKey(engineId);
    }

    public synchronized FlutterEngine get(String engineId) {
        return engines.get(engineId);
    }

    /** Keeps the engine under this id; null removes the id. */
    public synchronized void put(String engineId, FlutterEngine engine) {
        if (engine == null) {
            engines.remove(engineId);
        } else {
            engines.put(engineId, engine);
        }
    }

    public synchronized void remove(String engineId) {
        engines.remove(engineId);
    }

    public synchronized void clear() {
        engines.clear();
    }
}
