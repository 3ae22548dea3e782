/*
 * Wraps a platform web view as a NebulaX page view for an H5Page node. The constructor builds the
 * web view, adapters, script loader, bridge and back and exit handlers. init() then attaches the
 * download, chrome, web, touch and long-click listeners, and load() runs URL loads through a
 * ShouldLoadUrlPoint extension before internalLoadUrl hands them to the web view. Lifecycle,
 * navigation, text size, capture and event calls are forwarded to the H5WebView or to the handlers
 * built here. Calls are expected in the order constructor, init, load, and destroy nulls nearly
 * every field, so the instance is not reusable afterwards.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.nebula.data.H5Trace;
import com.alipay.mobile.nebula.dev.H5BugmeIdGenerator;
import com.alipay.mobile.nebula.dev.H5DevConfig;
import com.alipay.mobile.nebula.log.H5MainLinkMonitor;
import com.alipay.mobile.nebula.networksupervisor.H5NetworkSuScheduler;
import com.alipay.mobile.nebula.provider.H5AllowFileAccessProvider;
import com.alipay.mobile.nebula.tinypermission.H5ApiManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebula.webview.WebViewType;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.util.NebulaUtil;
import com.alipay.mobile.nebulacore.web.H5ScriptLoader;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.adapter.NXH5PageAdapter;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InternalProcessor;
import com.alipay.mobile.nebulax.engine.api.extensions.url.ShouldLoadUrlPoint;
import com.alipay.mobile.nebulax.engine.api.model.CreateParams;
import com.alipay.mobile.nebulax.engine.api.model.ExitCallback;
import com.alipay.mobile.nebulax.engine.api.model.GoBackCallback;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.api.model.LoadParams;
import com.alipay.mobile.nebulax.engine.api.model.ScrollChangedCallback;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.engine.common.env.EngineEnv;
import com.alipay.mobile.nebulax.engine.common.base.BaseNXView;
import com.alipay.mobile.nebulax.engine.webview.WebViewEngine;
import com.alipay.mobile.nebulax.engine.webview.adapter.WebClientWrapper;
import com.alipay.mobile.nebulax.engine.webview.adapter.WebViewAdapter;
import com.alipay.mobile.nebulax.engine.webview.bridge.WebViewNXBridge;
import com.alipay.mobile.nebulax.engine.worker2.BaseWorkerProxy;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.alipay.mobile.nebulax.kernel.node.Node;

import java.util.HashMap;
import java.util.Map;

public final class NXWebView extends BaseNXView implements NXH5PageAdapter, InternalProcessor {

    /**
     * Package-private so that the listener classes in this package log under the same tag.
     */
    String                  logTag                 = "NebulaXEngine.NXWebView";

    private NXH5WebViewClient     viewClient;

    public NXWebChromeClient    chromeClient;

    private WebViewPageAdapter  adapter;

    private boolean             useForEmbed            = false;

    H5Page                      page;

    public H5WebView            webView;

    private WebViewAdapter      webViewAdapter;

    private H5ScriptLoader      scriptLoader;

    protected NXBridge          bridge;

    /**
     * Package-private, and setBackBehaviorMode writes its mode field directly.
     */
    GoBackHandler               goBackHandler;

    private ExitHandler         exitHandler;

    private CreateParams        createParams;

    /**
     * Only stored and returned by this class; nothing here reads it to resume the web view.
     */
    private boolean             shouldResumeWebView    = false;

    /**
     * Assigned only in the H5Page branch of the constructor, which is the only branch that does
     * not throw, so it is set on every constructed instance.
     */
    private WebViewEngine       engine;

    public NXWebView(WebViewEngine engine, Activity activity, Node node, InitParams initParams, CreateParams createParams) {
        // The superclass is built before the node type is checked, so a non-H5Page node still runs
        // BaseNXView's constructor before the IllegalArgumentException below.
        super(engine, activity, node, initParams);
        this.createParams = createParams;
        if (node instanceof H5Page) {
            this.engine = engine;
            this.useForEmbed = createParams.useForEmbed;
            page = (H5Page) node;
            Bundle params = initParams.startParams;
            //bizType
            String bizType = H5Utils.getString(params, "bizType", "");
            if (TextUtils.isEmpty(bizType)) {
                bizType = H5Utils.getString(params, "publicId", "");
            }
            if (TextUtils.isEmpty(bizType)) {
                bizType = H5Utils.getString(params, "appId");
            }
            Bundle webViewTrack = new Bundle();
            webViewTrack.putString("bizType", bizType);
            // Created first because both H5WebView and WebViewAdapter wrap this instance, and its
            // own type is checked again in the DSL branch below.
            APWebView apWebView = WebViewFactory.getInstance().createWebView(bizType, activity, params, createParams.useForEmbed);
            adapter = new WebViewPageAdapter((H5Page) node, createParams.useForEmbed);
            webView = new H5WebView(activity, page, webViewTrack, apWebView, adapter);
            webViewAdapter = new WebViewAdapter(this, webView, adapter);
            // The developer override is read only in debug builds, so in release it stays false.
            boolean v8EnableByDev = false;
            if(EngineEnv.isDebug()) {
                v8EnableByDev = H5DevConfig.getBooleanConfig("h5_force_v8worker", false);
            }
            //发版默认使用系统内核时要求开启worker, 开发者模式可以强制全部v8worker
            if (v8EnableByDev || (webView.getType()==WebViewType.SYSTEM_BUILD_IN &&
                    params.getBoolean("isTinyApp") && !"true".equalsIgnoreCase(params.getString("enablePolyfillWorker")))) {
                H5ApiManager apiManager = (H5ApiManager) H5Utils.getProvider(H5ApiManager.class.getName());
                if (apiManager != null && apiManager.isWebWorkerSupported()) {
                    // params is initParams.startParams itself, so the enablePolyfillWorker read a
                    // few lines below sees this value.
                    params.putString("enablePolyfillWorker", "true");
                    H5Log.d(logTag, "degradeToSystemWebView...switch is supported");
                }
            }
            NXLogger.d(logTag, "NXWebView constructed ");
            scriptLoader = new H5ScriptLoader(page, webView);
            // Built before goBackHandler and exitHandler because both take the bridge.
            this.bridge = new WebViewNXBridge(node, page, webView);
            this.goBackHandler = new GoBackHandler(this, bridge);
            goBackHandler.setBackBehavior(H5Utils.getString(page.getParams(), "backBehavior"));
            this.exitHandler = new ExitHandler(webView, params, bridge, page);
            // Read after the possible write above; anything other than a case-insensitive "true",
            // absence included, counts as false.
            boolean enablePolyfillWorker = "true".equalsIgnoreCase(H5Utils.getString(initParams.startParams, "enablePolyfillWorker", "false"));
            if (Nebula.isDSL) {
                //强开 dsl 才尝试发送事件
                if (apWebView.getType() == WebViewType.SYSTEM_BUILD_IN && !enablePolyfillWorker) {
                    // Nebula.isDSL is a static flag, so clearing it keeps later constructions from
                    // sending the dialog event again.
                    Nebula.isDSL = false;
                    sendEvent("showUCFailDialog", null);
                    //send page  exception
                    H5PageData pageData = page.getPageData();
                    if (pageData != null && NebulaUtil.isLogBlankScreen(pageData.getAppId())) {
                        JSONObject param = new JSONObject();
                        param.put("errorType", "errorRender");
                        param.put("errorCode", -600001);
                        H5Log.d(logTag, "send page abnormal event : " + param);
                        sendEvent("h5PageAbnormal", param);
                    }
                }
            }
        } else {
            NXLogger.e(logTag, "NXWebView construct params  node is not a H5Page");
            throw new IllegalArgumentException("node must is  H5Page Node");
        }
    }

    @Override
    public final void onResume() {
        // Guarded by SDK level 11, and any exception from the web view is logged and swallowed so
        // that a lifecycle callback does not propagate it to the caller.
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            try {
                webView.onResume();
            } catch (Exception e) {
                NXLogger.e(logTag, "webview on resume exception", e);
            }
        }
    }

    @Override
    public final void onPause() {
        // Same guard and exception handling as onResume.
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            try {
                webView.onPause();
            } catch (Exception e) {
                NXLogger.e(logTag, "webview on pause exception", e);
            }
        }
    }

    /**
     * 启动参数负责初始化
     */
    @Override
    public final void init() {
        NXLogger.d(logTag, "start init nxh5webview ");
        // Decided from the start URL before webView.init, which takes the result as its only
        // argument.
        boolean allowFileAccess = isFileAccessAllowed(initParams.startParams);
        NXLogger.d(logTag, "allow webview access from file URL " + allowFileAccess);
        this.webView.init(allowFileAccess);
        // Appends the NebulaX marker to whatever user agent the kernel currently reports, once per
        // init call.
        final String userAgent = webView.getSettings().getUserAgentString() + " NebulaX/1.0.0 ";
        webView.getSettings().setUserAgentString(userAgent);
        webView.setDownloadListener(new DownloadListener(this));
        // Created here rather than in the constructor, with the scriptLoader built there; destroy
        // later clears its nxWebView back-reference.
        this.chromeClient = new NXWebChromeClient(page, this, scriptLoader, useForEmbed);
        webView.setWebChromeClient(chromeClient);
        // Carries the CreateParams URL visit listener; destroy clears that listener together with
        // the client's page, scriptLoader and host.
        this.viewClient = new NXH5WebViewClient(page, this, scriptLoader, createParams.urlVisitListener, useForEmbed);
        // The wrapper and the WebView share the same NXH5WebViewClient instance.
        webViewAdapter.webClientWrapper = new WebClientWrapper(this.viewClient);
        webView.setWebViewClient(viewClient);

        // record touch time on every touch down
        Activity activity = this.activity;
        final H5WebView tWebView = webView;
        // The detector only records touch-down time through TouchGestureListener, and
        // TouchListener feeds it every event while returning false, so the web view still receives
        // all touches.
        final GestureDetector touchDetector = new GestureDetector(activity, new TouchGestureListener(this));
        tWebView.getView().setOnTouchListener(new TouchListener(this, touchDetector));
        // Long-press handling is installed only when Nebula.enableLongClick allows it for this
        // page; otherwise the view keeps its default long-press behaviour.
        if (Nebula.enableLongClick(page)) {
            final H5WebView webView1 = webView;
            webView1.getView().setOnLongClickListener(new LongClickListener(this, webView1));
        }

    }


    @Override
    public final Object getH5WebViewAdapter() {
        return webViewAdapter;
    }

    @Override
    public final void setScrollChangedCallback(final ScrollChangedCallback callback) {
        // Adapts the engine-level ScrollChangedCallback to the H5ScrollChangedCallback the web
        // view takes, passing the scroll offsets through unchanged.
        webView.setOnScrollChangedCallback(new H5ScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                callback.onScroll(l, t);
            }
        });
    }

    @Override
    public final int getScrollY() {
        return webView.getScrollY();
    }

    @Override
    public final boolean isH5View() {
        return true;
    }

    @Override
    public final void load(LoadParams loadParams) {
        NXLogger.d(logTag, "nxh5webview start load url,url=" + loadParams.url);
        H5MainLinkMonitor.triggerHandleUrlLink(page);
        H5Utils.handleTinyAppKeyEvent("main", "H5PageImpl.loadUrl()");
        //构建load params
        String url = loadParams.url;
        // This JSON object is what ShouldLoadUrlPoint extensions receive, and its url field, not
        // loadParams.url, is what gets loaded, so an extension can change the target by editing
        // it.
        JSONObject loadParams1 = new JSONObject();
        loadParams1.put("url", url);
        loadParams1.put("requestPreAuth", H5Utils.getBoolean(initParams.startParams, "requestPreAuth", false));
        // Referer is added only when the start bundle has the key, so
        // loadParams1.getString("Referer") below yields null otherwise and internalLoadUrl sends
        // no header.
        if (initParams.startParams.containsKey("Referer")) {
            loadParams1.put("Referer", H5Utils.getString(initParams.startParams, "Referer"));
        }
        loadParams1.put("publicId", H5Utils.getString(initParams.startParams, "publicId", ""));
        // An empty current URL marks the first load of this view, so only then are appId, the
        // pre-SSO login values under the short keys ps, psb and psu, and start_up_url added.
        if (TextUtils.isEmpty(webView.getUrl())) {
            loadParams1.put("appId", H5Utils.getString(initParams.startParams, "appId"));
            String pS = H5Utils.getString(initParams.startParams, "preSSOLogin");
            String pSB = H5Utils.getString(initParams.startParams, "preSSOLoginBindingPage");
            String pSU = H5Utils.getString(initParams.startParams, "preSSOLoginUrl");
            loadParams1.put("ps", pS);
            loadParams1.put("psb", pSB);
            loadParams1.put("psu", pSU);
            loadParams1.put("start_up_url", true);
        }
        // With no extensions the default true applies; with several, ShouldLoadResolver returns
        // false at the first false, so results [true, false, true] block the load.
        Boolean shouldLoad = ExtensionPoint.as(ShouldLoadUrlPoint.class).node(node)
                .defaultValue(true)
                .resolve(new ShouldLoadResolver(this))
                .create()
                .shouldLoad(loadParams1, loadParams.url);
        if (shouldLoad) {
            internalLoadUrl(H5Utils.getString(loadParams1, "url"), loadParams1.getString("Referer"), initParams.startParams);
        }
    }

    @Override
    public final void forceLoad(String url) {
        // Skips the extension check and never sends a Referer, but still honours a POST
        // openUrlMethod left in startParams.
        internalLoadUrl(url, null, initParams.startParams);
    }

    @Override
    public final void showErrorView(View errorView) {
        // error view is not shown by this view
    }

    @Override
    public final View getView() {
        return webView.getView();
    }

    @Override
    public final void goBack(GoBackCallback callback) {
        goBackHandler.goBack(callback);
    }

    @Override
    public final void runExit(ExitCallback exitCallback) {
        this.exitHandler.runExit(exitCallback);
    }

    public final void setBackBehaviorMode(int backBehaviorMode) {
        // Sets the GoBackHandler's mode field directly instead of going through setBackBehavior.
        goBackHandler.backBehaviorMode = backBehaviorMode;
    }

    @Override
    public final void setWorkerProxy(WorkerProxy workerProxy) {
        // The proxy is stored on the shared engine and initialised with a BaseWorkerProxy built on
        // that engine before its worker id is recorded on the H5 session.
        engine.workerProxy = workerProxy;
        engine.workerProxy.init(new BaseWorkerProxy(engine));
        // page is null only after destroy; in that case the proxy is still installed on the engine
        // but no session is updated.
        if (page != null) { 
            H5Session session = page.getSession();
            if (session != null) {
                session.setServiceWorkerID(workerProxy.getWorkerId());
            }
            H5Log.d(logTag, "legacy success setServiceWorkerID " + workerProxy.getWorkerId());
        }

    }

    @Override
    public final void setBackBehavior(String behavior) {
        goBackHandler.setBackBehavior(behavior);
    }

    @Override
    public final void setViewParams(String name, String value) {
        scriptLoader.setParamsToWebPage(name, value);
    }

    @Override
    public final void insertJS(String js) {
        // Active only when Nebula.DEBUG is set, and the script is also kept in
        // H5DevConfig.H5_LOAD_JS before being injected.
        if (!Nebula.DEBUG) {
            return;
        }
        if (!TextUtils.isEmpty(js)) {
            H5DevConfig.H5_LOAD_JS = js;
            this.scriptLoader.loadDynamicJs4Jsapi(webView, js);
        }
    }

    @Override
    public final void reload() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public final void setTextSize(int size) {
        // -1 leaves the web view's text size untouched, but the value, -1 included, is still
        // stored as h5_font_size whenever the session, scenario and its data all exist; 120, for
        // example, sets size 120 and stores "120".
        if (size != -1) webView.setTextSize(size);
        if (page != null && page.getSession() != null && page.getSession().getScenario() != null && page.getSession().getScenario().getData() != null) {
            page.getSession().getScenario().getData().set("h5_font_size", String.valueOf(size));
        }
    }

    /**
     * Releases the web view but keeps every reference, unlike destroy, which also unregisters from
     * the registry and nulls the fields.
     */
    @Override
    public final void internalDestroy() {
        NXLogger.d(logTag, "internalDestroy nx view ");
        if (webView != null) {
            webView.onRelease();
        }
    }

    @Override
    public final void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public final NXBridge getNebulaXBridge() {
        return bridge;
    }

    /**
     * After this call webView, page, bridge and scriptLoader are null, so methods that use them
     * without a check, such as getView, load, getViewId or setViewParams, must not be called
     * again.
     */
    @Override
    public final void destroy() {
        NXLogger.d(logTag, "destroy nx view");
        //生命周期管理清理
        if (registry != null) {
            registry.unregister(this);
            registry = null;
        }
        if (webView != null) {
            webView.onRelease();
            webView = null;
        }
        this.webViewAdapter = null;
        bridge = null;
        exitHandler = null;
        goBackHandler = null;
        if (viewClient != null) {
            NXH5WebViewClient client = viewClient;
            // When the page started loading but never reached resource interception, thread traces
            // are dumped on the IO executor for diagnosis, off the calling thread.
            if (client.pageStarted && !client.interceptingResource) {
                H5Log.d(client.logTag, "hasOnPageStarted but no hasShouldInterceptRequest! Dump Thread Infos!");
                H5Utils.getExecutor("IO").execute(new AllThreadsTracesLogger(client));
            }
            // Clearing the client's references means the client no longer keeps the listener,
            // page, script loader and host reachable from itself.
            client.visitListener = null;
            client.page = null;
            client.scriptLoader = null;
            client.host = null;
            H5Log.d(client.logTag, "h5netsupervisor exec onRelease");
            H5NetworkSuScheduler.getInstance().exec();
            viewClient = null;
        }
        if (null != this.chromeClient) {
            // Breaks the chrome client's back-reference to this view.
            this.chromeClient.nxWebView = null;
            this.chromeClient = null;
        }
        this.adapter = null;
        this.scriptLoader = null;
        this.page = null;
    }

    /**
     * Shared by load and forceLoad. Empty or null URLs are ignored; a POST openUrlMethod in
     * startInfo sends openUrlPostParams as the body, and otherwise a GET is issued with a Referer
     * header only when referer is non-empty.
     */
    public final void internalLoadUrl(String url, String referer, Bundle startInfo) {
        if (TextUtils.isEmpty(url)) {
            NXLogger.d(logTag, "internal load url null");
            return;
        }
        NXLogger.d(logTag, "internal load url,url=" + url);
        //trace
        H5Trace.event("loadUrl", H5BugmeIdGenerator.getBugmeViewId(page), "url", url);
        Nebula.getH5BugMeManager().setWebViewDebugging(url, webView);
        H5MainLinkMonitor.triggerLoadUrlLink(page);
        if (TextUtils.equals(H5Utils.getString(startInfo, "openUrlMethod"), "POST")) {
            String postParams = H5Utils.getString(startInfo, "openUrlPostParams");
            // Resets the bundle to GET with empty params, so later loads through the same
            // startParams, such as forceLoad, do not post the body again.
            if (startInfo != null) {
                startInfo.putString("openUrlMethod", "GET");
                startInfo.putString("openUrlPostParams", "");
            }
            NXLogger.d(logTag, "postUrl   url=" + url);
            // String.getBytes() encodes with the platform default charset, which is UTF-8 on
            // Android.
            webView.postUrl(url, postParams.getBytes());
        } else {
            if (!TextUtils.isEmpty(referer)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", referer);
                NXLogger.d(logTag, "getUrl   url=" + url);
                webView.loadUrl(url, headers);
            } else {
                NXLogger.d(logTag, "getUrl   url=" + url);
                webView.loadUrl(url);
            }
        }
    }

    /**
     * interact legacy h5Core api
     */
    @Override
    public final String getViewId() {
        return String.valueOf(page.getWebViewId());
    }

    @Override
    public final int getPageId() {
        return page.getPageId();
    }

    @Override
    public final Object getLegacyH5WebView() {
        return webView;
    }

    @Override
    public final InternalProcessor getInternalProcessor() {
        return this;

    }

    private boolean isFileAccessAllowed(Bundle params) {
        boolean allowFileAccess = false;
        String url = H5Utils.getString(params, "url");

        Uri uri = H5UrlHelper.parseUrl(url);
        if (uri != null && "file".equals(uri.getScheme())) {
            String path = uri.getPath();
            H5Log.d(logTag, "uri path : " + path);
            // Paths containing '..', backslashes or '%' are refused outright, the last so that
            // percent-encoded forms of the others cannot pass.
            if (!TextUtils.isEmpty(path) && !path.contains("..") && !path.contains("\\") && !path.contains("%")) {
                if (path.startsWith("/android_asset") || path.startsWith("/android_res")) {
                    allowFileAccess = true;
                } else {
                    // When a provider is registered its answer is final, and the files-directory
                    // check below is skipped.
                    H5AllowFileAccessProvider fileAccessProvider = (H5AllowFileAccessProvider) H5Utils.getProvider(H5AllowFileAccessProvider.class.getName());
                    if (fileAccessProvider != null) {
                        return fileAccessProvider.allowFileAccess(url);
                    }
                    try {
                        String fileDir = H5Utils.getContext().getFilesDir().getAbsolutePath();
                        H5Log.d(logTag, "fileDir : " + fileDir);
                        // Only paths under the app's files directory are checked, relative to it;
                        // with filesDir /data/data/app/files, the path
                        // /data/data/app/files/h5/a.html becomes /h5/a.html for
                        // NebulaUtil.enableAllowFileAccess.
                        if (path.startsWith(fileDir)) {
                            String checkPath = path.substring(fileDir.length());
                            H5Log.d(logTag, "checkPath : " + checkPath);
                            allowFileAccess = NebulaUtil.enableAllowFileAccess(checkPath);
                        }
                    } catch (Throwable t) {
                        H5Log.e(logTag, t);
                    }
                }
            }
        }
        return allowFileAccess;
    }

    @Override
    public final void sendEvent(String event, JSONObject params) {
        // BaseNXView's interceptEvent gets the first chance, and a true result stops the event
        // from reaching the global dispatcher.
        if (interceptEvent(event, params)) return;
        Nebula.getDispatcher().sendEvent(event, params, page);
    }

    @Override
    public final void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public final boolean scriptbizLoadedAndBridgeLoaded() {
        // False after destroy, when scriptLoader is null, and until both the business script and
        // the bridge are marked loaded.
        return scriptLoader != null && scriptLoader.bizLoaded && scriptLoader.bridgeLoaded;
    }

    @Override
    public final boolean isShouldResumeWebView() {
        return shouldResumeWebView;
    }

    /**
     * 是否需要resumewebview
     *
     * @param shouldResumeWebView
     */
    @Override
    public final void setShouldResumeWebView(boolean shouldResumeWebView) {
        this.shouldResumeWebView = shouldResumeWebView;
    }

    /**
     * Range 1 draws the whole document, while any other range, or a document capture that throws,
     * falls through to a viewport capture. Returns null when webView is null or when both attempts
     * fail.
     */
    @Override
    public final Bitmap getCapture(int range) {
        Bitmap ret = null;
        if (webView != null) {
            switch (range) {
                // 整个doc的截屏
                case 1:
                    NXLogger.d(logTag, "getCapture CAPTURE_RANGE_DOCUMENT");
                    try {
                        Picture picture = webView.capturePicture();
                        if (picture != null) {
                            //使用ARGB_8888对应较高内存，使用Bitmap.Config.RGB_565降低内存，但有一定的效果损失
                            Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            picture.draw(canvas);
                            ret = bitmap;
                        }
                        // Returns here even when the picture is null, so a null picture yields
                        // null rather than a viewport capture.
                        return ret;
                    } catch (Throwable e) {
                        NXLogger.e(logTag, "getCapture CAPTURE_RANGE_DOCUMENT exception!", e);
                    }
                    break;
                default:
                    break;
            }
            // view port的截屏
            NXLogger.d(logTag, "getCapture CAPTURE_RANGE_VIEWPORT");
            try {
                //此处的view可通过getView()拿到
                View webViewView = webView.getView();
                webViewView.setDrawingCacheEnabled(true);
                // The drawing cache belongs to the view and is dropped when caching is turned off
                // on the next line, so it is copied first; passing false to copy gives an
                // immutable bitmap.
                Bitmap bitmap = webViewView.getDrawingCache().copy(webViewView.getDrawingCache().getConfig(), false);
                webViewView.setDrawingCacheEnabled(false);
                ret = bitmap;
            } catch (Throwable e) {
                NXLogger.e(logTag, "getCapture CAPTURE_RANGE_VIEWPORT exception!", e);
            }
        }
        return ret;
    }

}
