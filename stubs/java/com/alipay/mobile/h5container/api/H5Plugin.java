/* Stand-in for the H5 container (Nebula): a JSAPI plugin. */
package com.alipay.mobile.h5container.api;

/**
 * A JSAPI handler. The container calls onInitialize and onPrepare once, then for each action
 * named in the filter first interceptEvent and, if no plugin took it, handleEvent.
 */
public interface H5Plugin {

    void onInitialize(H5CoreNode node);

    void onPrepare(H5EventFilter filter);

    void onRelease();

    /** Returns true when the event was handled. */
    boolean handleEvent(H5Event event, H5BridgeContext context);

    /** Returns true when the event was taken and must not go further. */
    boolean interceptEvent(H5Event event, H5BridgeContext context);

    /** Names of events the container sends to pages. */
    final class CommonEvents {
        public static final String H5_RESOURCE_LOST = "h5ResourceLost";
        public static final String H5_DEV_NETWORK_SRART = "h5DevNetworkStart";
        public static final String H5_DEV_NETWORK_FINISH = "h5DevNetworkFinish";
        public static final String H5_AL_NETWORK_PERFORMANCE_ERROR = "h5AlNetworkPerformanceError";

        private CommonEvents() {
        }
    }
}
