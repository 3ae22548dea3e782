/*
 * Drives one page through the WebViewEngine life cycle under Robolectric: setup, init, create,
 * load and destroy, checking each step's callbacks or its effect on the shadowed WebView. One
 * Bundle of start parameters feeds the H5PageImpl, setup and InitParams. A JSAPI registered with
 * H5Container is then reached through the view's bridge, and its result is read back from the last
 * JavaScript evaluated in the WebView. A second test checks that create refuses a node that is not
 * an H5 page.
 */
package com.alipay.mobile.nebulax.engine.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5PageImpl;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.model.BridgeContext;
import com.alipay.mobile.nebulax.engine.api.model.CreateParams;
import com.alipay.mobile.nebulax.engine.api.model.EngineInitCallback;
import com.alipay.mobile.nebulax.engine.api.model.EngineSetupCallback;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.api.model.LoadParams;
import com.alipay.mobile.nebulax.engine.webview2.NXWebView;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** An H5 page rendered in the NebulaX WebView engine, and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewEngineTest {

    /** A JSAPI the test registers: answers {"echo": param x}. */
    public static class EchoPlugin extends H5SimplePlugin {
        @Override
        public void onPrepare(H5EventFilter filter) {
            filter.addAction("nxEcho");
        }

        @Override
        public boolean handleEvent(H5Event event, H5BridgeContext context) {
            JSONObject result = new JSONObject();
            result.put("echo", event.getParam().get("x"));
            context.sendBridgeResult(result);
            return true;
        }
    }

    @Test
    public void pageLoadsWithNebulaXUserAgentAndAnswersJsCalls() {
        Activity activity = new Device().launch(null).top();
        Bundle start = new Bundle();
        start.putString("url", "https://m.example.com/index.html");
        start.putBoolean("firstInitAndroidWebview", true);
        H5PageImpl page = new H5PageImpl(activity, start);

        WebViewEngine engine = new WebViewEngine(activity, page, "2021000000000001");
        final List<String> setup = new ArrayList<>();
        // Setup runs its callbacks before it returns. The list records which callbacks fired and
        // in what order.
        engine.setup(start, null, new EngineSetupCallback() {
            @Override
            public void showLoading() {
                setup.add("loading");
            }

            @Override
            public void onSetupFinish() {
                setup.add("finish");
            }

            @Override
            public void onSetupFail(String extraInfo) {
                setup.add("fail");
            }
        });
        // ArrayList.toString gives "[finish]", so only onSetupFinish ran: no loading was shown and
        // there was no failure.
        assertEquals("[finish]", setup.toString());
        InitParams initParams = new InitParams();
        initParams.startParams = start;
        // A one-element array lets the anonymous callback store a result that the test reads after
        // init returns. A plain local would have to be effectively final.
        final boolean[] inited = new boolean[1];
        engine.init(initParams, new EngineInitCallback() {
            @Override
            public void initResult(boolean success) {
                inited[0] = success;
            }
        });
        assertTrue(inited[0]);

        NXView view = engine.create(activity, page, new CreateParams());
        view.init();
        // getView returns an android WebView here, so the Robolectric shadow can report loads and
        // evaluated scripts.
        WebView webView = (WebView) view.getView();
        // The user agent must end with the NebulaX marker, including the trailing space. The
        // service-worker test sends a header of the same form.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" NebulaX/1.0.0 "));

        LoadParams load = new LoadParams();
        load.url = "https://m.example.com/index.html";
        view.load(load);
        // The shadow records the last URL passed to loadUrl, so this equality proves the load
        // reached the WebView.
        assertEquals("https://m.example.com/index.html", shadowOf(webView).getLastLoadedUrl());

        // An empty URL is only logged: nothing new is loaded.
        LoadParams empty = new LoadParams();
        empty.url = "";
        view.load(empty);
        assertEquals("https://m.example.com/index.html", shadowOf(webView).getLastLoadedUrl());

        // A JS call goes to the JSAPI as an H5 "call" event; its result comes back as a callback to the page.
        H5Container.registerPlugin(EchoPlugin.class.getName(), "test", "page", new String[]{"nxEcho"});
        // The param x is what EchoPlugin copies into its answer under "echo".
        JSONObject params = new JSONObject();
        params.put("x", "hello");
        // The id cb_7 names the page's JS callback, and the node given is the page itself.
        view.getNebulaXBridge().sendToNative(new BridgeContext.Builder()
                .name("nxEcho").params(params).node(page).id("cb_7").build());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply comes as an evaluated _invokeJS script that carries the callback id and the
        // echoed value. Passing js as the assertion message prints the script if a check fails.
        assertTrue(js, js.contains("_invokeJS") && js.contains("callback") && js.contains("cb_7") && js.contains("echo") && js.contains("hello"));
        assertTrue(view instanceof NXWebView);

        engine.destroy();
    }

    @Test
    public void nodeThatIsNoH5PageIsRefused() {
        Activity activity = new Device().launch(null).top();
        // No page is given to the constructor, because the check under test is on the node passed
        // to create.
        WebViewEngine engine = new WebViewEngine(activity, null, "2021000000000001");
        try {
            // An anonymous Node is not an H5Page, so create throws IllegalArgumentException.
            // fail() runs only if create returns normally.
            engine.create(activity, new Node() {
            }, new CreateParams());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("node is not instanceof H5Page", e.getMessage());
        }
        // The engine still reports an instance id after the refused create.
        assertNotEquals(null, engine.getInstanceId());
    }
}
