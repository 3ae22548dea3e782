/*
 * Routes JS API calls from the Cube engine into the NebulaX bridge, and decides which API names
 * count as synchronous. callJsApi looks up the CubeEngineProxy registered for the app instance. It
 * builds a BridgeContext from the call's method name, params, callback id and node. It then sends
 * it to native through the engine-level bridge when there is no page id, or through the page
 * view's bridge otherwise. The response comes back through a CubeBridgeResponse that wraps the
 * caller's JsApiCallback. isSyncApi matches a name against a configured list, or against a
 * built-in list when the configuration yields none.
 */
package com.alipay.mobile.nebulax.engine.cube.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.config.NXConfigService;
import com.alipay.mobile.nebulax.common.utils.JSONUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.EngineBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeResponseHelper;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;
import com.alipay.mobile.nebulax.engine.common.utils.SyncApiChecker;
import com.alipay.mobile.nebulax.engine.cube.CubeEngineProxy;
import com.antfin.cube.platform.handler.ICKJsApiHandler;

public final class CubeJsCallDispatcher {
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static CubeJsCallDispatcher instance;
    /**
     * Built-in fallback list of sync API names. It is built once, the first time the configured
     * list is empty or unparsable, and reused on later calls.
     */
    private JSONArray syncApiList;

    public static CubeJsCallDispatcher getInstance() {
        if (instance == null) {
            instance = new CubeJsCallDispatcher();
        }
        return instance;
    }

    private CubeJsCallDispatcher() {}

    /**
     * A null context or an empty method name is only logged. A missing proxy, bridge or view
     * returns after logging. In all these cases the JsApiCallback is never invoked by this method.
     */
    public static void callJsApi(String appInstanceId, String pageInstanceId, ICKJsApiHandler.JsApiContext jsApiContext) {
        if (jsApiContext != null && !TextUtils.isEmpty(jsApiContext.getJsMethodName())) {
            final BridgeContext.Builder builder = new BridgeContext.Builder();
            final String id = jsApiContext.getCallbackId();
            // An empty page id means an app-level call. It goes through the engine proxy's bridge,
            // uses the engine's node, and attaches no view.
            if (TextUtils.isEmpty(pageInstanceId)) {
                EngineProxy engineProxy = getEngineProxy(appInstanceId);
                if (engineProxy == null) {
                    NXLogger.d("NebulaXEngine.CubeJsCallInstance",
                            "async call jsApi engineProxy is null 。appInstanceId=" + appInstanceId);
                    return;
                }
                EngineBridge engineBridge = engineProxy.getEngineBridge();
                if (engineBridge == null) {
                    NXLogger.d("NebulaXEngine.CubeJsCallInstance",
                            "async call jsApi engineBridge is null 。appInstanceId=" + appInstanceId);
                    return;
                }
                builder.name(jsApiContext.getJsMethodName()).params(jsApiContext.getJsParams()).node(engineProxy.getNode()).id(id);
                engineBridge.sendToNative(builder.build(),
                        new BridgeResponseHelper(new CubeBridgeResponse(jsApiContext.getJsMethodName(), appInstanceId, pageInstanceId, jsApiContext.getJsApiCallback())));

            } else {
                // The page id is non-empty on this path, so getNXView resolves the view by id
                // instead of falling back to the top view.
                NXView nxView = getNXView(appInstanceId, pageInstanceId);
                if (nxView == null) {
                    NXLogger.d("NebulaXEngine.CubeJsCallInstance",
                            "async call jsApi nxview is null ,exit。appInstanceId=" + appInstanceId + ", pageInstanceId=" + pageInstanceId);
                    return;
                }
                // Unlike the app-level path, the BridgeContext carries the view itself as well as
                // the view's node.
                builder.name(jsApiContext.getJsMethodName()).params(jsApiContext.getJsParams()).nebulaXView(nxView).node(nxView.getNode()).id(id);
                final BridgeContext bridgeContext = builder.build();
                nxView.getNebulaXBridge().sendToNative(bridgeContext,
                        new BridgeResponseHelper(new CubeBridgeResponse(jsApiContext.getJsMethodName(), appInstanceId, pageInstanceId, jsApiContext.getJsApiCallback())));

            }
        } else {
            NXLogger.d("NebulaXEngine.CubeJsCallInstance", "jsApiContext  is null");
        }
    }

    /**
     * Reads H5_SWSYNCAPILIST from config on every call, with "[]" as the default. A null result
     * from parseArray is handled. For example, a config of ["getSystemInfo"] is used as-is and the
     * built-in list is ignored. An empty or unparsable value falls back to the thirteen built-in
     * names.
     */
    final boolean isSyncApi(String bridgeName) {
        JSONArray syncApiList = JSONUtils.parseArray(NXProxy.get(NXConfigService.class).getConfig("H5_SWSYNCAPILIST", "[]"));
        if (syncApiList == null || syncApiList.isEmpty()) {
            if (this.syncApiList == null) {
                this.syncApiList = new JSONArray();
                this.syncApiList.add("getSystemInfo");
                this.syncApiList.add("setAPDataStorage");
                this.syncApiList.add("getAPDataStorage");
                this.syncApiList.add("removeAPDataStorage");
                this.syncApiList.add("clearAPDataStorage");
                this.syncApiList.add("setTinyLocalStorage");
                this.syncApiList.add("getTinyLocalStorage");
                this.syncApiList.add("removeTinyLocalStorage");
                this.syncApiList.add("clearTinyLocalStorage");
                this.syncApiList.add("getTinyLocalStorageInfo");
                this.syncApiList.add("getStartupParams");
                this.syncApiList.add("internalAPI");
                this.syncApiList.add("measureText");
            }
            syncApiList = this.syncApiList;
        }
        if (syncApiList != null && !syncApiList.isEmpty()) {
            NXLogger.d("NebulaXEngine.CubeJsCallInstance", "sync  H5_SWSYNCAPILIST" + syncApiList.toJSONString());
            for (int i = 0; i < syncApiList.size(); i++) {
                // Matching is delegated to SyncApiChecker.matches, with the list entry first and
                // the bridge name second. The first match returns true; if nothing matches, the
                // result is false.
                if (SyncApiChecker.matches(syncApiList.getString(i), bridgeName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Looks up the CubeEngineProxy registered under the app instance id, and returns null when
     * none is found.
     */
    static EngineProxy getEngineProxy(String appInstanceId) {
        EngineProxy engineProxy = EngineProxyManager.getInstance().getEngineProxy(CubeEngineProxy.class, appInstanceId);
        if (engineProxy == null) {
            return null;
        }
        return engineProxy;
    }

    static NXView getNXView(String appInstanceId, String pageInstanceId) {
        EngineProxy engineProxy = EngineProxyManager.getInstance().getEngineProxy(CubeEngineProxy.class, appInstanceId);
        if (engineProxy == null) {
            return null;
        }
        // An empty page id selects the engine's top view. Otherwise the view with that id is
        // returned, and callJsApi checks the result for null.
        return TextUtils.isEmpty(pageInstanceId) ? engineProxy.getTopView() : engineProxy.getByViewId(pageInstanceId);
    }
}
