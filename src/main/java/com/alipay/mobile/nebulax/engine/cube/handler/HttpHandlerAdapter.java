/*
 * Serves the engine's resource requests on a background executor. Package resources are tried
 * first and the network second. The request's app instance id selects the CubeEngineProxy, whose
 * node scopes the ResourcesLoadPoint lookup. If that yields no data, the request is replayed
 * through NXTransportService with the caller's method, body and timeout. Every outcome, whether
 * success or one of two error codes, is reported by building an HttpResponse and calling the
 * listener once. The method itself returns at once, so results always arrive asynchronously.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import android.net.Uri;
import android.text.TextUtils;

import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.network.NXTransportService;
import com.alipay.mobile.nebulax.common.network.http.NXHttpRequest;
import com.alipay.mobile.nebulax.common.network.http.NXHttpResponse;
import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.IOUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.EngineProxy;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.engine.cube.CubeEngineProxy;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.alipay.mobile.nebulax.engine.common.proxy.EngineProxyManager;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.antfin.cube.platform.handler.ICKRequestHandler;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

public final class HttpHandlerAdapter implements ICKRequestHandler {
    private static String logTag = "NebulaXEngine." + HttpHandlerAdapter.class.getSimpleName();

    @Override
    public final void sendRequest(final ICKRequestHandler.ICKHttpRequest request,
                                  final ICKRequestHandler.ICKOnHttpListener listener) {
        NXLogger.d(logTag, "sendRequest " + request.getUrl());
        // All work below, including URL normalisation and proxy lookup, runs off the caller's
        // thread on the "URGENT_DISPLAY" pool.
        ExecutorUtils.execute("URGENT_DISPLAY", new Runnable() {
            @Override
            public void run() {
                final String url = CubeUtils.normalizePath(request.getUrl());
                final HttpResponse.ResponseBuilder builder = HttpResponse.newBuilder();

                String appInstanceId = (String) request.getParameters().get("PARAM_KEY_APP_INSTANCE");
                // Error code "2" covers both setup failures: a missing app instance id, and no
                // registered proxy for it. In both cases the response has no data and its status
                // code stays 0.
                if (TextUtils.isEmpty(appInstanceId)) {
                    NXLogger.d(logTag, "load fail appInstanceId is null " + url);
                    builder.errorCode = "2";
                    builder.errorMessage = "appInstanceId proxy is empty";
                    listener.onHttpFinish(builder.build());
                    return;
                }

                EngineProxy proxy = EngineProxyManager.getInstance().getProxy(CubeEngineProxy.class, appInstanceId);
                if (proxy == null) {
                    NXLogger.d(logTag, "load fail engine proxy is null " + url);
                    builder.errorCode = "2";
                    builder.errorMessage = "engine proxy is null";
                    listener.onHttpFinish(builder.build());
                    return;
                }

                // The package lookup is bound to the proxy's node, so each app instance resolves
                // URLs against its own resources. A null response, resource or data stream all
                // fall through to the network path.
                ResourcesLoadPoint resourcesLoadPoint = ExtensionPoint.as(ResourcesLoadPoint.class).node(proxy.getNode()).create();
                ResourcesLoadResponse response = resourcesLoadPoint.load(ResourcesLoadContext.newBuilder()
                        .uri(Uri.parse(url))
                        .sourceNode(proxy.getNode())
                        .originUrl(url).build());
                if (response != null && response.webResourceResponse != null && response.webResourceResponse.getData() != null) {
                    byte[] bytes = IOUtils.readToByte(response.webResourceResponse.getData());

                    NXLogger.d(logTag, "load success from pkg " + url);
                    builder.data = bytes;
                    listener.onHttpFinish(builder.build());
                    return;
                }

                // SPDY is turned off explicitly. The request body and timeout come straight from
                // the engine request, and the normalised URL is used rather than the raw one.
                NXTransportService transportService = NXProxy.get(NXTransportService.class);
                NXHttpRequest httpRequest = NXHttpRequest.newBuilder()
                        .method(request.getMethod())
                        .requestData(request.getBody())
                        .timeout(request.getTimeouts())
                        .url(url)
                        .useSpdy(false)
                        .build();

                // The three checked exceptions are only logged. Like a null response or a missing
                // stream, they fall through to the generic failure below.
                try {
                    NXHttpResponse httpResponse = transportService.httpRequest(httpRequest);
                    if (httpResponse != null && httpResponse.getResStream() != null) {
                        byte[] bytes = IOUtils.readToByte(httpResponse.getResStream());
                        NXLogger.d(logTag, "load success from online " + url);
                        builder.data = bytes;
                        listener.onHttpFinish(builder.build());
                        return;
                    }
                } catch (InterruptedException e) {
                    NXLogger.e(logTag, "httpRequest exception", e);
                } catch (ExecutionException e) {
                    NXLogger.e(logTag, "httpRequest exception", e);
                } catch (IOException e) {
                    NXLogger.e(logTag, "httpRequest exception", e);
                }

                // Error code "3" is the catch-all. It is reached only after both the package and
                // network attempts produced no data.
                NXLogger.d(logTag, "load fail " + url);
                builder.errorCode = "3";
                builder.errorMessage = "unknow error";
                listener.onHttpFinish(builder.build());
            }
        });
    }

}
