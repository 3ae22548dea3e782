/*
 * Turns engine exceptions into host error tracking and error extension callbacks. A null exception
 * is logged and ignored. Otherwise the app and page instance ids on the exception pick a node, and
 * CubeUtils maps the exception to an engine error type. An error record and a fatal event are
 * always tracked first. Only when a node exists is an EngineError built and handed to the
 * EngineErrorPoint extensions created for that node.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.extensions.error.EngineError;
import com.alipay.mobile.nebulax.engine.api.extensions.error.EngineErrorPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.error.EngineErrorType;
import com.alipay.mobile.nebulax.engine.api.model.EngineType;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.Event;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.antfin.cube.platform.handler.CKException;
import com.antfin.cube.platform.handler.ICKExceptionHandler;

public final class ExceptionHandlerAdapter implements ICKExceptionHandler {
    private static String logTag = "NebulaXEngine." + ExceptionHandlerAdapter.class.getSimpleName();

    @Override
    public final void error(CKException ex) {
        NXLogger.e(logTag, "cube error  " + ex);
        if (ex == null) {
            NXLogger.e(logTag, "cube null exception ");
            return;
        }

        Node node = CubeUtils.findNode(ex.getAppInstanceId(), ex.getPageInstanceId());
        EventTracker eventTracker = NXProxy.get(EventTracker.class);
        EngineErrorType engineErrorType = CubeUtils.toEngineErrorType(ex);

        // Both tracker calls happen before the node check, so failures with no resolvable node are
        // still reported. The fatal event passes the mapped type's value and the literal "7003" as
        // they stand.
        eventTracker.error(node, TrackId.Error_CubeEngine, ex.getTitle());
        eventTracker.event(node, new Event.Fatal(TrackId.CubeInternalException, ex.toString(), engineErrorType.value(), "7003"));

        // The extension point is bound to a node, so without one there is nowhere to dispatch the
        // EngineError.
        if (node == null) {
            NXLogger.e(logTag, "cube error  not exist node ");
            return;
        }

        EngineError err = new EngineError();
        err.engineType = EngineType.CUBE;
        err.title = ex.getTitle();
        err.description = ex.toString();
        err.engineErrorType = engineErrorType;
        // Engine error extension point
        ExtensionPoint.as(EngineErrorPoint.class).node(node).create().onError(err);
    }
}
