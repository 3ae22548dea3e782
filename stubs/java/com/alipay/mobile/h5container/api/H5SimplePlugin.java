/* Stand-in for the H5 container (Nebula): a plugin with empty defaults. */
package com.alipay.mobile.h5container.api;

/**
 * H5Plugin whose methods do nothing and handle nothing; subclasses override what they need.
 */
public class H5SimplePlugin implements H5Plugin {

    @Override
    public void onInitialize(H5CoreNode node) {
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return false;
    }
}
