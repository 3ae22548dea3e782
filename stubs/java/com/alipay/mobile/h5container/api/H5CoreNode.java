/* Stand-in for the H5 container (Nebula): a node (page) that owns plugins. */
package com.alipay.mobile.h5container.api;

/**
 * A container node that plugins are attached to; a page is one.
 */
public interface H5CoreNode {

    /** The plugins of this node. */
    H5PluginManager getPluginManager();
}
