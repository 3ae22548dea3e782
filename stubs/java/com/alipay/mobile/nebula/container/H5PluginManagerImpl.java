/* Stand-in for the H5 container (Nebula): plugins of one page and event routing. */
package com.alipay.mobile.nebula.container;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5PluginManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a page's plugins: the registered plugin classes (created by name, picked up again
 * before each call so late registrations count) and the ones registered on the page. An event
 * goes to each plugin whose filter has the action: interceptEvent first, then handleEvent.
 */
public class H5PluginManagerImpl implements H5PluginManager {
    private static final String TAG = "H5PluginManager";
    private final H5CoreNode node;
    private final List<H5Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<H5Plugin, H5EventFilter> filters = new ConcurrentHashMap<>();
    private final Set<String> loadedClasses = new HashSet<>();
    private volatile boolean released;

    public H5PluginManagerImpl(H5CoreNode node) {
        this.node = node;
    }

    @Override
    public boolean register(H5Plugin plugin) {
        if (plugin == null || released || plugins.contains(plugin)) {
            return false;
        }
        H5EventFilter filter = new H5EventFilter();
        try {
            plugin.onInitialize(node);
            plugin.onPrepare(filter);
        } catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "plugin setup failed: " + plugin, t);
            return false;
        }
        filters.put(plugin, filter);
        plugins.add(plugin);
        return true;
    }

    /** Creates the registered plugin classes not created yet. */
    public synchronized void loadRegisteredPlugins() {
        for (H5Container.PluginEntry entry : H5Container.getRegisteredPlugins()) {
            if (loadedClasses.add(entry.className)) {
                H5Plugin plugin = H5Container.instantiate(entry.className);
                if (plugin != null) {
                    register(plugin);
                }
            }
        }
    }

    /** Routes event; sends an error through context when no plugin handles it. */
    public boolean dispatch(H5Event event, H5BridgeContext context) {
        if (released) {
            context.sendError(1, "page released");
            return false;
        }
        loadRegisteredPlugins();
        String action = event.getAction();
        for (H5Plugin plugin : plugins) {
            if (accepts(plugin, action)) {
                try {
                    if (plugin.interceptEvent(event, context)) {
                        return true;
                    }
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, "interceptEvent " + action, t);
                }
            }
        }
        for (H5Plugin plugin : plugins) {
            if (accepts(plugin, action)) {
                try {
                    if (plugin.handleEvent(event, context)) {
                        return true;
                    }
                } catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, "handleEvent " + action, t);
                }
            }
        }
        context.sendError(1, "not implemented: " + action);
        return false;
    }

    private boolean accepts(H5Plugin plugin, String action) {
        H5EventFilter filter = filters.get(plugin);
        return filter != null && filter.hasAction(action);
    }

    /** Calls onRelease on every plugin and drops them. */
    public void release() {
        released = true;
        for (H5Plugin plugin : plugins) {
            try {
                plugin.onRelease();
            } catch (Throwable t) {
                LoggerFactory.getTraceLogger().error(TAG, "onRelease", t);
            }
        }
        plugins.clear();
        filters.clear();
    }
}
