/*
 * Connects a Cube page to the NebulaX bridge API and the legacy H5 bridge API. Calls from the page
 * to native become H5Events handed to an inner H5BridgeImpl. Their results return through
 * BridgeResultCallback to the caller's BridgeResponseHelper. Calls from native to the page go to
 * CKApp.callJsBridge, after fillPageParams adds the page URL, view id and app instance id to the
 * payload. Raw H5Event sends, bridge logging and release are passed straight to the inner bridge.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebulacore.bridge.H5BridgeImpl;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.common.utils.JSONUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.api.bridge.model.SendToViewCallback;
import com.alipay.mobile.nebulax.engine.api.bridge.model.SendToViewResult;
import com.alipay.mobile.nebulax.engine.api.bridge.model.ViewCallContext;
import com.alipay.mobile.nebulax.engine.common.bridge.base.BaseNXBridge;
import com.alipay.mobile.nebulax.engine.cube.view.CubeNXView;
import com.alipay.mobile.nebulax.engine.cube.webview.LegacyCubeH5WebViewAdapter;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.antfin.cube.cubecore.api.CKApp;

public final class CubeNXBridge extends BaseNXBridge implements H5Bridge {
    private static final String TAG = "NebulaXEngine.CubeNXBridge";

    private CKApp app;
    private CubeNXView pageContext;
    /**
     * Inner legacy bridge that performs the native dispatch for every sendToNative overload.
     */
    private H5Bridge h5Bridge;

    public CubeNXBridge(Node node, final CubeNXView pageContext, CKApp app, H5Page h5Page, final LegacyCubeH5WebViewAdapter webView) {
        super(node);
        this.app = app;
        this.pageContext = pageContext;
        // The anonymous H5WebView overrides only getView, which it delegates to the legacy
        // adapter's view.
        h5Bridge = new H5BridgeImpl(new H5WebView() {
            @Override
            public final View getView() {
                return webView.getView();
            }
        }, h5Page);
    }

    @Override
    public final void executeSendToNative(BridgeContext bridgeContext, BridgeResponseHelper bridgeResponseHelper) {
        H5Event.Builder builder = new H5Event.Builder();
        // Every NebulaX call becomes a "call" event whose keepCallback flag is false. The
        // callback's later lifetime depends on the keepCallback value that arrives in sendBack.
        builder.action(bridgeContext.getName()).param(bridgeContext.getParams()).target((H5CoreNode) bridgeContext.getNode()).type("call").id(bridgeContext.getId())
                .keepCallback(false).eventSource(bridgeContext.getSource()).dispatcherOnWorkerThread(bridgeContext.isDispatcherOnWorkerThread());
        H5Event h5Event = builder.build();
        // The callback is given this bridge, not the inner one, as its H5Bridge.
        BridgeResultCallback bridgeResultCallback = new BridgeResultCallback(this, bridgeResponseHelper);
        h5Bridge.sendToNative(h5Event, bridgeResultCallback);
    }

    @Override
    public final BridgeResponseHelper generateResponseHelper(BridgeContext bridgeContext) {
        NXLogger.d(TAG, "cube generate Default BridgeResponseHelper, no callback");
        // Placeholder response whose JsApiCallback is null. Results sent through it are only
        // logged by CubeBridgeResponse.
        return new BridgeResponseHelper(new CubeBridgeResponse("default", "default", "default", null));
    }

    @Override
    public final void sendToView(ViewCallContext viewCallContext) {
        // A null context or empty action is logged and dropped. Exceptions from filling params or
        // calling the page are caught and logged, so the caller gets no failure signal.
        if (viewCallContext == null || TextUtils.isEmpty(viewCallContext.getAction())) {
            NXLogger.e(TAG, "cube platformKernelExecuteSendToView  context is null or action is empty");
        } else {
            try {
                JSONObject params = fillPageParams(viewCallContext.getParam());
                NXLogger.d(TAG, "cube sendToView, action=" + viewCallContext.getAction() + ",  params=" + params);
                app.callJsBridge(viewCallContext.getAction(), params);
            } catch (Exception e) {
                NXLogger.e(TAG, "cube callJsBridge exception", e);
            }
        }
    }

    @Override
    public final void sendToViewWithCallback(String action, JSONObject params, SendToViewCallback sendToViewCallback) {
        try {
            JSONObject params2 = fillPageParams(params);
            NXLogger.d(TAG, "cube sendToView, action=" + action + ",  params=" + params2);
            JSONObject result = app.callJsBridge(action, params2);
            // The callback receives the value returned by callJsBridge. It is skipped entirely if
            // callJsBridge throws, because the exception jumps to the catch.
            if (sendToViewCallback != null) {
                SendToViewResult sendToViewResult = new SendToViewResult();
                sendToViewResult.jsonObject = result;
                sendToViewCallback.onCallBack(sendToViewResult);
            }
        } catch (Exception e) {
            NXLogger.e(TAG, "cube callJsBridge exception", e);
        }

    }

    @Override
    public final void sendToNative(H5Event h5Event) {
        h5Bridge.sendToNative(h5Event);
    }

    @Override
    public final void sendToNative(H5Event h5Event, H5BridgeContext h5BridgeContext) {
        h5Bridge.sendToNative(h5Event, h5BridgeContext);
    }

    @Override
    public final void sendToWeb(H5Event h5Event) {
        // Unlike sendToView, exceptions from fillPageParams or callJsBridge are not caught here. A
        // null param is replaced by a new object.
        JSONObject params = h5Event.getParam();
        JSONObject params2 = fillPageParams(params);
        NXLogger.d(TAG, "cube legacy sendtoView action=" + h5Event.getAction() + ",  params=" + params2);
        app.callJsBridge(h5Event.getAction(), params2);
    }

    @Override
    public final void sendToWeb(String action, JSONObject params, H5CallBack h5CallBack) {
        // For syncMessage actions the "data" string moves to a "syncMessage" key, and a missing
        // value becomes an empty string. For example, {data:"x"} becomes {syncMessage:"x"}, so
        // fillPageParams then writes the page fields at the top level. action must be non-null,
        // and params must be non-null on this path.
        if (action.startsWith("syncMessage")) {
            String string = JSONUtils.getString(params, "data", "");
            params.remove("data");
            params.put("syncMessage", string);
        }
        JSONObject params2 = fillPageParams(params);
        NXLogger.d(TAG, "cube legacy sendtoView action=" + action + ",  params=" + params2);
        JSONObject result = app.callJsBridge(action, params2);
        if (h5CallBack != null) {
            h5CallBack.onCallBack(result);
        }
    }

    @Override
    public final void sendDataWarpToWeb(String action, JSONObject params, H5CallBack h5CallBack) {
        // fillPageParams runs before wrapData, so the page fields are added to the unwrapped
        // payload.
        JSONObject params2 = wrapData(fillPageParams(params));
        NXLogger.d(TAG, "cube sendtoView action=" + action + ",  params=" + params2);
        JSONObject result = app.callJsBridge(action, params2);
        if (h5CallBack != null) {
            h5CallBack.onCallBack(result);
        }
    }

    @Override
    public final void monitorBridgeLog(String s, JSONObject jsonObject, String s1) {
        h5Bridge.monitorBridgeLog(s, jsonObject, s1);
    }

    @Override
    public final void onRelease() {
        h5Bridge.onRelease();
    }

    /**
     * Writes pageName, instanceId and appInstanceId into the nested "data" object when params has
     * one, otherwise into params itself. It mutates the caller's object and returns the top-level
     * params. For example, {data:{a:1}} gains the three fields inside data, and null becomes a new
     * object holding only those three.
     */
    private JSONObject fillPageParams(JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        JSONObject data = params.getJSONObject("data");
        if (data == null) {
            data = params;
        }
        data.put("pageName", pageContext.url);
        data.put("instanceId", pageContext.getViewId());
        data.put("appInstanceId", app.getAppInstanceId());
        return params;
    }
}
