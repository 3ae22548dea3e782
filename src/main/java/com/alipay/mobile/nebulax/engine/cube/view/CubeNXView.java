/*
 * Hosts a Cube page in the NebulaX engine as a view that also serves as an H5 page adapter. The
 * constructor requires an H5Page node and links a legacy web-view adapter with a Cube bridge. It
 * builds the go-back and exit handlers on that bridge and creates the Cube page inside the
 * FrameLayout that getView returns. load either fetches the app script on a background executor
 * for single-view pages or binds and loads the URL fragment directly. Script failures are reported
 * to the page-load-error extension on the main thread, and lifecycle calls reach the Cube view
 * until destroy releases it.
 */
package com.alipay.mobile.nebulax.engine.cube.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.adapter.NXH5PageAdapter;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InternalProcessor;
import com.alipay.mobile.nebulax.engine.api.extensions.cube.CubeSPALoadFinishPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.cube.CubeSPALoadResult;
import com.alipay.mobile.nebulax.engine.api.extensions.cube.CubeSpaParseErrorPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.page.PageLoadErrorPoint;
import com.alipay.mobile.nebulax.engine.api.model.ExitCallback;
import com.alipay.mobile.nebulax.engine.api.model.GoBackCallback;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.api.model.LoadParams;
import com.alipay.mobile.nebulax.engine.api.model.ScrollChangedCallback;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.engine.common.base.BaseGoBackHandler;
import com.alipay.mobile.nebulax.engine.common.base.BaseNXView;
import com.alipay.mobile.nebulax.engine.cube.CubeEngineProxy;
import com.alipay.mobile.nebulax.engine.cube.bridge.CubeNXBridge;
import com.alipay.mobile.nebulax.engine.cube.webview.LegacyCubeH5WebViewAdapter;
import com.alipay.mobile.nebulax.engine.cube.webview.LegacyCubeH5WebViewClientAdapter;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.cubecore.api.CKSingleView;
import com.antfin.cube.cubecore.api.CKTools;
import com.antfin.cube.cubecore.api.CKView;

/**
 * Acts as its own InternalProcessor, which getInternalProcessor returns.
 */
public final class CubeNXView extends BaseNXView implements NXH5PageAdapter, InternalProcessor {

    static String       TAG = "NebulaXEngine.NXCubeView";

    /**
     * Holds the fragment of the last loaded URL; it is null until load runs, or when the URL has
     * no fragment, and error reports read it.
     */
    public String       url;

    /**
     * Set in the constructor and nulled by destroy, which is why most methods null-check it.
     */
    CKView              ckView;

    private ScrollChangedCallback scrollCallback;
    private CubeExitHandler       exitHandler;
    private CubeGoBackHandler     goBackHandler;
    private NXBridge              bridge;
    private LegacyCubeH5WebViewAdapter h5Adapter;
    /**
     * The same object as the page node, narrowed to H5Page; destroy sets it to null.
     */
    private H5Page                h5Page;

    private ViewGroup             container;
    /**
     * The last view passed to showErrorView, kept so that a later call can remove it first.
     */
    private View                  errorView;

    public CubeNXView(final CubeEngineProxy engineProxy, Activity mActivity, Node pageNode,
                      CKApp ckApp, InitParams initParams, int width, int height) {
        super(engineProxy, mActivity, pageNode, initParams);
        // Rejects any node that is not an H5Page before anything is built, because the bridge, the
        // adapter and event dispatch all use it as an H5Page.
        if (!(pageNode instanceof H5Page)) {
            throw new IllegalArgumentException("node shoud must H5Page");
        }
        h5Page = (H5Page) pageNode;

        h5Adapter = new LegacyCubeH5WebViewAdapter(this, h5Page);
        bridge = new CubeNXBridge(pageNode, this, ckApp, (H5Page) pageNode, h5Adapter);
        // The adapter and the bridge refer to each other, so the adapter's bridge is filled in
        // only after the bridge exists.
        h5Adapter.bridge = bridge;
        h5Adapter.context = mActivity;

        // Both handlers share the bridge built just above.
        goBackHandler = new CubeGoBackHandler(bridge, this);
        exitHandler = new CubeExitHandler(bridge);

        this.container = new FrameLayout(mActivity.getBaseContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        NXLogger.d(TAG, "NXCubeView createPage width: " + width + ", height: " + height);

        // url is still null here because only load assigns it; the view receives its content later
        // in load.
        ckView = ckApp.createPage(mActivity, this.url, width, height, null);
        ckView.onCreate();
        // The Cube view fills the container; showErrorView later adds a sibling on top and hides
        // this view.
        this.container.addView(ckView, layoutParams);

        NXLogger.d(TAG, "nx cube view constructed ");
    }

    @Override
    public final void sendEvent(String event, JSONObject params) {
        // interceptEvent comes from the base class; when it reports the event as handled, nothing
        // reaches the Nebula dispatcher.
        if (this.interceptEvent(event, params)) {
            return;
        }
        Nebula.getDispatcher().sendEvent(event, params, h5Page);
    }

    /**
     * 接口方法，不接
     */
    @Override
    public final void loadDataWithBaseURL(String s, String s1, String s2, String s3, String s4) {
    }

    /**
     * 接口方法，不接
     */
    @Override
    public final boolean scriptbizLoadedAndBridgeLoaded() {
        return false;
    }

    @Override
    public final void goBack(GoBackCallback goBackCallback) {
        // Delegates to the base handler, whose Cube-specific step always passes false to the
        // callback.
        goBackHandler.handleGoBack(goBackCallback);
    }

    @Override
    public final void runExit(ExitCallback exitCallback) {
        exitHandler.handleExit(exitCallback);
    }

    @Override
    public final NXBridge getNebulaXBridge() {
        return bridge;
    }

    @Override
    public final void load(LoadParams loadParams) {
        NXLogger.d(TAG, "nx cube view load url=" + loadParams.url);
        // If parsing throws, param keeps the full URL; otherwise it becomes the fragment, or null
        // when there is none. Example: a URL ending in #/pages/home gives /pages/home.
        String param = loadParams.url;
        try {
            param = Uri.parse(loadParams.url).getFragment();
        } catch (Exception e) {
            NXLogger.e("url prase Exception", e);
        }
        this.url = param;
        // The bundle stays empty and is used only by bind in the non-single branch.
        Bundle bundle = new Bundle();
        // Single-view pages load a script fetched by task id instead of binding a URL.
        if (ckView instanceof CKSingleView) {
            // The view's tag must hold the task id as a String; any other tag type throws
            // ClassCastException on the calling thread.
            final String taskId = (String) ckView.getTag();
            if (!TextUtils.isEmpty(taskId)) {
                // The fetch runs on the URGENT_DISPLAY executor, so load returns before the page
                // content is ready.
                ExecutorUtils.execute("URGENT_DISPLAY", new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field again at run time instead of capturing it, so if destroy
                        // has nulled it in the meantime, the load is skipped.
                        final CKView ckView = CubeNXView.this.ckView;
                        try {
                            if (ckView != null) {
                                NXProxy.get(EventTracker.class).stub(node, TrackId.ck_spa_load_appjs);
                                CubeSPALoadResult appResult = ((CubeSPALoadFinishPoint) ExtensionPoint
                                        .as(CubeSPALoadFinishPoint.class).node(node).create())
                                        .getCubeJs(taskId);
                                String errMsg = null;
                                // Only a non-null SUCCESS result loads its body into the view;
                                // every other outcome ends in a page-load error.
                                if (appResult != null
                                        && appResult.resultType == CubeSPALoadResult.CubeSPALoadResultType.SUCCESS) {
                                    ((CKSingleView) ckView).load(appResult.body);
                                } else {
                                    // A null result or UNKONW_ERROR gets the internal-error
                                    // message, while DOWNLAOD_ERROR and PARSE_ERROR are tracked
                                    // with the result body and get their own messages. Any other
                                    // type leaves errMsg null, and the error is still reported
                                    // with that null message.
                                    if (appResult != null
                                            && appResult.resultType != CubeSPALoadResult.CubeSPALoadResultType.UNKONW_ERROR) {
                                        if (appResult.resultType == CubeSPALoadResult.CubeSPALoadResultType.DOWNLAOD_ERROR) {
                                            NXProxy.get(EventTracker.class).error(node, TrackId.CubeSPADownloadFailed, appResult.body);
                                            errMsg = "网络错误";
                                        } else if (appResult.resultType == CubeSPALoadResult.CubeSPALoadResultType.PARSE_ERROR) {
                                            // A parse failure also notifies the
                                            // CubeSpaParseErrorPoint extension.
                                            NXProxy.get(EventTracker.class).error(node, TrackId.CubeSPAParseFailed, appResult.body);
                                            ((CubeSpaParseErrorPoint) ExtensionPoint.as(CubeSpaParseErrorPoint.class).node(node).create()).onParseError();
                                            errMsg = "页面解析错误";
                                        }
                                    } else {
                                        errMsg = "系统内部错误";
                                    }
                                    final String errorMessage = errMsg;
                                    // The error goes out on the main thread with the current
                                    // fragment, -1 and a retry hint.
                                    ExecutorUtils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((PageLoadErrorPoint) ExtensionPoint.as(PageLoadErrorPoint.class).node(node).create()).onPageLoadError(CubeNXView.this.url, -1, errorMessage, "请退出重试");
                                        }
                                    });
                                }
                            }
                        } catch (Exception exception) {
                            // Any exception from the extension points or from loading is logged
                            // and swallowed, so no error page is shown for it.
                            NXLogger.e(TAG, "ck load view Exception", exception);
                        }
                    }
                });
            } else {
                // Without a task id nothing can be fetched, so the internal-error page is shown at
                // once, after the same tracking stub that the fetch path records.
                NXLogger.w("CubeSpa, taskId is null");
                NXProxy.get(EventTracker.class).stub(node, TrackId.ck_spa_load_appjs);
                ExecutorUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        String errMsg = "系统内部错误";
                        ((PageLoadErrorPoint) ExtensionPoint.as(PageLoadErrorPoint.class).node(node).create()).onPageLoadError(CubeNXView.this.url, -1, errMsg, "请退出重试");
                    }
                });
            }

            // For single-view pages the page-start notice uses the url from the start parameters
            // rather than the fragment, and it fires before the background fetch finishes.
            if (h5Page.getPageData() != null) {
                String url = H5Utils.getString(initParams.startParams, "url");
                h5Page.getPageData().onPageStarted(url);
            }
        } else {
            // Other views get the fragment for both the page-start notice and bind, and the view
            // is started by load after bind.
            if (h5Page.getPageData() != null) {
                h5Page.getPageData().onPageStarted(param);
            }
            ckView.bind(param, bundle);
            ckView.load();
        }
        // 这里可能为空
        if (scrollCallback != null) {
            // Covers a callback set before load; this listener reads the field on each scroll, and
            // setScrollChangedCallback installs its own listener if it is called afterwards.
            ckView.setScrollListener(new CKView.CKScrollListener() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    scrollCallback.onScroll(l, t);
                }
            });
        }

        NXLogger.d(TAG, "ckview create result=" + ckView);
        // The state becomes loaded as soon as load returns, even while the single-view script is
        // still being fetched or has failed.
        goBackHandler.state = BaseGoBackHandler.STATE_LOADED;
    }

    @Override
    public final void forceLoad(String s) {
        NXLogger.d(TAG, "cube not support force load! ");
    }

    @Override
    public final View getView() {
        return container;
    }

    @Override
    public final void showErrorView(View view) {
        // Removes the previous error view from its parent, so repeated calls leave only one error
        // view in the container.
        if (errorView != null && errorView.getParent() != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
        }

        this.errorView = view;
        // -1 is MATCH_PARENT for both dimensions.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                -1, -1);
        container.addView(errorView, flp);
        // view must be non-null. Hiding the Cube view with GONE also makes getCapture fall back to
        // a snapshot of the container.
        errorView.setVisibility(View.VISIBLE);
        if (ckView != null) {
            ckView.setVisibility(View.GONE);
        }
    }

    @Override
    public final String getViewId() {
        // Null once destroy has released the Cube view.
        return ckView != null ? ckView.getPageInstanceId() : null;
    }

    @Override
    public final int getPageId() {
        return h5Page.getPageId();
    }

    @Override
    public final void destroy() {
        NXLogger.d(TAG, "destroy nx view ");
        // Drops the client that init installed.
        if (h5Adapter.webViewClient != null) {
            h5Adapter.webViewClient = null;
        }
        if (ckView != null) {
            ckView.onDestroy();
            // Nulling the field turns lifecycle, capture and scroll calls into no-ops and makes a
            // pending background fetch skip its load.
            ckView = null;
        }

        // After this, getPageId, sendEvent and load dereference h5Page and must not be called.
        h5Page = null;
    }

    @Override
    public final void onResume() {
        if (ckView != null) {
            ckView.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (ckView != null) {
            ckView.onPause();
        }
    }

    @Override
    public final Object getH5WebViewAdapter() {
        return h5Adapter;
    }

    @Override
    public final void setScrollChangedCallback(final ScrollChangedCallback callback) {
        scrollCallback = callback;
        // If the view exists, the listener is attached now; otherwise load attaches one that reads
        // the stored field.
        if (ckView != null) {
            ckView.setScrollListener(new CKView.CKScrollListener() {
                @Override
                public void onScroll(int l, int t, int oldl, int oldt) {
                    callback.onScroll(l, t);
                }
            });
        }
    }

    @Override
    public final int getScrollY() {
        // Returns 0 when the view has been destroyed.
        return ckView != null ? ckView.getScrollDistance() : 0;
    }

    @Override
    public final boolean isH5View() {
        return false;
    }

    @Override
    public final void init() {
        // The adapter's client is set only here, and destroy clears it again.
        h5Adapter.webViewClient = new LegacyCubeH5WebViewClientAdapter();
    }

    @Override
    public final void setWorkerProxy(WorkerProxy workerProxy) {}

    @Override
    public final void setBackBehavior(String backBehavior) {}

    @Override
    public final void setViewParams(String group, String paramsString) {}

    @Override
    public final InternalProcessor getInternalProcessor() {
        return this;
    }

    @Override
    public final void insertJS(String js) {

    }

    @Override
    public final void reload() {
        // cube not support reload
        NXLogger.d(TAG, "cube not support reload");
    }

    @Override
    public final boolean isShouldResumeWebView() {
        return false;
    }

    @Override
    public final void internalDestroy() {
        NXLogger.d(TAG, "internalDestroy nx view ");

        // Unlike destroy, this keeps the ckView reference and h5Page, so the null checks elsewhere
        // still pass, and a later destroy calls onDestroy a second time.
        if (ckView != null) {
            ckView.onDestroy();
        }
    }

    @Override
    public final void setShouldResumeWebView(boolean should) { }

    @Override
    public final void stopLoading() {
        // cube not support stopLoading
        NXLogger.d(TAG, "cube  stopLoading  do nothing ");
    }

    @Override
    public final void setTextSize(int fontScale) {
    }

    @Override
    public final Object getLegacyH5WebView() {
        return null;
    }

    @Override
    public final Bitmap getCapture(int mode) {
        // Returns null when the view has been destroyed.
        if (ckView != null) {
            if (ckView.getVisibility() == View.VISIBLE) {
                // Mode 1 captures the whole document; any other mode captures only the viewport.
                switch (mode) {
                    case 1:
                        NXLogger.d(TAG, "getCapture CAPTURE_RANGE_DOCUMENT");
                        // There is no break: if the document capture throws, control falls into
                        // the viewport capture below, and if that also throws, the switch ends and
                        // null is returned.
                        try {
                            return CKTools.capture(ckView, "capture_type_document", null)
                                    .getBitmap();
                        } catch (Throwable t) {
                            NXLogger.e(TAG, "getCapture CAPTURE_RANGE_DOCUMENT exception!", t);
                        }
                    default:
                        NXLogger.d(TAG, "getCapture CAPTURE_RANGE_VIEWPORT");
                        try {
                            return CKTools
                                    .capture(ckView, "capture_type_viewport", null).getBitmap();
                        } catch (Throwable t) {
                            NXLogger.e(TAG, "getCapture CAPTURE_RANGE_VIEWPORT exception!", t);
                        }
                }
            } else {
                // When the Cube view is hidden, for example after showErrorView, the container is
                // snapshotted from its drawing cache. The copy is taken while caching is on,
                // because the cache is released once it is turned off.
                container.setDrawingCacheEnabled(true);
                Bitmap bitmap = container.getDrawingCache().copy(container.getDrawingCache().getConfig(), false);
                container.setDrawingCacheEnabled(false);
                return bitmap;
            }
        }
        return null;
    }

}
