/*
 * Bridges the engine's generic calls to a legacy H5 bridge built over the page's web view. Native
 * calls from the engine become "call" events whose results return through a BridgeSendBackContext
 * and a BridgeResponseHelper around a WebBridgeResponse. Messages to the view become H5 events or
 * callback-based sends on the same legacy bridge. The legacy H5Bridge methods are forwarded
 * unchanged, some with logging.
 */
package com.alipay.mobile.nebulax.engine.webview.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebulacore.bridge.H5BridgeImpl;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.api.bridge.model.SendToViewCallback;
import com.alipay.mobile.nebulax.engine.api.bridge.model.SendToViewResult;
import com.alipay.mobile.nebulax.engine.api.bridge.model.ViewCallContext;
import com.alipay.mobile.nebulax.engine.common.bridge.base.BaseNXBridge;
import com.alipay.mobile.nebulax.kernel.node.Node;

public final class WebViewNXBridge extends BaseNXBridge implements H5Bridge {
    /**
     * Every send, log and release call is delegated to this one bridge, created once in the
     * constructor.
     */
    private H5Bridge h5Bridge;

    public WebViewNXBridge(Node pageNode, H5Page h5Page, H5WebView webView) {
        super(pageNode);
        this.h5Bridge = new H5BridgeImpl(webView, h5Page);
    }

    /**
     * Both sendToNative overloads forward directly without logging.
     */
    @Override
    public final void sendToNative(H5Event h5Event) {
        this.h5Bridge.sendToNative(h5Event);
    }

    @Override
    public final void sendToNative(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        this.h5Bridge.sendToNative(h5Event, h5BridgeContext);
    }

    /**
     * The legacy sendToWeb variants log the action and params before forwarding.
     */
    @Override
    public final void sendToWeb(H5Event h5Event) {
        NXLogger.d("WebViewNXBridge", "web  legacy send to view action=" + h5Event.getAction() + ",  params=" + h5Event.getParam());
        this.h5Bridge.sendToWeb(h5Event);
    }

    @Override
    public final void sendToWeb(String s, JSONObject jsonObject, H5CallBack h5CallBack) {
        NXLogger.d("WebViewNXBridge", "web  legacy send to view action=" + s + ",  params=" + jsonObject);
        this.h5Bridge.sendToWeb(s, jsonObject, h5CallBack);
    }

    @Override
    public final void sendDataWarpToWeb(String s, JSONObject jsonObject, H5CallBack h5CallBack) {
        NXLogger.d("WebViewNXBridge", "web legacy send to View warp data action=" + s + ",  params=" + jsonObject);
        this.h5Bridge.sendDataWarpToWeb(s, jsonObject, h5CallBack);
    }

    /**
     * Monitoring and release are forwarded as is, so releasing this bridge releases the wrapped
     * one.
     */
    @Override
    public void monitorBridgeLog(String methodName, JSONObject result, String state) {
        this.h5Bridge.monitorBridgeLog(methodName, result, state);
    }

    @Override
    public void onRelease() {
        this.h5Bridge.onRelease();
    }

    @Override
    public void executeSendToNative(BridgeContext bridgeContext, BridgeResponseHelper bridgeResponseHelper) {
        // The call is dispatched as type "call" with keepCallback false; the node is cast to
        // H5CoreNode, so a node of another type throws ClassCastException.
        H5Event.Builder builder = new H5Event.Builder();
        builder.action(bridgeContext.getName())
                .param(bridgeContext.getParams())
                .target((H5CoreNode) (bridgeContext.getNode()))
                .type("call")
                .id(bridgeContext.getId())
                .eventSource(bridgeContext.getSource())
                .keepCallback(false)
                .dispatcherOnWorkerThread(bridgeContext.isDispatcherOnWorkerThread());
        H5Event h5Event = builder.build();
        // The helper is wrapped so that results from native handlers flow back through
        // BridgeResponseHelper instead of the legacy bridge.
        H5BridgeContext h5BridgeContext = new BridgeSendBackContext(this, bridgeResponseHelper);
        sendToNative(h5Event, h5BridgeContext);
    }

    @Override
    public BridgeResponseHelper generateResponseHelper(BridgeContext bridgeContext) {
        // The response object carries the call name and id, so results come back to the view as
        // callbacks matched to the original call.
        return new BridgeResponseHelper(new WebBridgeResponse(this, bridgeContext.getName(), bridgeContext.getId()));
    }

    @Override
    public void sendToView(ViewCallContext viewCallContext) {
        // A null context or empty action is logged as an error and nothing is sent.
        if (viewCallContext == null || TextUtils.isEmpty(viewCallContext.getAction())) {
            NXLogger.e("WebViewNXBridge", "platformExecuteSendToView , action is empty");
        } else {
            NXLogger.d("WebViewNXBridge", "web sendToView, action=" + viewCallContext.getAction() + ",  params=" + viewCallContext.getParam());

            H5Event.Builder h5EventBuilder = new H5Event.Builder();
            h5EventBuilder.id(viewCallContext.getEventId())
                    .action(viewCallContext.getAction())
                    .keepCallback(viewCallContext.isKeep())
                    .param(viewCallContext.getParam())
                    .type(viewCallContext.getType());

            H5Event event = h5EventBuilder.build();
            h5Bridge.sendToWeb(event);
        }
    }

    @Override
    public void sendToViewWithCallback(String action, JSONObject param, final SendToViewCallback callback) {
        if (TextUtils.isEmpty(action)) {
            NXLogger.e("WebViewNXBridge", "platformExecuteSendToView , action is empty, param=" + param);
        } else {
            NXLogger.d("WebViewNXBridge", "web sendToView, action=" + action + ",  params=" + param);
            // As with sendToView, an empty action is only logged; otherwise the view's reply is
            // wrapped in a SendToViewResult and passed on only when a callback was given.
            h5Bridge.sendToWeb(action, param , new H5CallBack() {
                @Override
                public void onCallBack(JSONObject jsonObject) {
                    SendToViewResult sendToViewResult = new SendToViewResult();
                    sendToViewResult.jsonObject = jsonObject;
                    if (null != callback) {
                        callback.onCallBack(sendToViewResult);
                    }
                }
            });
        }
    }
}
