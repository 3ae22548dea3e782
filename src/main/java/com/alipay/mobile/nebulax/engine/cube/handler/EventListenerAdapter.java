/*
 * Forwards engine-side event notifications to the host's event tracker. Each call logs the event,
 * pulls the app and page instance ids out of the parameter map, and resolves them to a kernel node
 * through CubeUtils. It then records the event as a "cube_internal" behavior event against that
 * node, carrying the event type, sub type and message.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.Event;
import com.alipay.mobile.nebulax.kernel.track.EventAttr;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.antfin.cube.platform.handler.ICKEventListener;

import java.util.Map;

public class EventListenerAdapter implements ICKEventListener {
    private static final String logTag = NXLogger.makeLogTag(EventListenerAdapter.class);

    @Override
    public void event(String eventType, String subType, String message,
                      Map<String, Object> params) {
        NXLogger.d(logTag, "eventType " + eventType + ", subType " + subType + ", message " + message + ", params" + params);

        String appInstanceID = null;
        String pageInstanceId = null;
        // With a null map both ids stay null and are still passed to findNode. Non-string values
        // are turned into ids through toString.
        if (params != null) {
            Object appObj = params.get("PARAM_KEY_APP_INSTANCE");
            appInstanceID = appObj != null ? appObj.toString() : null;
            Object pageObj = params.get("PARAM_KEY_PAGE_INSTANCE");
            pageInstanceId = pageObj != null ? pageObj.toString() : null;
        }
        // The node may come back null. The tracker is still called with it, so events are recorded
        // even when no matching node is found.
        Node targetNode = CubeUtils.findNode(appInstanceID, pageInstanceId);
        NXLogger.d(logTag, "TargetNode: " + targetNode);

        Event.Behavior event = new Event.Behavior("cube_internal");
        event.setType(eventType)
                .setParam(subType)
                .putAttr(EventAttr.Key_message, message);
        NXProxy.get(EventTracker.class).event(targetNode, event);
    }

}
