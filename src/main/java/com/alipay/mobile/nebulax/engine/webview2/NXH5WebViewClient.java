/*
 * Bridges WebView callbacks to the page container. Each callback records load metrics into the
 * shared H5PageData, hands decisions to extension points resolved on the page node, and emits page
 * events such as h5PageStarted, h5PageFinished, h5PageError and h5PageAbnormal. A resource request
 * first goes through loadResourceResponse, which asks ResourcesLoadPoint for a local response and
 * otherwise records the request in requestMap. onResourceResponse, onResourceFinishLoad and
 * onReceivedError later look that entry up by URL to count status codes, sizes and durations.
 * onPageStarted calls pageData.clear() before a load and onPageFinished stamps completion and
 * history position, so counters between the two belong to one page. Failures from each path end in
 * loadErrorPage, which lets the page, an error router or an extension take over before a built-in
 * error template is rendered.
 */
package com.alipay.mobile.nebulax.engine.webview2;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5AvailablePageData;
import com.alipay.mobile.h5container.api.H5Flag;
import com.alipay.mobile.h5container.api.H5GetAllResponse;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5PageLoader;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5WebDriverHelper;
import com.alipay.mobile.nebula.R;
import com.alipay.mobile.nebula.appcenter.res.H5ResourceManager;
import com.alipay.mobile.nebula.data.H5Trace;
import com.alipay.mobile.nebula.dev.H5BugmeIdGenerator;
import com.alipay.mobile.nebula.dev.H5DevConfig;
import com.alipay.mobile.nebula.io.PoolingByteArrayOutputStream;
import com.alipay.mobile.nebula.log.H5LogData;
import com.alipay.mobile.nebula.log.H5LogUtil;
import com.alipay.mobile.nebula.log.H5Logger;
import com.alipay.mobile.nebula.log.H5MainLinkMonitor;
import com.alipay.mobile.nebula.networksupervisor.H5NetworkSuScheduler;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5DevDebugProvider;
import com.alipay.mobile.nebula.provider.H5EnvProvider;
import com.alipay.mobile.nebula.provider.H5HttpErrorRouterProvider;
import com.alipay.mobile.nebula.provider.H5PreConnectProvider;
import com.alipay.mobile.nebula.provider.H5ReceivedSslErrorHandler;
import com.alipay.mobile.nebula.provider.H5TinyAppProvider;
import com.alipay.mobile.nebula.util.H5DomainUtil;
import com.alipay.mobile.nebula.util.H5IOUtils;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5NetworkUtil;
import com.alipay.mobile.nebula.util.H5SecurityUtil;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.util.H5WarningTipHelper;
import com.alipay.mobile.nebula.util.TestDataUtils;
import com.alipay.mobile.nebula.wallet.H5ThreadPoolFactory;
import com.alipay.mobile.nebula.wallet.H5WalletWrapper;
import com.alipay.mobile.nebula.webview.APHttpAuthHandler;
import com.alipay.mobile.nebula.webview.APSslErrorHandler;
import com.alipay.mobile.nebula.webview.APWebBackForwardList;
import com.alipay.mobile.nebula.webview.APWebResourceRequest;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.alipay.mobile.nebula.webview.H5ResContentList;
import com.alipay.mobile.nebula.webview.WebViewType;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.android.AndroidWebView;
import com.alipay.mobile.nebulacore.api.PageStatus;
import com.alipay.mobile.nebulacore.appcenter.center.H5GlobalPackage;
import com.alipay.mobile.nebulacore.dev.provider.H5DebugConsolePool;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulacore.manager.H5ProviderManagerImpl;
import com.alipay.mobile.nebulacore.plugin.H5UrlInterceptPlugin;
import com.alipay.mobile.nebulacore.util.H5ErrorMsgUtil;
import com.alipay.mobile.nebulacore.util.NebulaUtil;
import com.alipay.mobile.nebulacore.web.H5ScriptLoader;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.alipay.mobile.nebulacore.web.ResourceInfo;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.service.GlobalInfoRecorder;
import com.alipay.mobile.nebulax.common.service.NXEnvironmentService;
import com.alipay.mobile.nebulax.common.utils.JSONUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.extensions.model.ResourceResponseInfo;
import com.alipay.mobile.nebulax.engine.api.extensions.page.LoadErrorPagePoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.PageFinishedPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.PageLoadErrorPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.PageStartedPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.ReceivedErrorPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.ReceivedHeaderPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.ResourceResponsePoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.model.PageFinishedContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.engine.api.extensions.url.BeforeShouldLoadUrlPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.url.ShouldLoadUrlPoint;
import com.alipay.mobile.nebulax.engine.api.model.URLVisitListener;
import com.alipay.mobile.nebulax.engine.api.proxy.NXMonitorService;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.alipay.mobile.nebulax.kernel.extension.resolver.ResultResolver;
import com.alipay.mobile.nebulax.kernel.node.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NXH5WebViewClient implements APWebViewClient {
    /**
     * Capacity of the shared visit history; with 5, the sixth URL started in the process pushes
     * out the oldest one.
     */
    private static final int DEFAULT_VISIT_HISTORY_SIZE = 5;

    /**
     * LinkedList that enforces its cap inside add only. After each append, if the size exceeds
     * maxSize, the head is removed. With a cap of 5, adding u1 through u6 leaves u2 through u6.
     * Other insertion methods inherited from LinkedList are not capped.
     */
    private static final class VisitHistoryQueue<E> extends LinkedList<E> {
        private int maxSize = DEFAULT_VISIT_HISTORY_SIZE;

        VisitHistoryQueue() {
            this.maxSize = DEFAULT_VISIT_HISTORY_SIZE;
        }

        @Override
        public boolean add(E e) {
            boolean result = super.add(e);
            if (size() > maxSize) {
                this.removeFirst();
            }
            return result;
        }

    }

    /**
     * Minimum gap, 10 000 ms, between two SSL errors for the later one to be reported as abnormal.
     * An error that comes sooner is cancelled and shown as an error page without a report.
     */
    private static final long REPORT_ABNORMAL_PAGE_INTERVAL = 10000L;
    /**
     * Made distinct per instance in the constructor by appending hashCode(), plus "_preRender" for
     * prerendered pages, so interleaved logs of several clients can be told apart.
     * AllThreadsTracesLogger and DslCheckCallback log under this same tag.
     */
    public String logTag = "NebulaXEngine.NXH5WebViewClient";

    /**
     * Assigned together with node from the single page passed to the constructor, so both refer to
     * the same object. Package-visible so the helper callbacks can send events through it.
     */
    H5Page page;
    public H5PageData pageData;

    /**
     * Receives request start and end marks and the main-document finish time. It is cleared and
     * given a new start time on each onPageStarted.
     */
    private H5AvailablePageData availablePageData;
    H5ScriptLoader scriptLoader;
    URLVisitListener visitListener;
    /**
     * first page view
     */
    private boolean firstNativeAppearPending = true;

    /**
     * Set by doUpdateVisitedHistory or by the history checks in onPageFinished, and reset in
     * onPageStarted. It is reported as pageUpdated in h5PageFinished and decides whether
     * lastPageIndex moves to the current history index.
     */
    private boolean pageUpdated;
    /**
     * first page index
     */
    private int lastPageIndex;

    /**
     * Wall-clock time of the last SSL error that passed the interval check. It starts at 0, so the
     * first error is always far enough apart to be reported.
     */
    private long lastSslErrorTime;

    /**
     * Content height seen at the previous pre-draw. Appear times are stamped only on a draw whose
     * height differs from this value.
     */
    private int lastContentHeight;

    /**
     * Set when blank-screen events carrying times 3 and 6 arrive. The time-9 event reports a long
     * render only when both flags are set. onPageStarted clears both.
     */
    private boolean emptyScreenBlank3 = false;
    private boolean emptyScreenBlank6 = false;
    private String bugmeViewId;

    /**
     * When true, the started, finished and load-resource events are posted through mainHandler
     * instead of being sent inline. It becomes false only when config h5_asyncSendEvent is exactly
     * "NO", compared case-sensitively.
     */
    private boolean asyncSendEvent = true;
    /**
     * Created lazily with the no-argument Handler constructor, so it is bound to the looper of the
     * thread that first needs it.
     */
    private Handler mainHandler = null;
    NXWebView host;
    Node node;

    /**
     * Single background executor shared by every client in the process. It is created on first use
     * by getInterceptExecutor.
     */
    private static Executor sInterceptExecutor;
    boolean pageStarted = false;
    boolean interceptingResource = false;
    /**
     * Lets the error-router provider take over at most once per client. After one successful
     * route, later errors go through the normal error-page path.
     */
    private boolean routedError = false;
    /**
     * URLs read from config h5_fallback_log. When an intercepted URL is in this list, an
     * h5_goto_fallback log records whether it was served locally.
     */
    private JSONArray fallbackUrls;
    private boolean subView = false;
    /**
     * Requests that were not answered locally, keyed by URL, waiting for response and finish
     * callbacks. It is a ConcurrentHashMap because loadResourceResponse may run off the main
     * thread while other callbacks read and remove entries. The map is cleared whenever a new main
     * document is requested.
     */
    private Map<String, ResourceInfo> requestMap;
    /**
     * While true, the next extension response's mIsLocal value becomes localFlag. localFlag is
     * stored as isLocal in onPageFinished. shouldOverrideUrlLoading rearms the pair, with
     * localFlag back at "YES", each time it lets a navigation proceed.
     */
    private boolean localFlagPending = true;
    private String localFlag = "YES";
    /**
     * Makes the thread-priority raise in loadResourceResponse happen at most once per client.
     */
    private boolean threadPriorityBoosted = false;
    private H5WebDriverHelper webDriverHelper;
    /**
     * Static, so all clients share one history of the five most recently started URLs. It is
     * published through GlobalInfoRecorder on each page start.
     */
    private static VisitHistoryQueue<String> sVisitHistory = new VisitHistoryQueue<>();
    /**
     * Millisecond times parsed from events 4 and 5. Every t-value extra is measured relative to
     * loadStartTime.
     */
    private int loadStartTime;
    private int loadEndTime;
    /**
     * Last URL reported to doUpdateVisitedHistory, including reloads and about:blank.
     */
    public String visitedUrl;
    H5WarningTipHelper warningTipHelper;

    /**
     * Binds the client to its page and WebView host. It assigns a fresh random page token, takes
     * the page URL from the url param, registers a pre-draw listener that measures appear times,
     * and reads the async-event and fallback-log configs. page is dereferenced unconditionally
     * when its page data is read, so it must not be null.
     */
    public NXH5WebViewClient(H5Page page, NXWebView host, H5ScriptLoader scriptLoader,
                             URLVisitListener visitListener, boolean subView) {
        this.subView = subView;
        this.scriptLoader = scriptLoader;
        this.visitListener = visitListener;
        this.node = page;
        this.host = host;
        this.logTag += hashCode();
        if (page != null && H5Utils.getBoolean(page.getParams(), "isPrerender", false)) {
            this.logTag += "_preRender";
        }
        this.page = page;
        this.pageData = page.getPageData();
        this.availablePageData = page.getAvailablePageData();
        this.pageUpdated = false;
        // Starting below any real history index makes the first onPageFinished with an index of 0
        // or more count as a page update.
        this.lastPageIndex = Integer.MIN_VALUE;
        this.lastContentHeight = 0;
        this.bugmeViewId = H5BugmeIdGenerator.getBugmeViewId(this.page);
        this.pageData.setPageUrl(H5Utils.getString(page.getParams(), "url"));
        this.pageData.setPageToken(UUID.randomUUID().toString());

        this.requestMap = new ConcurrentHashMap<String, ResourceInfo>();
        // Runs before every draw of the host view for the whole life of the view. It does no work
        // once the page has been released or the host has no WebView.
        host.getView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                H5Page currentPage = NXH5WebViewClient.this.page;
                if (currentPage != null && host.webView != null) {
                    // containerVisible is stamped only once, on the first draw where it is still
                    // 0, and that same draw triggers the main-link appear monitor.
                    if (pageData.getContainerVisible() == 0) {
                        pageData.setContainerVisible(System.currentTimeMillis());
                        H5MainLinkMonitor.triggerAppearLink(currentPage);
                    }
                    // Appear times are recorded only while still 0 and only on a draw where
                    // content height changed. Early draws that report height 0 equal the initial
                    // lastContentHeight, so nothing is stamped until the content grows, for
                    // example to 1200.
                    if (pageData.getAppear() == 0 || pageData.getAppearFromNative() == 0) {
                        int contentHeight = host.webView.getContentHeight();
                        if (lastContentHeight != contentHeight && pageData.getAppear() == 0) {
                            pageData.setAppear(System.currentTimeMillis() - pageData.getStart());
                            H5Log.d(logTag, "onPreDraw page appear " + pageData.getAppear());
                        }
                        if (lastContentHeight != contentHeight && pageData.getAppearFromNative() == 0) {
                            // Only this client's first appearance is measured from the
                            // process-wide walletServiceStart; later ones are measured from the
                            // page start. The flag is shared with onPageFinished, and whichever
                            // path stamps first clears it.
                            if (firstNativeAppearPending) {
                                pageData.setAppearFromNative(System.currentTimeMillis() - H5PageData.walletServiceStart);
                                firstNativeAppearPending = false;
                            } else {
                                pageData.setAppearFromNative(System.currentTimeMillis() - pageData.getStart());
                            }
                            H5Log.d(logTag, "onPreDraw page appear native " + pageData.getAppearFromNative());
                        }
                        lastContentHeight = contentHeight;
                    }
                }
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
        webDriverHelper = Nebula.getService().getWebDriverHelper();

        String asyncSendEventConfig = H5Environment.getConfig("h5_asyncSendEvent");
        if ("NO".equals(asyncSendEventConfig)) {
            this.asyncSendEvent = false;
        }

        // A missing or unparseable config leaves the list null, and the fallback logging in
        // loadResourceResponse then never fires.
        fallbackUrls = H5Utils.parseArray(H5Environment.getConfig("h5_fallback_log"));

        warningTipHelper = new H5WarningTipHelper();
    }

    @Override
    public final String getPageUrl() {
        return this.pageData.getPageUrl();
    }

    /**
     * Returns true to stop the WebView's own load of url. It blocks when page is null or url is
     * empty, for tiny-app schemes and open schemes, and after a successful deep-link jump from a
     * landing URL. Otherwise the ShouldLoadUrlPoint extensions decide, and a single false result
     * among them blocks. The before-hook and the web-driver helper are notified in every case.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(APWebView webView, String url) {
        boolean needOverride = true;
        webDriverHelper.shouldOverrideUrlLoading(webView, url);

        H5Log.debug(logTag, "gao shouldOverrideUrlLoading " + url);
        BeforeShouldLoadUrlPoint beforeShouldLoadUrlPoint = ExtensionPoint.as(BeforeShouldLoadUrlPoint.class).node(node).create();
        beforeShouldLoadUrlPoint.beforeShouldOverrideUrlLoading(url);
        if (page != null && !TextUtils.isEmpty(url)) {
            this.pageData.setNavUrl(url);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);

            if (Nebula.interceptSchemeForTiny(url, page)) {
                H5Log.d(logTag, "interceptScheme  url " + url);
            } else if (Nebula.enableOpenScheme(url, page.getParams())) {
                H5Log.d(logTag, "stripLandingURL&Deeplink url " + url + " bingo deeplink");
            } else {
                boolean hasContentBeforeRedirect = page.hasContentBeforeRedirect();
                H5Log.debug(logTag, "shouldOverrideUrlLoading hasContent " + hasContentBeforeRedirect);
                // When landing-URL stripping applies and the page already showed content, the
                // stripped URL is tried as a scheme jump through the env provider. If the jump
                // opens, the page exits and the load is blocked. Without prior content, schemeURL
                // equals url and no jump is tried.
                if (H5Utils.isStripLandingURLEnable(url, "locationNormal")) {
                    String schemeURL = hasContentBeforeRedirect ? H5Utils.getStripLandingURL(url) : url;
                    if (!TextUtils.equals(url, schemeURL)) {
                        H5EnvProvider envProvider = (H5EnvProvider) Nebula.getProviderManager().getProvider(H5EnvProvider.class.getName());
                        if (envProvider != null) {
                            boolean result = envProvider.goToSchemeService(schemeURL, page.getParams());
                            Bundle mParams = page.getParams();
                            String appId = H5Utils.getString(mParams, "appId");
                            String publicId = H5Utils.getString(mParams, "publicId");
                            String bizScenario = H5Utils.getString(mParams, "bizScenario");
                            H5Utils.landingMonitor(url, schemeURL, true, "location", appId, publicId, bizScenario);
                            if (result) {
                                H5Log.d(logTag, "stripLandingURL&Deeplink url " + url + " bingo deeplink in landing");
                                page.exitPage();
                                return needOverride;
                            }
                        }
                    }
                }

                if (webView instanceof H5WebView) {
                    try {
                        // needVerifyUrl defaults to true when the WebView config lacks it. In that
                        // case the payload carries needVerifyUrl=false to the handlers below.
                        boolean needVerify = H5Utils.getBoolean(((H5WebView)webView).getWebViewConfig(), "needVerifyUrl", true);
                        if (needVerify) {
                            jsonObject.put("needVerifyUrl", false);
                        }
                    } catch (Throwable e) {
                        H5Log.e(logTag, "exception detail", e);
                    }
                }


                APWebBackForwardList backForwardList = webView.copyBackForwardList();
                // A missing back-forward list is reported as history size 0.
                jsonObject.put("historySize", backForwardList == null ? 0 : backForwardList.getSize());
                Bundle params = page.getParams();
                if (params != null) {
                    jsonObject.put("appId", H5Utils.getString(params, "appId"));
                    String preSSOLogin = H5Utils.getString(params, "preSSOLogin");
                    String preSSOLoginBindingPage = H5Utils.getString(params, "preSSOLoginBindingPage");
                    String preSSOLoginUrl = H5Utils.getString(params, "preSSOLoginUrl");
                    jsonObject.put("ps", preSSOLogin);
                    jsonObject.put("psb", preSSOLoginBindingPage);
                    jsonObject.put("psu", preSSOLoginUrl);
                }

                // The same payload object is passed to page listeners and then to the extensions.
                // This method puts only url among the keys read afterwards, so force and Referer
                // can only come from handlers that add them.
                page.sendEvent("h5PageShouldLoadUrl", jsonObject);
                // Folds the results of all ShouldLoadUrlPoint extensions. Any false result blocks,
                // and a null or empty list allows. For example, the results true, false, true
                // resolve to false, so needOverride becomes true.
                Boolean pointValue = ExtensionPoint.as(ShouldLoadUrlPoint.class).node(node).defaultValue(Boolean.TRUE).resolve(new ResultResolver() {
                    @Override
                    public Object resolve(List results) {
                        if (results != null && !results.isEmpty()) {
                            for (Object o : results) {
                                if (!(Boolean) o) {
                                    //if block shouldLoadUrl
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                }).create().shouldLoad(jsonObject, url);

                // A null resolved value counts as allow, and only an explicit false blocks.
                needOverride = pointValue != null && !pointValue;
                if (needOverride) {
                    NXLogger.d(logTag, " shouldOverrideUrlLoading is intercepted, url=" + url);
                }

                // A handler that sets force makes the host load the payload's url, which may have
                // been rewritten, with its Referer. The WebView's own navigation is then blocked
                // so the URL is not loaded twice.
                if (JSONUtils.getBoolean(jsonObject, "force", false)) {
                    NXLogger.d(logTag, "shouldOverrideUrlLoading is force load ,then load url=" + url);
                    String newUrl = H5Utils.getString(jsonObject, "url");
                    host.internalLoadUrl(newUrl, jsonObject.getString("Referer"), params);
                    needOverride = true;
                }
                NXLogger.d(logTag, "shouldOverrideUrlLoading " + needOverride);

                // An allowed navigation rearms localFlag, so the first intercepted response of the
                // new load decides isLocal.
                if (!needOverride) {
                    localFlagPending = true;
                    localFlag = "YES";
                }
            }
        }

        return needOverride;
    }

    /**
     * Records the WebView error code and description in pageData and tells the web page about the
     * lost resource. Negative codes are counted in num1000. Unless the code is -97, it reports the
     * error page and shows it. The page is additionally marked abnormal when the failing URL is
     * the tracked main document.
     */
    @Override
    public final void onReceivedError(final APWebView webView, final int errorCode, final String description, final String failingUrl) {
        webDriverHelper.onReceivedError(webView, errorCode, description, failingUrl);
        pageData.putStringExtra("webViewErrorCode", String.valueOf(errorCode));
        pageData.putStringExtra("webViewErrorDesc", description);
        pageData.setErrorCode(errorCode);
        H5Log.d(logTag, "onReceivedError errorCode " + errorCode + " description " + description + " failingUrl " + failingUrl);
        reportResourceError(failingUrl, String.valueOf(errorCode), description);
        if (pageData.getErrorCode() < 0) {
            pageData.setNum1000(pageData.getNum1000() + 1);
        }
        // error code -97 is not reported
        if (pageData.getErrorCode() != -97) {
            // Only a request still tracked in requestMap as the main document marks the page
            // abnormal. Requests served locally, or already finished, are absent from the map.
            ResourceInfo info = requestMap.get(failingUrl);
            if (info != null && info.mIsMainDoc) {
                if (webView.getType() != WebViewType.THIRD_PARTY){
                    pageData.setStatusCode(errorCode);
                }
                reportAbnormalPage(false);
            }
            reportErrorPage(failingUrl, "genericError");
            // The error page gets pageData's status code. For a third-party WebView that code is
            // whatever earlier callbacks stored, not this errorCode.
            loadErrorPage(webView, failingUrl, pageData.getStatusCode());
        }
    }

    /**
     * Shows the error page only when failingUrl exactly equals pageData's page URL. Errors for
     * subresources are only logged.
     */
    @Override
    public final void onReceivedHttpError(APWebView webView, int errorCode, String failingUrl) {
        H5Log.d(logTag, "onReceivedHttpError statusCode : " + errorCode + " requestUrl : " + failingUrl);
        if (!TextUtils.isEmpty(failingUrl) && pageData != null) {
            if (!TextUtils.equals(pageData.getPageUrl(), failingUrl)) {
                H5Log.d(logTag, "onReceivedHttpError : " + pageData.getPageUrl());
            }else
                loadErrorPage(webView, failingUrl, errorCode);
        }
    }

    /**
     * Decides the SSL error outcome in a fixed order. A registered H5ReceivedSslErrorHandler takes
     * over completely. Otherwise the outcome depends on the page's online host, the
     * h5_close_sslError switch, the h5_sslError_WhiteList domains and the 10-second reporting
     * interval. Except for the early returns, every path ends with handler.cancel() and the error
     * page, so the load only continues through the explicit proceed branch.
     */
    @Override
    public final void onReceivedSslError(final APWebView webView, APSslErrorHandler handler, SslError error) {
        webDriverHelper.onReceivedSslError(webView, handler, error);
        if (error != null) {
            // SslError check
            H5LogUtil.logNebulaTech(H5LogData.seedId("h5_onReceivedSslError").param1().add(error.getUrl(), null)
                    .param4().add(error.toString(), null));
        }
        // check this ssl error
        H5ReceivedSslErrorHandler checkErrorHandler =
                (H5ReceivedSslErrorHandler) Nebula.getProviderManager().getProvider(H5ReceivedSslErrorHandler.class.getName());
        // The provider decides alone, and nothing below runs, not even the status-code
        // bookkeeping.
        if (checkErrorHandler != null) {
            checkErrorHandler.onReceivedSslError(webView, handler, error);
            return;
        }

        // Without an SslError the handler is given neither proceed nor cancel.
        if (error == null) {
            H5Log.e(logTag, "SslError==null");
            return;
        }
        int errorCode = error.getPrimaryError();
        this.pageData.setStatusCode(errorCode);
        this.pageData.setErrorCode(errorCode);

        String url = null;
        // Before Ice Cream Sandwich the error URL is not read, so the page URL stands in for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            url = error.getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = this.pageData.getPageUrl();
        }

        H5Log.d(logTag, "onReceivedSslError " + error + ", url is " + url);
        if (page != null) {
            Uri uri = H5UrlHelper.parseUrl(url);
            if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost()) || TextUtils.equals("file", uri.getScheme())) {
                // urls without scheme or host, and file urls, are left alone
                H5Log.w(logTag, "ignore param check for " + url);
                return;
            } else if (TextUtils.equals(uri.getHost(), H5UrlHelper.getHost(H5Utils.getString(page.getParams(), "onlineHost")))) {
                handler.cancel();
                loadErrorPage(webView, webView.getUrl(), errorCode);
                return;
            } else if ("yes".equalsIgnoreCase(H5Environment.getConfig("h5_close_sslError"))) {
                handler.proceed();
                return;
            } else {
                String domain = H5DomainUtil.getNewDomainSuffix(url);
                String localList = H5Environment.getConfig("h5_sslError_WhiteList");
                // Domains judged internal against h5_sslError_WhiteList are cancelled and shown as
                // an error page without reporting.
                if (H5DomainUtil.isSomeDomainInternal(domain, localList)) {
                    handler.cancel();
                    loadErrorPage(webView, webView.getUrl(), errorCode);
                    return;
                }
                // report error
                long current = System.currentTimeMillis();
                // Errors closer together than the interval are not reported again, and loading is
                // also stopped. For example, errors at 0 ms and 4 000 ms give one report, while
                // errors at 0 ms and 12 000 ms give two, because only a reported error moves
                // lastSslErrorTime.
                if (current - lastSslErrorTime < REPORT_ABNORMAL_PAGE_INTERVAL) {
                    handler.cancel();
                    webView.stopLoading();
                    loadErrorPage(webView, webView.getUrl(), errorCode);
                    return;
                } else {
                    lastSslErrorTime = current;
                    reportAbnormalPage(false);
                }
                reportErrorPage(url, "sslError");
            }
        }

        // Reached after a reported error and whenever page is null. Both cases refuse the
        // connection and show the error page.
        handler.cancel();
        loadErrorPage(webView, webView.getUrl(), errorCode);
    }

    /**
     * Handles response headers given as a map with httpcode, url and mimetype keys. Only URLs
     * still in requestMap, meaning requests not served locally, are counted. Their entry is
     * updated in place and stays in the map until onResourceFinishLoad removes it.
     */
    @Override
    public final void onResourceResponse(APWebView webView, HashMap<String, String> headers) {
        int status = H5Utils.parseInt(headers.get("httpcode"));
        String url = headers.get("url");

        H5Log.d(logTag, "onResourceResponse " + "statusCode " + status + " url " + url);
        // A URL on the shared H5ResContentList is counted once as a cache hit and taken off the
        // list.
        if (H5ResContentList.getInstance().contains(url)) {
            H5ResContentList.getInstance().remove(url);
            if (pageData != null) {
                pageData.setUcCacheResNum(pageData.getUcCacheResNum() + 1);
            }
        }
        if (requestMap.containsKey(url)) {
            ResourceInfo info = requestMap.get(url);
            if (page != null && info != null) {
                // Status codes other than 200, 302 and 304 are also pushed to the web page as lost
                // resources.
                reportResourceError(url, String.valueOf(status), "");
                if (availablePageData != null) {
                    availablePageData.reportReqEnd();
                }
                info.mMimeType = headers.get("mimetype");
                info.mStatusCode = status;

                ResourceResponseInfo respInfo = new ResourceResponseInfo();
                respInfo.mIsMainDoc = info.mIsMainDoc;
                respInfo.mStatusCode = info.mStatusCode;
                respInfo.mMimeType = info.mMimeType;
                respInfo.mUrl = info.mUrl;
                ResourceResponsePoint resourceResponsePoint = ExtensionPoint.as(ResourceResponsePoint.class).node(node).create();
                resourceResponsePoint.onResourceResponse(respInfo);

                // For the main document, the HTTP status replaces the error code, and first-byte
                // time is taken as now minus the page start.
                if (info.mIsMainDoc) {
                    pageData.setErrorCode(status);
                    pageData.setFirstByte(System.currentTimeMillis() - pageData.getStart());
                }

                // Counters overlap by range. For example, 301 increments num300; 302 increments
                // num302 and num300; 304 increments num304 only; 404 increments num404 and num400;
                // 503 increments num500.
                if (status == 302) {
                    pageData.setNum302(pageData.getNum302() + 1);
                } else if (status == 304) {
                    pageData.setNum304(pageData.getNum304() + 1);
                }

                if (status >= 300 && status < 400 && status != 304) {
                    pageData.setNum300(pageData.getNum300() + 1);
                }
                if (status == 404) {
                    pageData.setNum404(pageData.getNum404() + 1);
                }
                if (status >= 400 && status < 500) {
                    pageData.setNum400(pageData.getNum400() + 1);
                }
                if (status >= 500) {
                    pageData.setNum500(pageData.getNum500() + 1);
                }

                // A failed main document is reported as an error page and an abnormal page. A
                // failed subresource is counted into the JS or other error and request tallies.
                // Both then send a network performance error.
                if (info.mStatusCode >= 400) {
                    if (info.mIsMainDoc) {
                        reportErrorPage(info.mUrl, "genericError");
                        reportAbnormalPage(false);
                    } else {
                        if (H5Utils.isJavascript(info.mUrl)) {
                            pageData.setNetErrorJsNum(pageData.getNetErrorJsNum() + 1);
                            pageData.setNetJsReqNum(pageData.getNetJsReqNum() + 1);
                        } else {
                            pageData.setNetErrorOtherNum(pageData.getNetErrorOtherNum() + 1);
                            pageData.setNetOtherReqNum(pageData.getNetOtherReqNum() + 1);
                        }
                    }
                    reportNetworkPerformanceError(info);
                }
            }
        }
    }

    /**
     * Sends H5_RESOURCE_LOST with the URL, code and message to the web page through the bridge.
     * Codes are compared as strings, so "404" or a WebView code such as "-2" is sent, while "200",
     * "302" and "304" are not. Nothing is sent without a page or bridge.
     */
    private void reportResourceError(String url, String errorCode, String description) {
        if (page == null || page.getBridge() == null) {
            return;
        }

        if (!(!TextUtils.equals(errorCode, "200") && !TextUtils.equals(errorCode, "302") && !TextUtils.equals(errorCode, "304"))) {
            return;
        }

        H5Log.debug(logTag, "sendErrorResource:" + url + "  errorCode:" + errorCode + " description:" + description);
        JSONObject data = new JSONObject();
        data.put("url", url);
        data.put("error", errorCode);
        data.put("errorMessage", description);
        data.put("client", "android");

        JSONObject result = new JSONObject();
        result.put("data", data);
        page.getBridge().sendToWeb(H5Plugin.CommonEvents.H5_RESOURCE_LOST, result, null);
    }

    /**
     * Accumulates the finished resource's size into pageData by type, and for images also into the
     * over-60 KB list. Only requests still in requestMap are counted, and each one is counted once
     * because the entry is removed here. Load-phase sizes are counted only while complete is 0.
     * Requests running for 60 seconds or more are reported as slow.
     */
    @Override
    public final void onResourceFinishLoad(final APWebView webView, final String url, final long size) {
        H5Log.d(logTag, "onResourceFinishLoad " + url + " size " + size);
        if (TextUtils.isEmpty(url) || pageData == null) {
            return;
        }

        //show warning
        warningTipHelper.showWarningTip(size);

        if (H5Utils.isDebuggable(H5Utils.getContext()) && page != null) {
            JSONObject params = new JSONObject();
            params.put("url", url);
            params.put("size", size);
            page.sendEvent("h5Performance.onResourceFinishLoad", params);
        }

        boolean isMainDoc = TextUtils.equals(pageData.getPageUrl(), url);
        // While the main document is showing an error page, any non-empty reload clears the flag.
        // Three seconds later H5_PAGE_REPAIR logs whether the flag is still set, together with the
        // reload type.
        if (isMainDoc && pageData.isShowErrorPage()) {
            if (size > 0) {
                pageData.setShowErrorPage(false);
            }

            H5Utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (pageData != null && page != null) {
                        int reloadType = pageData.getReloadType();
                        boolean isRepaired = pageData.isShowErrorPage();
                        H5LogUtil.logNebulaTech(H5LogData.seedId("H5_PAGE_REPAIR").param3().add("result", isRepaired? 1 : 0)
                                .add("type", reloadType).param4().addUniteParam(pageData));
                    }
                }
            }, 3000L);
        }

        if (isMainDoc) {
            // Once the main document has finished, pre-requests kept for this page by the
            // preconnect provider are cleared.
            H5PreConnectProvider provider = (H5PreConnectProvider) H5Utils
                    .getProvider(H5PreConnectProvider.class.getName());
            if (provider != null) {
                provider.clearPreRequest(this.page);
            }
        }

        // Removing the entry here is what makes each request count once. Requests served locally
        // were never added, so their sizes are not counted.
        ResourceInfo removed = requestMap.remove(url);
        if (removed != null) {
            if (removed.mIsMainDoc) {
                pageData.setHtmlSize(pageData.getHtmlSize() + size);
                pageData.setPageNetLoad(System.currentTimeMillis() - pageData.getStart());
                H5Log.debug(logTag, "url " + url + " pageNetLoad " + pageData.getPageNetLoad());
            }
            pageData.setFunctionHasCallback(3);
            pageData.setPageLoadSize(pageData.getPageLoadSize() + size);
            pageData.setPageSize(pageData.getPageSize() + size);

            // Any non-image resource of 204 800 bytes (200 KB) or more that finishes while the
            // page is still loading is appended as url(NKB) with "|" separators. For example, 256
            // 000 bytes is written as "(250KB)".
            if (pageData.getComplete() == 0 && size >= 204800L) {
                pageData.setSizeLimit200(pageData.getSizeLimit200() + 1);
                if (!H5Utils.isImage(url)) {
                    if (TextUtils.isEmpty(pageData.getSizeLimit200Urls())) {
                        pageData.setSizeLimit200Urls(pageData
                                .getSizeLimit200Urls()
                                + url
                                + "("
                                + (int) (size / 1024)
                                + "KB)");
                    } else {
                        pageData.setSizeLimit200Urls(pageData
                                .getSizeLimit200Urls()
                                + "|"
                                + url
                                + "("
                                + (int) (size / 1024)
                                + "KB)");
                    }
                }
            }

            // The type is chosen from the full URL in the order CSS, JavaScript, image, other.
            // Each size goes to exactly one bucket.
            if (H5Utils.isCss(url)) {
                if (pageData.getComplete() == 0) {
                    pageData.setCssLoadSize(pageData.getCssLoadSize() + size);
                }
                pageData.setCssSize(pageData.getCssSize() + size);
            } else if (H5Utils.isJavascript(url)) {
                if (pageData.getComplete() == 0) {
                    pageData.setJsLoadSize(pageData.getJsLoadSize() + size);
                }
                pageData.setJsSize(pageData.getJsSize() + size);
            } else if (H5Utils.isImage(url)) {
                if (pageData.getComplete() == 0) {
                    // Image thresholds are 61 440 bytes (60 KB) and 204 800 bytes (200 KB). An
                    // image of 300 000 bytes loaded during the load phase increments both
                    // load-limit counters.
                    if (size >= 61440L) {
                        pageData.setSizeLoadLimit60(pageData.getSizeLoadLimit60() + 1);
                    }
                    if (size >= 204800L) {
                        pageData.setSizeLoadLimit200(pageData.getSizeLoadLimit200() + 1);
                    }
                    pageData.setImgLoadSize(pageData.getImgLoadSize() + size);
                }
                pageData.setImgSize(pageData.getImgSize() + size);
                // Images of 60 KB or more are listed whether or not loading is complete, in the
                // same url(NKB) format separated by "|".
                if (size >= 61440L) {
                    pageData.setSizeLimit60(pageData.getSizeLimit60() + 1);
                    if (TextUtils.isEmpty(pageData.getImageSizeLimit60Urls())) {
                        pageData.setImageSizeLimit60Urls(pageData.getImageSizeLimit60Urls()
                                + url + "(" + size / 1024 + "KB)");
                    } else {
                        pageData.setImageSizeLimit60Urls(pageData.getImageSizeLimit60Urls()
                                + "|" + url + "(" + size / 1024 + "KB)");
                    }
                }
                H5Log.debug(logTag, "pageData.sizeLimit200Urls" + pageData.getSizeLimit200Urls() + " " + pageData.getImageSizeLimit60Urls());
            } else {
                if (pageData.getComplete() == 0) {
                    pageData.setOtherLoadSize(pageData.getOtherLoadSize() + size);
                }
                pageData.setOtherSize(pageData.getOtherSize() + size);
            }

            long now = System.currentTimeMillis();
            // Duration runs from the mStart time that loadResourceResponse stored when the request
            // was first seen.
            long interval = now - removed.mStart;
            if (H5Utils.isJavascript(url)) {
                pageData.setNetJsReqNum(pageData.getNetJsReqNum() + 1);
                pageData.setNetJsSize(pageData.getNetJsSize() + size);
                pageData.setNetJsTime(pageData.getNetJsTime() + interval);
            } else {
                pageData.setNetOtherReqNum(pageData.getNetOtherReqNum() + 1);
                pageData.setNetOtherSize(pageData.getNetOtherSize() + size);
                pageData.setNetOtherTime(pageData.getNetOtherTime() + interval);
            }

            // A main document taking 60 000 ms or more is reported as a long render. A slow
            // subresource is reported as a network performance error instead.
            if (interval >= 60000L) {
                if (removed.mIsMainDoc) {
                    reportAbnormalPage(true);
                } else {
                    reportNetworkPerformanceError(removed);
                }
            }
        }
    }

    @Override
    public final void onReceivedResponseHeader(Map<String, List<String>> headers) {
        ReceivedHeaderPoint receivedHeaderPoint = ExtensionPoint.as(ReceivedHeaderPoint.class).node(node).create();
        receivedHeaderPoint.onReceivedResponseHeader(headers);
    }

    /**
     * Handles non-standard navigation types. Only type 1 is examined; it is blocked when config
     * h5_shouldOverrideUrlLoading is not "no" and H5UrlInterceptPlugin.interceptXiaoChengXu claims
     * the URL. All other types, and a null page, return false.
     */
    @Override
    public boolean shouldOverrideUrlLoadingForUC(APWebView webView, String url, int nonStandardType) {
        boolean shouldOverrideUrl = false;
        H5Log.d(logTag, "shouldOverrideUrlLoading nonStandardType：" + url + " " + nonStandardType);
        if (page != null) {
            switch (nonStandardType) {
                case 1:
                    String appId = H5Utils.getString(page.getParams(), "appId");
                    if (!"no".equalsIgnoreCase(H5Environment.getConfigWithProcessCache("h5_shouldOverrideUrlLoading")) &&
                            H5UrlInterceptPlugin.interceptXiaoChengXu(url, appId, page, true)) {
                        shouldOverrideUrl = true;
                    }
                    break;
                default:
                    break;
            }
        }

        return shouldOverrideUrl;
    }

    @Override
    public final void onFormResubmission(APWebView webView, Message dontResend, Message resend) {

    }

    /**
     * Dispatches numbered WebView events in three groups: loading timings, blank-screen checks and
     * media traffic. Unknown event numbers are ignored. Malformed data, such as a non-map timing
     * payload, is caught and logged by the outer handler.
     */
    @Override
    public final void onWebViewEvent(final APWebView webView, int event, Object eventData) {
        H5Log.d(logTag, "onWebViewEvent " + event + " " + eventData);
        if (page == null) {
            H5Log.d(logTag, "onWebViewEvent h5Page == null");
            return;
        }
        try {
            switch (event) {
                // loading timing events
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 13:
                case 14:
                    // Events 4 and 5 only store the load start and end times and return. Events 6,
                    // 7, 8, 13 and 14 store their own time minus loadStartTime under t1, t2, t3,
                    // t2Paint or t2Trace, and refresh t0 as end minus start. For example, start
                    // 1.0 s, end 1.5 s and event 6 at 1.8 s give t1 = 800 and t0 = 500.
                    String key = null;
                    switch (event) {
                        case 4:
                            loadStartTime = parseEventTime(eventData);
                            return;
                        case 5:
                            loadEndTime = parseEventTime(eventData);
                            return;
                        case 6:
                            key = "t1";
                            break;
                        case 7:
                            H5Utils.handleTinyAppKeyEvent("main", "WEBVIEW_EVENT_TYPE_LOADING_STATUS_T2");
                            key = "t2";
                            break;
                        case 8:
                            key = "t3";
                            break;
                        case 13:
                            key = "t2Paint";
                            break;
                        case 14:
                            key = "t2Trace";
                            break;
                    }
                    if (!TextUtils.isEmpty(key)) {
                        page.getPageData().putIntExtra(key, parseEventTime(eventData) - loadStartTime);
                        page.getPageData().putIntExtra("t0", loadEndTime - loadStartTime);
                    }
                    break;
                // blank screen events
                case 9:
                case 16:
                    H5Log.d(logTag, "onWebViewEvent empty page " + webView.getUrl());
                    // The event data is the elapsed blank time. Unparseable data leaves 0, which
                    // matches none of the 3, 6 and 9 branches.
                    int blankScreenTime = 0;
                    try {
                        blankScreenTime = Integer.parseInt(String.valueOf(eventData));
                    } catch (Exception e) {
                        H5Log.e(logTag, e);
                    }
                    H5Log.d(logTag, "onWebViewEvent empty page blankTime is " + blankScreenTime);
                    if (blankScreenTime == 3) {
                        emptyScreenBlank3 = true;
                        if (Nebula.DEBUG) {
                            TestDataUtils.storeJSParams("pageLoad|emptyScreen", 3);
                        }
                    }
                    if (blankScreenTime == 6) {
                        emptyScreenBlank6 = true;
                        if (Nebula.DEBUG) {
                            TestDataUtils.storeJSParams("pageLoad|emptyScreen", 6);
                        }
                        // ------add dsl check------ start
                        if (page != null && page.getParams() != null) {
                            page.getParams().putBoolean("dsl_error", true);
                        }
                        NXEnvironmentService environmentService = NXProxy.get(NXEnvironmentService.class);
                        // Snapshot upload and the DSL script are skipped while the app runs in the
                        // background or the screen is off.
                        if ((environmentService != null && environmentService.isBackgroundRunning()) || !NebulaUtil.isScreenOn()) {
                            H5Log.d(logTag, "activity isBackgroundRunning or screenOff");
                            break;
                        }
                        NebulaUtil.whiteScreenSnapshotUpload(page);
                        // Event 16 on a tiny app skips the DSL check when config
                        // h5_enableTinyBaseColorEmptyScreen is "no". The snapshot upload above has
                        // already happened by then.
                        if (event == 16 &&
                                H5Utils.getBoolean(page.getParams(), "isTinyApp", false) &&
                                "no".equalsIgnoreCase(H5WalletWrapper.getConfigWithProcessCache("h5_enableTinyBaseColorEmptyScreen"))
                            ) {
                            //do nothing
                        } else {
                            H5Log.d(logTag, "try checkDSLError");
                            // The check script runs only when DSL checking is enabled,
                            // blank-screen logging is enabled for this app, the page is a tiny app
                            // and the script text is loaded. Its result goes to DslCheckCallback.
                            if (NebulaUtil.isUcCheckDsl() && NebulaUtil.isLogBlankScreen(page.getPageData().getAppId()) && H5Utils.getBoolean(page.getParams(), "isTinyApp", false) && !TextUtils.isEmpty(NebulaUtil.dslJs)) {
                                webView.evaluateJavascript(NebulaUtil.dslJs, new DslCheckCallback(this));
                            }
                        }
                        // ------add dsl check------ end
                    }
                    if (blankScreenTime == 9) {
                        H5Log.d(logTag, "onWebViewEvent empty page blankTime 3&6 " + emptyScreenBlank3 + "&" + emptyScreenBlank6);
                        if (Nebula.DEBUG) {
                            TestDataUtils.storeJSParams("pageLoad|emptyScreen", 9);
                        }
                        NXEnvironmentService environmentService = NXProxy.get(NXEnvironmentService.class);
                        if ((environmentService != null && environmentService.isBackgroundRunning()) || !NebulaUtil.isScreenOn()) {
                            H5Log.d(logTag, "activity isBackgroundRunning or screenOff");
                            break;
                        }
                        // Reporting at 9 requires that the 3 and 6 marks both arrived for this
                        // page load.
                        if (!emptyScreenBlank3 || !emptyScreenBlank6) {
                            break;
                        }
                        // The report is sent only when no loading view has been shown. The error
                        // code distinguishes event 9 (-600005) from event 16 (-600006).
                        if (!H5Flag.hasShowLoading) {
                            H5Log.d(logTag, "onWebViewEvent empty page blankTime is report monitor");
                            JSONObject longRenderInfo = new JSONObject();
                            longRenderInfo.put("errorType", "ucLongRender");
                            longRenderInfo.put("errorCode", event == 9 ? -600005 : -600006);
                            page.sendEvent("h5PageAbnormal", longRenderInfo);
                            break;
                        }
                    }
                    break;
                // video and audio traffic events
                case 104:
                case 105:
                    // Media traffic is noted only when config
                    // h5_enableTraceVideoAndAudioTrafficInUC is "yes". The byte count from the
                    // event string is recorded against the page host and URL.
                    String isEnable = H5Environment.getConfigWithProcessCache("h5_enableTraceVideoAndAudioTrafficInUC")  ;
                    if (!"yes".equalsIgnoreCase(isEnable)){
                        break;
                    }
                    try {
                        String data = (String)eventData;
                        long trafficUsed = H5Utils.parseLong(data);
                        H5Log.e(logTag, "onVideoAndAudioTrafficUsed size :"+ trafficUsed);
                        NXProxy.get(NXMonitorService.class).
                                noteTraficConsume(H5UrlHelper.getHost(getPageUrl()), getPageUrl(), 0, trafficUsed, "H5_UC", null);
                    } catch (Throwable e) {
                        H5Log.e(logTag, "onVideoAndAudioTrafficUsed error :" , e);
                    }
                    break;

            }
        } catch (Throwable e) {
            H5Log.e(logTag, e);
        }
    }

    /**
     * Reads the "time" entry of the event map as seconds and converts it to whole milliseconds,
     * truncating. For example, "1.2345" becomes 1234.
     */
    private static int parseEventTime(Object eventData) {
        return (int) (Double.valueOf((String) ((HashMap) eventData).get("time")) * 1000);
    }

    /**
     * Stamps the first visual render time and sends h5PageRender with the WebView's URL. If a
     * WebView exists, it is paused at once and resumed 300 ms later on the main thread, unless the
     * page or WebView is gone by then. The host is told to resume it later.
     */
    @Override
    public final void onFirstVisuallyRender(final APWebView webView) {
        long current = System.currentTimeMillis();
        H5Log.d(logTag, "onFirstVisuallyRender " + current);
        JSONObject jsonObject = new JSONObject();
        if (webView != null) {
            jsonObject.put("url", webView.getUrl());
        }
        H5Log.d(logTag, "onFirstVisuallyRender " + current);
        if (page != null) {
            if (host.webView != null) {
                H5Log.d(logTag, "pushwindow animation new webview onPause " + host.webView);
                page.getPageData().setUsePushWindowAnim(true);
                host.setShouldResumeWebView(true);
                host.webView.onPause();
                H5Utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (page != null && host.webView != null) {
                            H5Log.d(logTag, "pushwindow animation new webview onResume " + host.webView);
                            host.webView.onResume();
                        }
                    }
                }, 300l);
            }
            page.getPageData().setFirstVisuallyRender(current);
            page.sendEvent("h5PageRender", jsonObject);
        }
    }

    @Override
    public final void onReceivedHttpAuthRequest(APWebView webView, APHttpAuthHandler arg1, String arg2, String arg3) {

    }

    @Override
    public final boolean shouldOverrideKeyEvent(APWebView webView, KeyEvent arg1) {
        return false;
    }

    @Override
    public final void onUnhandledKeyEvent(APWebView webView, KeyEvent arg1) {

    }

    @Override
    public final void onScaleChanged(APWebView webView, float oldScale, float newScale) {
        if (webView != null) {
            webView.setScale(newScale);
        }
    }

    @Override
    public final void onReceivedLoginRequest(APWebView arg0, String arg1, String arg2, String arg3) {

    }

    /**
     * Builds the JS bridge script from the page's startup params. Tiny-app and mini-program
     * web-view pages let the tiny-app provider rewrite the params first, and bridge timing params
     * are removed. A bridge token is generated once per page and reused. With no page, no params
     * or empty params, it returns null.
     */
    @Override
    public final String getJSBridge() {
        String bridge = null;
        if (page != null && page.getParams() != null) {
            Bundle params = page.getParams();
            if (H5Utils.getBoolean(params, "isTinyApp", false) ||
                    !TextUtils.isEmpty(H5Utils.getString(params, "MINI-PROGRAM-WEB-VIEW-TAG"))) {
                H5TinyAppProvider tinyAppProvider = (H5TinyAppProvider) H5Utils.getProvider(H5TinyAppProvider.class.getName());
                if (tinyAppProvider != null) {
                    params = tinyAppProvider.handlerStartupParams(page, params);
                }
            }
            JSONObject paramsObj = H5Utils.toJSONObject(params);

            if (paramsObj != null && !paramsObj.isEmpty()) {
                Nebula.removeBridgeTimeParam(paramsObj);

                String token;
                if (page.getBridgeToken() == null) {
                    token = NebulaUtil.generateBridgeToken(page);
                    page.setBridgeToken(token);
                } else {
                    token = page.getBridgeToken();
                }
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("startupParams", paramsObj.toJSONString());
                bridge = Nebula.loadJsBridge(param, token, 0, page.getWebViewId());
                H5Log.d(logTag, "begin set uc bridge " + bridge);
            }
        }
        return bridge;
    }

    /**
     * Both overloads end in loadResourceResponse. The string form parses the URI itself and
     * assumes GET.
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(APWebView webView, APWebResourceRequest request) {
        return loadResourceResponse(webView, request.getUrl(), request.getMethod());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final WebResourceResponse shouldInterceptRequest(final APWebView webView, String uri) {
        return loadResourceResponse(webView, H5UrlHelper.parseUrl(uri), "GET");
    }

    /**
     * Offers one request to the ResourcesLoadPoint extensions and returns their
     * WebResourceResponse. Null means the WebView loads the URL from the network. A URL already
     * tracked in requestMap is not offered again and returns null. Unanswered requests are tracked
     * for the later callbacks, and per-type statistics are posted to the shared single-thread
     * executor so this thread returns quickly.
     */
    private WebResourceResponse loadResourceResponse(final APWebView webView, Uri uri,
                                                     final String method) {
        WebResourceResponse response = null;
        if (uri != null) {
            final String url = uri.toString();
            if (!this.requestMap.containsKey(url)) {
                // The first request handled off the main thread raises that thread's priority to
                // -20, the most favorable value. The raise is not repeated for this client and is
                // never done on the main thread.
                if (!threadPriorityBoosted && Looper.getMainLooper() != Looper.myLooper()) {
                    threadPriorityBoosted = true;
                    try {
                        android.os.Process.setThreadPriority(-20);
                    } catch (Throwable e) {
                        H5Log.e(logTag, "setThreadPriority" , e);
                    }
                }
                try {
                    interceptingResource = true;
                    H5Log.d(logTag, "shouldInterceptRequest " + url + " method " + method);

                    boolean isMainDoc = TextUtils.equals(pageData.getPageUrl(), url);

                    ResourcesLoadContext resourcesLoadContext = new  ResourcesLoadContext();
                    resourcesLoadContext.uri = uri;
                    resourcesLoadContext.originUrl = url;
                    resourcesLoadContext.canUseFallback = true;
                    // Asynchronous fallback is allowed only for third-party WebViews. A WebView of
                    // any other unlisted type is treated as third-party for webType.
                    resourcesLoadContext.canAsyncFallback = webView.getType() == WebViewType.THIRD_PARTY;
                    resourcesLoadContext.isMainDoc = isMainDoc;
                    if (webView.getType() == WebViewType.THIRD_PARTY) {
                        resourcesLoadContext.webType = ResourcesLoadContext.WEBTYPE_THIRD_PARTY;
                    } else if (webView.getType() == WebViewType.SYSTEM_BUILD_IN) {
                        resourcesLoadContext.webType = ResourcesLoadContext.WEBTYPE_SYSTEM_BUILD_IN;
                    } else if (webView.getType() == WebViewType.RN_VIEW) {
                        resourcesLoadContext.webType = ResourcesLoadContext.WEBTYPE_RN_VIEW;
                    } else {
                        resourcesLoadContext.webType = ResourcesLoadContext.WEBTYPE_THIRD_PARTY;
                    }
                    ResourcesLoadPoint resourcesLoadPoint = ExtensionPoint.as(ResourcesLoadPoint.class).node(node).create();
                    ResourcesLoadResponse responseInfo = resourcesLoadPoint.load(resourcesLoadContext);
                    if(responseInfo != null){
                        // Only the first extension response after a navigation was allowed sets
                        // isLocal, so subresources answered later do not overwrite the main
                        // document's value.
                        if(localFlagPending){
                            localFlagPending = false;
                            localFlag = responseInfo.mIsLocal;
                        }

                        response = responseInfo.webResourceResponse;
                    }

                    // An input exception on the main document shows an error page with code -1
                    // after 20 ms on the main thread, unless config h5_handleInputException is
                    // "no".
                    if(responseInfo!= null && responseInfo.hasInputException){
                        if (isMainDoc
                                && !"no".equalsIgnoreCase(H5Environment.getConfigWithProcessCache("h5_handleInputException"))){
                            H5Utils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    H5Log.d(logTag, "handle hasInputException");
                                    loadErrorPage(webView, url, -1);
                                }
                            },20);
                        }
                    }

                    if(response!= null){
                        // In debug builds, locally served bodies are also copied to the
                        // response-capture provider.
                        if(Nebula.DEBUG){
                            cacheResponseData(url,response);
                        }
                    }

                    boolean responded = (response != null);

                    if (!responded) {
                        final ResourceInfo resourceInfo = new ResourceInfo(System.currentTimeMillis(), method);

                        // A new main document clears every earlier pending entry, so a late finish
                        // from the previous page finds nothing to count. The new entry's mStart
                        // later gives durations.
                        if (url != null && isMainDoc) {
                            requestMap.clear();
                            resourceInfo.mIsMainDoc = true;
                        }
                        resourceInfo.mUrl = url;
                        requestMap.put(url, resourceInfo);
                    }

                    final boolean finalResponded = responded;
                    // Statistics run later on the shared executor, so the page may be gone by
                    // then; the task checks page first. Tasks from all clients share one queue of
                    // 30.
                    getInterceptExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (page == null) {
                                H5Log.d(logTag, "page ==null not log");
                                return;
                            }

                            // Package info is resolved once per page, on the first subresource,
                            // while resPkgInfo is still empty. When a dev-debug provider exists,
                            // the info is also published to it under bugmeViewId.
                            if (!isMainDoc && TextUtils.isEmpty(pageData.getResPkgInfo())) {
                                String appId = pageData.getAppId();
                                String bizType = "";
                                if(responseInfo != null){
                                    bizType = responseInfo.contentPackageStatus;
                                }

                                String resPkg = H5GlobalPackage.getResPkgInfo(appId);
                                pageData.setResPkgInfo(resPkg + bizType);

                                H5DevDebugProvider debugProvider = (H5DevDebugProvider) H5ProviderManagerImpl.getInstance()
                                        .getProvider(H5DevDebugProvider.class.getName());
                                if (debugProvider != null) {
                                    H5AppProvider pkgProvider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
                                    if (pkgProvider != null && page != null && pageData != null ) {
                                        String appName = pkgProvider.getAppName(pageData.getAppId(), pageData.getAppVersion());
                                        String packageNick = H5Utils.getString(page.getParams(), "package_nick");
                                        JSONObject pkgInfo = new JSONObject();
                                        pkgInfo.put("appId", pageData.getAppId());
                                        pkgInfo.put("name", appName);
                                        pkgInfo.put("version", pageData.getAppVersion());
                                        pkgInfo.put("packageNick", packageNick);
                                        pkgInfo.put("resource", pageData.getResPkgInfo());
                                        debugProvider.setPkgInfo(bugmeViewId, pkgInfo);
                                    }

                                }
                                GlobalInfoRecorder.Utils.addInfo("h5AppVersion", pageData.getAppVersion());
                                GlobalInfoRecorder.Utils.addInfo("h5ResPkgInfo", pageData.getResPkgInfo());
                            }
                            if (availablePageData != null) {
                                availablePageData.reportReqStart();
                            }
                            if (H5Utils.containNebulaAddcors(uri.toString())) {
                                pageData.putBooleanExtra("containCORSRes", true);
                            }
                            String path = uri.getPath();
                            // The lock on pageData keeps these counter increments from
                            // interleaving with onPageStarted's clear(), which takes the same
                            // lock.
                            synchronized (pageData) {
                            pageData.setRequestNum(pageData.getRequestNum() + 1);
                            pageData.setFunctionHasCallback(1);
                            // complete stays 0 until onPageFinished, so load-phase counters cover
                            // only requests made before the first finish.
                            boolean isPageLoading = pageData.getComplete() == 0;
                            if (isPageLoading) {
                                pageData.setRequestLoadNum(pageData.getRequestLoadNum() + 1);
                            }
                            // Here the type is taken from the URI path, so a query string does not
                            // affect it. onResourceFinishLoad uses the full URL instead.
                            if (H5Utils.isCss(path)) {
                                if (isPageLoading) {
                                    pageData.setCssLoadNum(pageData.getCssLoadNum() + 1);
                                }
                                pageData.setCssReqNum(pageData.getCssReqNum() + 1);
                            } else if (H5Utils.isJavascript(path)) {
                                if (isPageLoading) {
                                    pageData.setJsLoadNum(pageData.getJsLoadNum() + 1);
                                }
                                pageData.setJsReqNum(pageData.getJsReqNum() + 1);
                            } else if (H5Utils.isImage(path)) {
                                if (isPageLoading) {
                                    pageData.setImgLoadNum(pageData.getImgLoadNum() + 1);
                                }
                                pageData.setImgReqNum(pageData.getImgReqNum() + 1);
                            } else {
                                if (isPageLoading) {
                                    pageData.setOtherLoadNum(pageData.getOtherLoadNum() + 1);
                                }
                                pageData.setOtherReqNum(pageData.getOtherReqNum() + 1);
                            }
                            }

                            logRequestStart(NXH5WebViewClient.this, pageData.getPageUrl(), url, method, isMainDoc);

                            H5DevDebugProvider devDebugProvider =
                                    (H5DevDebugProvider) H5ProviderManagerImpl.getInstance().getProviderUseCache(
                                            H5DevDebugProvider.class.getName(), true);
                            // Locally served requests get a pair of synthetic dev-network events
                            // sharing one reqId, with start followed by a 200 finish, when a
                            // dev-debug provider exists.
                            if (finalResponded) {
                                if (devDebugProvider != null && page != null) {
                                    JSONObject intercept = new JSONObject();
                                    int reqId = H5BugmeIdGenerator.nextRequestId();
                                    intercept.put("reqId", reqId);
                                    intercept.put("reqUrl", url);
                                    intercept.put("method", method);
                                    intercept.put("fromLocalPkg", true);
                                    page.sendEvent(H5Plugin.CommonEvents.H5_DEV_NETWORK_SRART, intercept);
                                    JSONObject r = (JSONObject) intercept.clone();
                                    r.put("reqId", reqId);
                                    r.put("statusCode", 200);
                                    page.sendEvent(H5Plugin.CommonEvents.H5_DEV_NETWORK_FINISH, r);
                                }
                            }

                            if (fallbackUrls != null && fallbackUrls.contains(url)) {
                                H5LogUtil.logNebulaTech(H5LogData.seedId("h5_goto_fallback").param1().add(url, null).param4()
                                        .add("goto_fallback", (finalResponded ? "false" : "true")));
                            }
                        }
                    });
                } catch (Throwable e) {
                    H5Log.e(logTag, e);
                }
            }
        }

        return response;
    }

    /**
     * Static so it can run on the executor thread with the owning client passed in. Page and
     * target URLs are shortened by getMaxLogStr. Logging failures are caught so they cannot break
     * the statistics task.
     */
    private static void logRequestStart(final NXH5WebViewClient host, final String pageUrl, final String url, final String method, final boolean isMainDoc) {
        try {
            H5LogUtil.logNebulaTech(H5LogData.seedId("H5_AL_NETWORK_START").param3()
                    .add("url", H5Utils.getMaxLogStr(pageUrl))
                    .add("targetUrl", H5Utils.getMaxLogStr(url))
                    .add("method", method)
                    .add("isMainDoc", isMainDoc)
                    .add("start", System.currentTimeMillis())
                    .param4()
                    .addUniteParam(host.pageData));
        } catch (Exception e) {
            H5Log.e(host.logTag, "reqStartLog catch exception ", e);
        }
    }

    /**
     * Lazily creates, under the class lock, one executor for all clients. It has a single thread,
     * a bounded queue of 30 tasks and H5ThreadPoolFactory.DiscardOldestPolicy for rejections.
     */
    private static synchronized Executor getInterceptExecutor() {
        if (sInterceptExecutor == null) {
            sInterceptExecutor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(30),
                    new H5ThreadPoolFactory.H5SingleThreadFactory("H5_InterceptRequest_SingleThreadExecutor"),
                    new H5ThreadPoolFactory.DiscardOldestPolicy());
        }
        return sInterceptExecutor;
    }

    /**
     * Status codes of 100 or less, or 400 or more, schedule loadErrorPage 20 ms later on the main
     * thread and return true. 403 and 404 still schedule it but return false. For example, 500
     * returns true, 404 returns false, and 200 returns false with nothing scheduled. A null
     * WebView never schedules anything.
     */
    @Override
    public final boolean shouldInterceptResponse(final APWebView webView, HashMap<String, String> headers) {
        boolean loaded = false;
        String errorCodeStr = headers.get("httpcode");
        final String url = headers.get("url");
        final int errorCode = H5Utils.parseInt(errorCodeStr);
        if (errorCode <= 100 || errorCode >= 400) {
            if (webView != null) {
                loaded = true;
                H5Utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        loadErrorPage(webView, url, errorCode);
                    }
                }, 20);
                if (errorCode == 403 || errorCode == 404) {
                    H5Log.d(logTag, "404 or 403,shouldInterceptResponse return false ");
                    loaded = false;
                }
            }
        }
        return loaded;
    }

    /**
     * Sends H5_AL_NETWORK_PERFORMANCE_ERROR with the request's stored fields. The duration is
     * measured when this method runs, from the request's mStart.
     */
    private void reportNetworkPerformanceError(ResourceInfo resourceInfo) {
        if (page != null) {
            JSONObject networkResponse = new JSONObject();
            networkResponse.put("targetUrl", resourceInfo.mUrl);
            networkResponse.put("method", resourceInfo.mMethod);
            networkResponse.put("type", resourceInfo.mMimeType);
            networkResponse.put("status", resourceInfo.mStatusCode);
            networkResponse.put("start", resourceInfo.mStart);
            networkResponse.put("duration", System.currentTimeMillis() - resourceInfo.mStart);
            networkResponse.put("isMainDoc", resourceInfo.mIsMainDoc ? "YES" : "NO");
            page.sendEvent(H5Plugin.CommonEvents.H5_AL_NETWORK_PERFORMANCE_ERROR, networkResponse);
        }
    }

    /**
     * Sends h5PageError with the current pageData error code, the network type and the device
     * spec. It sets the host status to ERROR and passes the same payload to ReceivedErrorPoint, so
     * callers must store the error code before calling.
     */
    private void reportErrorPage(String url, String errorType) {
        if (page != null) {
            H5Log.d(logTag, "reportErrorPage errorCode " + pageData.getErrorCode());
            JSONObject error = new JSONObject();
            error.put("errorCode", pageData.getErrorCode());
            error.put("type", errorType);
            error.put("url", url);
            error.put("networkType", H5Utils.getNetworkType(H5Environment.getContext()));
            error.put("deviceInfo", H5Log.CURRENT_DEVICE_SPEC);
            page.sendEvent("h5PageError", error);

            host.setPageStatus(PageStatus.ERROR);

            ReceivedErrorPoint receivedErrorPoint = ExtensionPoint.as(ReceivedErrorPoint.class).node(node).create();
            receivedErrorPoint.onReceivedError(error);
        }
    }

    /**
     * Plain abnormal reports carry a null payload; only a long render carries errorType
     * longRender.
     */
    private void reportAbnormalPage(boolean isLongRender) {
        if (page != null) {
            JSONObject error = null;
            if (isLongRender) {
                error = new JSONObject();
                error.put("errorType", "longRender");
            }
            page.sendEvent("h5PageAbnormal", error);
        }
    }

    /**
     * Handles a load failure through a chain of early exits in fixed order. First come the page's
     * own interceptor and the one-time error router. Next, 403 and 404 return without an error
     * page, advertisement pages hide their content, transparent pages close, and an enabled
     * PageLoadErrorPoint renders its own page. Only when all of these pass is the built-in HTML
     * template loaded into the WebView. dsl_error is set on the params before any exit.
     */
    private void loadErrorPage(final APWebView webView, final String url, int errorCode) {
        H5Log.d(logTag, "loadErrorPage " + url + " statusCode " + errorCode);
        if (page != null) {
            if (page.getParams() != null) {
                page.getParams().putBoolean("dsl_error", true);
            }
            if (page.onInterceptError(url, errorCode)) {
                return;
            }
            final H5HttpErrorRouterProvider errorRouterProvider = (H5HttpErrorRouterProvider) H5Utils.getProvider(H5HttpErrorRouterProvider.class.getName());
            // routedError is checked before enableRoute is called, so the router is consulted only
            // until its first successful route.
            if (errorRouterProvider != null && !routedError && errorRouterProvider.enableRoute(webView, page, errorCode, url)) {
                routedError = true;
                return;
            }
            // 403 and 404 get no error page, matching shouldInterceptResponse returning false for
            // them.
            if (errorCode == 403 || errorCode == 404) {
                H5Log.d(logTag, "loadErrorPage 404 or 403, return ");
                return;
            }

            H5MainLinkMonitor.triggerPageFailLink(page);
            page.sendEvent("h5PageAbnormal", null);
            String fatherView = H5Utils.getString(page.getParams(), "bizType");
            H5Log.d(logTag, "bizType:" + fatherView);
            if (TextUtils.equals(fatherView, "Advertisement")) {
                page.getContentView().setVisibility(View.GONE);
            } else {
                // A transparent page without transAnimate closes with h5PageClose instead of
                // showing an error.
                boolean transparentError = H5Utils.getBoolean(page.getParams(), "transparent", false) && !H5Utils.getBoolean(page.getParams(), "transAnimate", false);
                if (transparentError) {
                    H5Log.d(logTag, "loadErrorPage in transparent case return directly");
                    page.sendEvent("h5PageClose", null);
                    return;
                }
                LoadErrorPagePoint loadErrorPagePoint = ExtensionPoint.as(LoadErrorPagePoint.class).node(node).create();
                loadErrorPagePoint.onLoadErrorPage(url, errorCode);
                // The bridge is reset before the error page is loaded, so the template starts
                // without the previous page's bridge state.
                if (scriptLoader != null) {
                    scriptLoader.resetBridge();
                }
                String loadFailed = H5Environment.getResources().getString(R.string.h5_loading_failed);
                String errorResultExtend = H5ErrorMsgUtil.getErrorMsg(errorCode, false);
                String errorResultShort = H5ErrorMsgUtil.getErrorMsg(errorCode, true);
                String refreshValue = H5Environment.getResources().getString(R.string.h5_menu_refresh);
                String networkCheckValue = H5Environment.getResources().getString(R.string.h5_network_check);
                String closeValue = H5Utils.getBoolean(page.getParams(), "transAnimate", false) ? H5Environment.getResources().getString(R.string.h5_backward) : H5Environment.getResources().getString(R.string.h5_close);

                H5Log.d(logTag, "load error page for: statusCode:" + errorCode + " errorResult:" + errorResultExtend
                        + " buttonText:" + refreshValue);
                if(page.getPageData()!=null){
                    page.getPageData().setShowErrorPage(true);
                }
                // An extension that enables its own error page receives the URL, code and both
                // message forms, and the built-in template is not loaded.
                if (((PageLoadErrorPoint) ExtensionPoint.as(PageLoadErrorPoint.class).node(node).create()).isErrorPageEnabled()) {
                    ((PageLoadErrorPoint) ExtensionPoint.as(PageLoadErrorPoint.class).node(node).create()).onPageLoadError(url, errorCode, errorResultExtend, errorResultShort);
                    return;
                }

                String errorPage = null;
                // The trans-animate variant of the template is chosen when isShowTransAnimate
                // holds for the page params.
                if (NebulaUtil.isShowTransAnimate(page.getParams())) {
                    errorPage = H5ResourceManager.getRaw(R.raw.h5_trans_page_error);
                } else {
                    errorPage = H5ResourceManager.getRaw(R.raw.h5_page_error);
                }
                if (errorPage != null) {
                    // Each marker in the template is replaced with a localized label, the error
                    // message with its code, the code itself, or the close or back label. For
                    // example, code -2 fills "$$$$" with "-2". The URL is HTML-encoded before it
                    // is inserted.
                    String pageError = errorPage.replace("####", refreshValue);
                    pageError = pageError.replace("****", networkCheckValue);
                    pageError = pageError.replaceAll("&&&&", errorResultExtend + " " + errorCode);
                    pageError = pageError.replace("!!!!", loadFailed);
                    pageError = pageError.replace("$$$$", String.valueOf(errorCode));
                    pageError = pageError.replace("^^^^", closeValue);
                    if (!TextUtils.isEmpty(url)) {
                        pageError = pageError.replace("%%%%", TextUtils.htmlEncode(url));
                    } else {
                        pageError = pageError.replace("%%%%", "");
                    }
                    pageError = pageError.replace("@@@@", "showNetWorkCheckActivity");

                    // The failing URL serves as both the base URL and the history URL, so the
                    // address and a later reload still refer to the page that failed.
                    webView.loadDataWithBaseURL(url, pageError, "text/html", "utf-8", url);
                    if (page != null) {
                        // The error page is reported with spmId H5_NONESPM_PAGE through a
                        // reportData event.
                        JSONObject spmObj = new JSONObject();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("spmId", "H5_NONESPM_PAGE");
                        spmObj.put("spm", jsonObject);
                        page.sendEvent("reportData", spmObj);
                    }
                }
            }
        }
    }

    @Override
    public final void onTooManyRedirects(APWebView arg0, Message arg1, Message arg2) {

    }

    /**
     * Sends h5PageLoadResource with the URL, appId and pre-SSO params, for http and https URLs
     * only. When asyncSendEvent is on, the event is posted to mainHandler and dropped if the page
     * has been released by then.
     */
    @Override
    public final void onLoadResource(APWebView webView, final String url) {
        H5Log.d(logTag, "onLoadResource " + url);
        if (page == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (asyncSendEvent) {
                if (mainHandler == null) {
                    mainHandler = new Handler();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", url);
                        Bundle params = page.getParams();
                        if (params != null) {
                            jsonObject.put("appId", H5Utils.getString(params, "appId"));
                            String preSSOLogin = H5Utils.getString(params, "preSSOLogin");
                            String preSSOLoginBindingPage = H5Utils.getString(params, "preSSOLoginBindingPage");
                            String preSSOLoginUrl = H5Utils.getString(params, "preSSOLoginUrl");
                            jsonObject.put("ps", preSSOLogin);
                            jsonObject.put("psb", preSSOLoginBindingPage);
                            jsonObject.put("psu", preSSOLoginUrl);
                        }
                        page.sendEvent("h5PageLoadResource", jsonObject);
                    }
                });
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                Bundle params = page.getParams();
                if (params != null) {
                    jsonObject.put("appId", H5Utils.getString(params, "appId"));
                    String preSSOLogin = H5Utils.getString(params, "preSSOLogin");
                    String preSSOLoginBindingPage = H5Utils.getString(params, "preSSOLoginBindingPage");
                    String preSSOLoginUrl = H5Utils.getString(params, "preSSOLoginUrl");
                    jsonObject.put("ps", preSSOLogin);
                    jsonObject.put("psb", preSSOLoginBindingPage);
                    jsonObject.put("psu", preSSOLoginUrl);
                }
                page.sendEvent("h5PageLoadResource", jsonObject);
            }
        }
    }

    /**
     * Starts per-page bookkeeping for a new load. Web-view and monitoring state is reset, and the
     * previous page's summary is kept as referer before pageData is cleared. Page data is
     * re-seeded with the URL, tokens and source, and the URL is recorded in global info and the
     * shared visit history. h5PageStarted and PageStartedPoint run only when a fromType param
     * exists or the page has no context, and only then is the host set to LOADING. A subview never
     * sends them. h5PageStartedSync is always sent.
     */
    @Override
    public final void onPageStarted(final APWebView webView, final String url, Bitmap favicon) {
        this.pageStarted = true;
        H5Log.d(logTag, "onPageStarted " + url + " originalUrl " + webView.getOriginalUrl());
        if (visitListener != null) {
            visitListener.onVisitStart(url);
        }
        // Only URLs that stripping would change are reported to the landing monitor.
        if (!TextUtils.equals(url, H5Utils.getStripLandingURL(url))) {
            if (page != null && page.getParams() != null) {
                H5Utils.landingMonitor(url, null, false, null, H5Utils.getString(page.getParams(), "appId"), H5Utils.getString(page.getParams(), "publicId"), H5Utils.getString(page.getParams(), "bizScenario"));
            }
        }
        webDriverHelper.onPageStarted(webView, url, favicon);

        Nebula.getH5BugMeManager().setWebViewDebugging(url, webView);
        if (H5Environment.getContext() != null) {
            // A new process-wide h5Token is derived from the current time and user id on every
            // page start. It is stored into pageData further down.
            H5PageLoader.h5Token = "H5" + H5SecurityUtil.getMD5(System.currentTimeMillis()
                    + H5Utils.getUid(H5Environment.getContext()) + "");
        }

        if (webView.getView() != null) {
            webView.getView().setVisibility(View.VISIBLE);
        }
        if (page != null) {
            page.setContainsEmbedView(false);
            page.setContainsEmbedSurfaceView(false);
            page.setPageId(Nebula.getPageId());
            // The debug console is opened only for non-subview pages with the bug-me icon config
            // on and debug access to the URL. With both keep-switch and super-user configs on, the
            // WebView cache is also cleared.
            if (page.getContext() != null && !subView && H5DevConfig.getBooleanConfig("h5_bug_me_show_icon", false) &&
                    Nebula.getH5BugMeManager().hasAccessToDebug(url)) {
                H5DebugConsolePool.getInstance().addOrGetConsole(page).startup();
                if (H5DevConfig.getBooleanConfig("h5_bug_me_debug_switch_keep", false)
                        && H5DevConfig.getBooleanConfig("h5_bug_me_super_user", false)) {
                    host.webView.clearCache(true);
                }
            }
            emptyScreenBlank3 = false;
            emptyScreenBlank6 = false;

            pageUpdated = false;

            if (availablePageData != null) {
                availablePageData.clear();
                availablePageData.setPageStartTime(System.currentTimeMillis());
            }

            // A navigation URL that matched the loaded page URL is cleared.
            if (!TextUtils.isEmpty(pageData.getNavUrl())) {
                if (pageData.getNavUrl().equals(pageData.getPageUrl())) {
                    pageData.setNavUrl(null);
                }
            }
            if (pageData.getStart() > 0) {
                pageData.setReferer("[" + pageData.getPageUrl() + "{" + pageData.getPageNetLoad() + "}->(" + pageData.getStatusCode() + ")]");
            }
            String fromType = "";
            // A non-subview page needs a fromType param; a page without a context always
            // qualifies. The same fromType is used again below.
            boolean shouldLoadScript;
            if (page.getContext() != null) {
                if (!subView) {
                    fromType = H5Utils.getString(page.getParams(), "fromType");
                    shouldLoadScript = !TextUtils.isEmpty(fromType);
                } else {
                    shouldLoadScript = false;
                }
            } else {
                shouldLoadScript = true;
            }

            if (asyncSendEvent && shouldLoadScript) {
                if (mainHandler == null) {
                    mainHandler = new Handler();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (page == null) {
                            return;
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("url", url);
                        host.setPageStatus(PageStatus.LOADING);
                        NXLogger.d(logTag, "invoke point PageStartedPoint");
                        PageStartedPoint pageStartedPoint = ExtensionPoint.as(PageStartedPoint.class).node(node).create();
                        if (null != pageStartedPoint) {
                            pageStartedPoint.onStarted(url);
                        }
                        page.sendEvent("h5PageStarted", jsonObject);
                    }
                });
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);

                host.setPageStatus(PageStatus.LOADING);
                NXLogger.d(logTag, "invoke point PageStartedPoint");
                PageStartedPoint pageStartedPoint = ExtensionPoint.as(PageStartedPoint.class).node(node).create();
                if (null != pageStartedPoint) {
                    pageStartedPoint.onStarted(url);
                }
                page.sendEvent("h5PageStarted", jsonObject);
                if (pageData != null) {
                    // The page token is reset only on the inline path; the posted path leaves the
                    // token from the constructor.
                    pageData.resetPageToken();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("url", url);
            page.sendEvent("h5PageStartedSync", jsonObject);
            // The bridge is reset for each new document, and onPageFinished reloads the script
            // through the same loader.
            scriptLoader.resetBridge();
            // Synchronized with the executor's counter updates, so a statistics task for the old
            // page cannot interleave with the clear.
            synchronized (pageData) {
                this.pageData.clear();
            }

            int webViewIndex = webView instanceof H5WebView ? ((H5WebView)webView).getWebViewIndex() : 0;
            this.pageData.setWebViewIndex(webViewIndex);
            this.pageData.onPageStarted(url);
            this.pageData.setFunctionHasCallback(0);
            H5MainLinkMonitor.triggerPageStartedLink(page);
            if (Nebula.getH5LogHandler() != null) {
                // The source click time is the later of the last touch and the last tracked click.
                this.pageData.setSrcClick(Math.max(H5Flag.lastTouchTime, H5Logger.getTrackLastClickTime()));
            }
            if (this.page.getContext() != null) {
                if (!subView) {
                    // fromType is consumed by removing it from params, so later in-page
                    // navigations fall to "hrefChange" and get fresh create times.
                    if (!TextUtils.isEmpty(fromType)) {
                        this.pageData.setFromType(fromType);
                        page.getParams().remove("fromType");
                    } else {
                        this.pageData.setFromType("hrefChange");
                        long curr = System.currentTimeMillis();
                        this.pageData.setCreate(curr, -1);
                        this.pageData.setCreate(curr, 6);
                    }
                } else {
                    this.pageData.setFromType("subView");
                }
            }
            if (Nebula.getH5LogHandler() != null) {
                this.pageData.setToken(H5Logger.getToken());
            }
            this.pageData.setH5Token(H5PageLoader.h5Token);
            this.pageData.setH5SessionToken(H5PageLoader.h5SessionToken);

            GlobalInfoRecorder.Utils.addInfo("pageUrl", url);
            GlobalInfoRecorder.Utils.addInfo("h5PageStartTime",
                    String.valueOf(System.currentTimeMillis()));
            APWebBackForwardList webBackForwardList = webView.copyBackForwardList();
            if (webBackForwardList != null) {
                GlobalInfoRecorder.Utils.addInfo("h5HistorySize",
                        String.valueOf(webBackForwardList.getSize()));
            }
            // The history is published before the current URL is added, so it lists only earlier
            // visits.
            if (sVisitHistory.size() > 0) {
                H5Log.d(logTag, "sVisitHistoryQueue: " + sVisitHistory);
                GlobalInfoRecorder.Utils.addInfo("h5History", sVisitHistory.toString());
            }
            sVisitHistory.add(url);

            H5Trace.event("H5WebViewClient.onPageStarted", bugmeViewId, "url", url);

            warningTipHelper.initDataExceededConfig(page);
        }
    }

    /**
     * Marks the page as updated and remembers the URL, so the next onPageFinished reports
     * pageUpdated even when the history index did not change. about:blank is not forwarded to the
     * web-driver helper.
     */
    @Override
    public final void doUpdateVisitedHistory(final APWebView webView, final String url, boolean isReload) {
        if (!TextUtils.equals(url, "about:blank")) {
            webDriverHelper.doUpdateVisitedHistory(webView, url, isReload);
        }
        H5Log.d(logTag, "doUpdateVisitedHistory " + url + " isReload " + isReload);
        pageUpdated = true;
        visitedUrl = url;
    }

    /**
     * Completes the load started in onPageStarted. It stamps appear and complete times if still 0,
     * derives the title and history position, and stores isLocal and sizes. It then reports finish
     * through PageFinishedPoint and h5PageFinished, posted when asyncSendEvent is on, before
     * sending h5PageFinishedSync, loading the script and triggering the finish link. With a null
     * page or WebView it stops after notifying the web-driver helper.
     */
    @Override
    public final void onPageFinished(final APWebView webView, final String url, final long pageSize) {
        H5Log.d(logTag, "onPageFinished " + url + " pageSize " + pageSize);

        if (!TextUtils.equals(url, "about:blank")) {
            webDriverHelper.onPageFinished(webView, url);
        }

        if (page == null || webView == null) {
            return;
        }

        // The finish time is recorded only for the main document URL.
        if (url != null && url.equals(pageData.getPageUrl()) && availablePageData != null) {
            availablePageData.reportDidFinishedLoadDate(System.currentTimeMillis());
        }

        if (this.page != null && this.pageData.getAppear() == 0) {
            this.pageData.setAppear(System.currentTimeMillis() - this.pageData.getStart());
            H5Log.debug(logTag, "page appear " + pageData.getAppear());
        }

        if (this.page != null && this.pageData.getAppearFromNative() == 0) {
            if (firstNativeAppearPending) {
                this.pageData.setAppearFromNative(System.currentTimeMillis() - H5PageData.walletServiceStart);
                firstNativeAppearPending = false;
            } else {
                this.pageData.setAppearFromNative(System.currentTimeMillis() - this.pageData.getStart());
            }
            H5Log.debug(logTag, "page appear native " + pageData.getAppearFromNative());
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);

        String title = webView.getTitle();
        // Titles that look like a file name or part of the URL are dropped. For example, url
        // ".../a.html" with title "a.html" sends a null title.
        boolean titlePartOfUrl = url != null && title != null && (url.contains(title) || title.contains(".html") || title.contains(".htm"));
        if (titlePartOfUrl) {
            title = null;
        } else if (url != null && title != null) {
            H5Log.d(logTag, "!titlePartOfUrl");
        }
        jsonObject.put("title", title);

        boolean urlAsOriginal = false;
        int pageIndex = 0;
        int historySize = 0;
        APWebBackForwardList webBackForwardList = webView.copyBackForwardList();
        String originalUrl = webView.getOriginalUrl();
        if (webBackForwardList != null) {
            historySize = webBackForwardList.getSize();
            pageIndex = webBackForwardList.getCurrentIndex();
            urlAsOriginal = TextUtils.equals(originalUrl, url);
            // A changed non-negative index counts as an update. So does a finish at the same index
            // whose current history item has this URL, as on a reload. Only an update moves
            // lastPageIndex.
            if (pageIndex >= 0 && lastPageIndex != pageIndex) {
                pageUpdated = true;
            }
            if (!pageUpdated && lastPageIndex == pageIndex && webBackForwardList.getCurrentItem().getUrl().equals(url)) {
                pageUpdated = true;
            }
            H5Log.debug(logTag, "pageIndex " + pageIndex + " lastPageIndex " + lastPageIndex
                    + " urlAsOriginal " + urlAsOriginal + " pageUpdated " + pageUpdated);

            if (pageUpdated) {
                lastPageIndex = pageIndex;
            }

            pageData.setPageIndex(pageIndex);
            jsonObject.put("pageIndex", pageIndex);
        }
        jsonObject.put("historySize", historySize);
        H5Log.debug(logTag, "historySize " + historySize);
        jsonObject.put("pageUpdated", pageUpdated);

        this.pageData.setIsLocal(localFlag);

        // complete is stamped only once per page, so later finishes, for example from iframes or
        // hash changes, keep the first value.
        if (this.pageData.getComplete() == 0) {
            this.pageData.setComplete(System.currentTimeMillis() - this.pageData.getStart());
        }

        if (Nebula.DEBUG) {
            TestDataUtils.storeJSParams("pageLoad|pageComplete", this.pageData.getComplete());
            TestDataUtils.storeJSParams("pageLoad|url", url);
            H5EnvProvider envProvider = (H5EnvProvider) Nebula.getProviderManager()
                    .getProvider(H5EnvProvider.class.getName());
            String productVersion = "";
            if (envProvider != null) {
                productVersion = envProvider.getProductVersion();
            }

            JSONObject phoneObject = new JSONObject();
            phoneObject.put("alipayVersion", productVersion);
            phoneObject.put("brand", Build.BRAND);
            phoneObject.put("fingerprint", Build.FINGERPRINT);
            phoneObject.put("manufacturer", Build.MANUFACTURER);
            phoneObject.put("model", Build.MODEL);
            phoneObject.put("network", H5NetworkUtil.getInstance().getNetworkString());
            phoneObject.put("sdkInt", Build.VERSION.SDK_INT);

            TestDataUtils.storeJSParams("phone", phoneObject);
            if (!(webView instanceof AndroidWebView)) {
                TestDataUtils.injectJSParams(webView);
            }
        }

        // pageSize falls back to the finished document's size only when no resource sizes were
        // accumulated.
        if (this.pageData.getPageSize() == 0) {
            this.pageData.setPageSize(pageSize);
        }
        this.pageData.setHtmlLoadSize(pageSize);

        H5Log.debug(logTag,"onPageFinished " + url + " originalUrl " + originalUrl + " pageSize " + pageSize + " pageIndex " + pageIndex);
        H5Log.debug(logTag, "start=" + pageData.getStart() +
                "^appear=" + pageData.getAppear() +
                "^complete=" + pageData.getComplete() +
                "^pageSize=" + pageData.getPageSize() +
                "^create=" + pageData.getCreate() +
                "^appear=" + pageData.getAppear() +
                "^firstByte=" + pageData.getFirstByte() +
                "^jsSize=" + pageData.getJsSize() +
                "^cssSize=" + pageData.getCssSize() +
                "^imgSize=" + pageData.getImgSize() +
                "^htmlSize=" + pageData.getHtmlSize() +
                "^otherSize=" + pageData.getOtherSize() +
                "^requestNum=" + pageData.getRequestNum() +
                "^num404=" + pageData.getNum404() +
                "^num400=" + pageData.getNum400() +
                "^num500=" + pageData.getNum500() +
                "^num1000=" + pageData.getNum1000() +
                "^sizeLimit60=" + pageData.getSizeLimit60());

        H5Trace.event("H5WebViewClient.onPageFinished", bugmeViewId, "url", url);

        final PageFinishedContext pageFinishedContext = new PageFinishedContext();
        pageFinishedContext.url = url;
        pageFinishedContext.title = title;
        pageFinishedContext.historySize = historySize;
        pageFinishedContext.pageIndex = pageIndex;
        pageFinishedContext.pageUpdated = pageUpdated;
        pageFinishedContext.backBehavior = host.goBackHandler.getBackBehavior();

        // Runs the network supervisor once, when the current thread's queue is idle; returning
        // false removes the idle handler after that run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                H5Log.d(logTag, "h5netsupervisor exec onPageFinished");
                H5NetworkSuScheduler.getInstance().exec();
                return false;
            }
        });


        // The host becomes FINISHED together with PageFinishedPoint and h5PageFinished. Whether
        // that happens inline or posted depends on asyncSendEvent, while h5PageFinishedSync below
        // is always sent inline.
        if (asyncSendEvent) {
            if (mainHandler == null) {
                mainHandler = new Handler();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (page == null) {
                        return;
                    }
                    host.setPageStatus(PageStatus.FINISHED);
                    ((PageFinishedPoint) ExtensionPoint.as(PageFinishedPoint.class).node(node).create()).onPageFinish(pageFinishedContext);
                    page.sendEvent("h5PageFinished", jsonObject);
                }
            });
        } else {
            host.setPageStatus(PageStatus.FINISHED);
            PageFinishedPoint finishedPoint = ExtensionPoint.as(PageFinishedPoint.class).node(node).create();
            finishedPoint.onPageFinish(pageFinishedContext);
            page.sendEvent("h5PageFinished", jsonObject);
        }

        page.sendEvent("h5PageFinishedSync", jsonObject);
        scriptLoader.loadScript();
        H5MainLinkMonitor.triggerPageFinishLink(page);
        if (H5Utils.isDebuggable(H5Utils.getContext()) && page != null) {
            JSONObject params = new JSONObject();
            params.put("url", url);
            params.put("size", pageSize);
            page.sendEvent("h5Performance.onPageFinished", params);
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see and can change the pending requests.
     */
    @Override
    public Map getRequestMap() {
        return requestMap;
    }

    /**
     * Reads the whole body of a locally served response into memory when config h5_stamper is on.
     * One copy goes to the H5GetAllResponse provider and a second copy replaces the response data,
     * so the WebView still receives the full body. The pooled buffer is returned, and the output
     * and original streams are closed in all cases.
     */
    private void cacheResponseData(String url, WebResourceResponse response) {
        H5GetAllResponse h5GetAllResponse = (H5GetAllResponse) H5Utils.getProvider(H5GetAllResponse.class.getName());
        if (h5GetAllResponse != null) {
            boolean enableH5MpaasH5GetAllResponse = H5Utils.getConfigBoolean(H5Environment.getContext(), "h5_stamper");
            if (enableH5MpaasH5GetAllResponse) {
                H5Log.debug(logTag, "h5GetAllResponse is not null");
                byte[] buffer = H5IOUtils.getBuf(1024);
                ByteArrayOutputStream outputStream = null;
                InputStream originalData = response.getData();
                try {
                    outputStream = new PoolingByteArrayOutputStream();
                    int count = 0;
                    while ((count = response.getData().read(buffer)) >= 0) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.flush();
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
                    ByteArrayInputStream inputStream2 = new ByteArrayInputStream(outputStream.toByteArray());
                    H5Log.debug(logTag, "call h5GetAllResponse.setData");
                    h5GetAllResponse.setData(url, inputStream);
                    H5Log.debug(logTag, "response.setData(stream2)");
                    response.setData(inputStream2);
                } catch (Exception e) {
                    H5Log.debug(logTag, "copyReportMark exception : " + e);
                } finally {
                    H5IOUtils.returnBuf(buffer);
                    H5IOUtils.closeQuietly(outputStream);
                    H5IOUtils.closeQuietly(originalData);
                }
            } else {
                H5Log.d(logTag, "h5GetAllResponse is null");
            }
        }
    }

}
