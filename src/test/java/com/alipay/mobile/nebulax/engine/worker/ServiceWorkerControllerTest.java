/*
 * Checks how the service-worker request proxy answers JSAPI calls encoded in a kylinBridge URL.
 * First a WebViewEngine is initialised and created for a page, and a plugin is registered. Each
 * request goes through shouldInterceptRequest4ServiceWorker on a worker thread while the test
 * pumps the main thread. The response body is a script that calls the request's callback with the
 * result or a refusal.
 */
package com.alipay.mobile.nebulax.engine.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5PageImpl;
import com.alipay.mobile.nebula.provider.NXWebResourceResponse;
import com.alipay.mobile.nebula.provider.ServiceWorkerControllerProviderProxy;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebulax.common.utils.IOUtils;
import com.alipay.mobile.nebulax.engine.api.model.CreateParams;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.webview.WebViewEngine;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** JSAPI calls a service worker makes through the kylinBridge URL. */
@RunWith(RobolectricTestRunner.class)
public class ServiceWorkerControllerTest {

    /** A JSAPI the test registers under a sync-callable name: answers {"echo": param x}. */
    public static class StoragePlugin extends H5SimplePlugin {
        @Override
        public void onPrepare(H5EventFilter filter) {
            filter.addAction("getStorage");
        }

        @Override
        public boolean handleEvent(H5Event event, H5BridgeContext context) {
            JSONObject result = new JSONObject();
            result.put("echo", event.getParam().get("x"));
            context.sendBridgeResult(result);
            return true;
        }
    }

    /**
     * Builds the request the proxy reads. The whole call is one JSON object in the data query
     * parameter: the action name, requestId 1, callback "cb" and params {"x":"v1"}. Apart from the
     * action, only the User-Agent header varies between calls.
     */
    private static APWebResourceRequest request(String action, String userAgent) {
        JSONObject data = new JSONObject();
        data.put("action", action);
        data.put("requestId", 1);
        data.put("callback", "cb");
        JSONObject param = new JSONObject();
        param.put("x", "v1");
        data.put("data", param);
        // Uri.encode escapes the JSON's quotes, braces and colons, so the JSON survives as a
        // single query value.
        final Uri url = Uri.parse("https://alipay.kylinBridge?data=" + Uri.encode(data.toJSONString()));
        final Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", userAgent);
        return new APWebResourceRequest() {
            @Override
            public Uri getUrl() {
                return url;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return headers;
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }
        };
    }

    /** Sends the request from a worker thread, as the web view does, while the main thread runs. */
    private static NXWebResourceResponse send(Device device, final APWebResourceRequest request) throws Exception {
        // A single worker thread keeps the intercept call off the main thread, which the test
        // keeps pumping meanwhile.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<NXWebResourceResponse> future = worker.submit(() ->
                ServiceWorkerControllerProviderProxy.getInstance().shouldInterceptRequest4ServiceWorker(request));
        // The loop pumps at most 40 times and stops as soon as the call returns. If the call is
        // still running after that, future.get below waits without any further pumping.
        for (int i = 0; i < 40 && !future.isDone(); i++) {
            device.pump(1);
        }
        worker.shutdown();
        // get rethrows any exception from the intercept call wrapped in an ExecutionException, so
        // the test fails with that exception.
        return future.get();
    }

    @Test
    public void syncCallsAreAnsweredAsCallbackScripts() throws Exception {
        Device device = new Device().launch(null);
        Activity activity = device.top();
        Bundle start = new Bundle();
        start.putString("url", "https://m.example.com/sw.html");
        H5PageImpl page = new H5PageImpl(activity, start);
        WebViewEngine engine = new WebViewEngine(activity, page, "2021000000000003");
        InitParams initParams = new InitParams();
        initParams.startParams = start;
        // The init callback is ignored. Init and create run before any request, so the engine's
        // page is in place when calls arrive.
        engine.init(initParams, success -> { });
        engine.create(activity, page, new CreateParams());
        H5Container.registerPlugin(StoragePlugin.class.getName(), "test", "page", new String[]{"getStorage"});
        // This has the same form as the user agent the WebView test checks for, including the
        // trailing space. The last request below drops the NebulaX part.
        String ua = "Mozilla/5.0 NebulaX/1.0.0 ";

        NXWebResourceResponse answer = send(device, request("getStorage", ua));
        assertTrue(answer.processed);
        // The answer body wraps the JSAPI result in the callback name. Here that is cb around
        // {"echo":"v1"}, the x param that StoragePlugin copies back.
        assertEquals("cb({\"echo\":\"v1\"})", IOUtils.read(answer.webResourceResponse.getData()));

        NXWebResourceResponse refused = send(device, request("nxNotListed", ua));
        // An action missing from the sync list is refused, but the refusal is still answered
        // through the callback as a quoted message.
        assertEquals("cb('not in H5_SWSYNCAPILIST')", IOUtils.read(refused.webResourceResponse.getData()));

        // A request from outside a NebulaX page is not handled.
        assertFalse(send(device, request("getStorage", "Mozilla/5.0")).processed);
        engine.destroy();
    }
}
