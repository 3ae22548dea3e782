/* Stand-in for the H5 container (Nebula): the plugin list of a page. */
package com.alipay.mobile.h5container.api;

/**
 * Holds the plugins of a page; events reach those whose filter names the action.
 */
public interface H5PluginManager {

    /** Adds a plugin (initialises and prepares it). Returns false if it was already there. */
    boolean register(H5Plugin plugin);
}
