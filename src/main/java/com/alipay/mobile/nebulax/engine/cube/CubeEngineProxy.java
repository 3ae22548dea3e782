/*
 * Adapts the Cube rendering kernel to the engine lifecycle of setup, init, create and destroy.
 * setup works on a background executor: it looks for the native webview library under the
 * provider's path and, when it is absent, installs it through UCSetup first. It then loads the
 * framework script and runs CubeSetup, skipping both when CubeSetup already reports being set up.
 * Either outcome counts down setupLatch and may raise setupFailed. init's own background task
 * waits on that latch, then builds the CKApp from the main document and start options. create
 * wraps that app in a view, and destroy tears down the views, the app and any UCSetup still in
 * flight, using this object's monitor to coordinate with the setup thread.
 */
package com.alipay.mobile.nebulax.engine.cube;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.nebula.provider.H5WebViewPathProvider;
import com.alipay.mobile.nebula.util.H5FileUtil;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.IOUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.extensions.error.EngineError;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.ResourcesLoadPoint;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadContext;
import com.alipay.mobile.nebulax.engine.api.extensions.resources.model.ResourcesLoadResponse;
import com.alipay.mobile.nebulax.engine.api.model.CreateParams;
import com.alipay.mobile.nebulax.engine.api.model.EngineInitCallback;
import com.alipay.mobile.nebulax.engine.api.model.EngineSetupCallback;
import com.alipay.mobile.nebulax.engine.api.model.EngineType;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.engine.common.BaseEngine;
import com.alipay.mobile.nebulax.engine.cube.setup.CubeSetup;
import com.alipay.mobile.nebulax.engine.cube.spa.CubeAppFactory;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUserAgent;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.alipay.mobile.nebulax.engine.cube.view.CubeNXView;
import com.alipay.mobile.nebulax.engine.legacy.uc.UCSetup;
import com.alipay.mobile.nebulax.kernel.extension.ExtensionPoint;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.Event;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.antfin.cube.cubecore.api.CKApp;
import com.antfin.cube.platform.api.ICubeKitSDK;
import com.antfin.cube.platform.handler.CKException;

import java.util.concurrent.CountDownLatch;

/**
 * Runs its heavy work on "URGENT_DISPLAY" executor threads, so fields are written on worker
 * threads and read from callers of create, destroy and the getters.
 */
public class CubeEngineProxy extends BaseEngine {

    private static final String TAG = "NebulaXEngine.CubeEngineProxy";

    /**
     * Has a count of one and is never replaced, so only the first countDown matters; init waits on
     * it, which makes init's result follow the setup outcome.
     */
    private CountDownLatch setupLatch = new CountDownLatch(1);

    /**
     * change in init phase
     */
    private InitParams initParams;

    /**
     * Assigned on init's worker thread and read by create and getInstanceId; null until init
     * succeeds and again after destroy.
     */
    private CKApp cubeApp;

    /**
     * Written by onSetupFail just before the latch is released, so init reads the final value
     * after its await returns.
     */
    private volatile boolean setupFailed = false;

    /**
     * Held only to be logged and returned by getAppId.
     */
    private String appId;

    /**
     * Non-null only while a UCSetup install is in flight; cleared by its result callback or taken
     * by destroy, which stops it.
     */
    private UCSetup ucSetup;

    /**
     * Guarded by this, together with ucSetup.
     */
    private boolean destroyed = false;

    public CubeEngineProxy(Context context, Node node, String appId) {
        super(context, node);
        this.appId = appId;

        NXLogger.d(TAG, "cube engineProxy constructed,appId=" + appId);
    }

    @Override
    public void setup(Bundle startParams, Bundle injections, final EngineSetupCallback outerCallback) {
        // Wraps the caller's callback so the latch is released on both outcomes before forwarding,
        // and tolerates a null outer callback.
        final EngineSetupCallback setupCallback = new EngineSetupCallback() {
            @Override
            public final void showLoading() {
                if (outerCallback != null) {
                    outerCallback.showLoading();
                }
            }

            @Override
            public final void onSetupFinish() {
                setupLatch.countDown();
                if (outerCallback != null) {
                    outerCallback.onSetupFinish();
                }
            }

            @Override
            public void onSetupFail(String reason) {
                // The flag is set before countDown so that init, once released, sees the failure
                // and reports false.
                setupFailed = true;
                setupLatch.countDown();
                if (outerCallback != null) {
                    outerCallback.onSetupFail(reason);
                }
            }
        };

        // Called on the caller's thread, before any background work is queued.
        CubeSetup.preLoad(node);
        ExecutorUtils.execute("URGENT_DISPLAY", new Runnable() {
            @Override
            public final void run() {
                // 老UC的路径，优先使用
                final H5WebViewPathProvider provider = (H5WebViewPathProvider) H5Utils.getProvider(H5WebViewPathProvider.class.getName());
                // Whether this file exists decides between setting up Cube straight away and
                // installing the library through UCSetup first.
                String ucPath = provider.getWebViewPath(context) + "/lib/libwebviewuc.so";
                boolean ucPathExist = H5FileUtil.exists(ucPath);
                if (ucPathExist) {
                    NXLogger.d(TAG, "setupCube:" + ucPath);
                    // Cube setup is skipped when CubeSetup already reports it done; the call then
                    // finishes at once without loading the script.
                    if (!CubeSetup.isSetuped()) {
                        NXProxy.get(EventTracker.class).stub(node, TrackId.ck_jsfm_load);
                        // loadGlobalScript yields null on any load error or missing data, so an
                        // empty result ends setup as a failure here.
                        String frameworkScript = loadGlobalScript("https://cube/native-jsfm.js");
                        if (TextUtils.isEmpty(frameworkScript)) {
                            setupCallback.onSetupFail("frameworkScript is null");
                            return;
                        }
                        try {
                            NXProxy.get(EventTracker.class).stub(node, TrackId.ck_lib_setup_start);
                            // Completion arrives through the listener, possibly later; an
                            // exception thrown synchronously by setup itself is caught below and
                            // also reported as a failure.
                            CubeSetup.setup(ucPath, frameworkScript, new ICubeKitSDK.CubeKitLoadListener() {
                                @Override
                                public void onCubeLoaded() {
                                    NXLogger.d(TAG, "CubeSetup.setup success");
                                    NXProxy.get(EventTracker.class).stub(node, TrackId.ck_lib_setup_end);
                                    setupCallback.onSetupFinish();
                                }

                                @Override
                                public void onCubeLoadError(CKException ckException) {
                                    NXLogger.e(TAG, "cube setup error  " + ckException);
                                    EngineError engineError = new EngineError();
                                    engineError.engineType = EngineType.CUBE;
                                    engineError.title = ckException.getTitle();
                                    engineError.description = ckException.toString();
                                    engineError.engineErrorType = CubeUtils.toEngineErrorType(ckException);
                                    // Only a fixed reason string reaches the outer callback; the
                                    // exception text goes to the log and to the fatal tracking
                                    // event.
                                    setupCallback.onSetupFail("cube load fail");
                                    /* cube引擎startFailed上报 错误码:7001 */
                                    Event.Fatal event = new Event.Fatal(TrackId.CubeStartFailed, ckException.toString(), "7001");
                                    NXProxy.get(EventTracker.class).event(node, event);
                                }
                            });
                        } catch (Throwable e) {
                            NXLogger.e(TAG, "cube setup exception ", e);
                            setupCallback.onSetupFail("cube setup fail");
                        }

                    } else {
                        NXLogger.d(TAG, "cube has setuped,return ");
                        setupCallback.onSetupFinish();
                    }
                } else {
                    NXLogger.d(TAG, "ucPath is not exist:" + ucPath);
                    // Loading is shown only on this install path, before UCSetup is created.
                    setupCallback.showLoading();
                    // Checking destroyed and storing ucSetup under the monitor stops destroy from
                    // running between them; if destroy already ran, no install is started.
                    synchronized (CubeEngineProxy.this) {
                    if (destroyed) {
                        return;
                    }
                    ucSetup = new UCSetup(context, startParams, new UCSetup.SetupCallback() {
                        @Override
                        public void onSetupResult(boolean success) {
                            // Cleared under the monitor so a later destroy does not stop a setup
                            // that has already reported its result.
                            synchronized (CubeEngineProxy.this) {
                                ucSetup = null;
                            }

                            // Recomputed after the install; the path counts only when UCSetup
                            // reports success and the file now exists, otherwise setup fails.
                            String path = provider.getWebViewPath(context) + "/lib/libwebviewuc.so";
                            if (success && H5FileUtil.exists(path)) {
                                NXLogger.d(TAG, "setupCube:" + path);
                                if (!CubeSetup.isSetuped()) {
                                    NXProxy.get(EventTracker.class).stub(node, TrackId.ck_jsfm_load);
                                    String frameworkScript = loadGlobalScript("https://cube/native-jsfm.js");
                                    if (TextUtils.isEmpty(frameworkScript)) {
                                        setupCallback.onSetupFail("frameworkScript is null");
                                        return;
                                    }
                                    try {
                                        NXProxy.get(EventTracker.class).stub(node, TrackId.ck_lib_setup_start);
                                        CubeSetup.setup(path, frameworkScript, new ICubeKitSDK.CubeKitLoadListener() {
                                            @Override
                                            public void onCubeLoaded() {
                                                NXLogger.d(TAG, "CubeSetup.setup success");
                                                NXProxy.get(EventTracker.class).stub(node, TrackId.ck_lib_setup_end);
                                                setupCallback.onSetupFinish();
                                            }

                                            @Override
                                            public void onCubeLoadError(CKException ckException) {
                                                NXLogger.e(TAG, "cube setup error  " + ckException);
                                                EngineError engineError = new EngineError();
                                                engineError.engineType = EngineType.CUBE;
                                                engineError.title = ckException.getTitle();
                                                engineError.description = ckException.toString();
                                                engineError.engineErrorType = CubeUtils.toEngineErrorType(ckException);
                                                setupCallback.onSetupFail("cube load fail");
                                                /* cube引擎startFailed上报 错误码:7001 */
                                                Event.Fatal event = new Event.Fatal(TrackId.CubeStartFailed, ckException.toString(), "7001");
                                                NXProxy.get(EventTracker.class).event(node, event);
                                            }
                                        });
                                    } catch (Throwable e) {
                                        NXLogger.e(TAG, "cube setup exception ", e);
                                        setupCallback.onSetupFail("cube setup fail");
                                    }

                                } else {
                                    NXLogger.d(TAG, "cube has setuped,return ");
                                    setupCallback.onSetupFinish();
                                }
                            } else {
                                setupCallback.onSetupFail(path + "not exist");
                            }

                        }
                    });
                    // Started while still holding the monitor and after the field is set, so a
                    // concurrent destroy always finds this instance to stop.
                    ucSetup.start();
                    }
                }
            }
        });

    }

    @Override
    public void init(final InitParams params, final EngineInitCallback callback) {
        NXLogger.d(TAG, "cube engine start init ");

        // Stored synchronously so create and getStartParams can read it without waiting for the
        // background task.
        initParams = params;

        ExecutorUtils.execute("URGENT_DISPLAY", new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                // The main document is fetched before waiting on the latch, so its loading
                // overlaps with setup; an empty mainResourceUrl skips loading and leaves
                // documentUrl null.
                final String documentUrl = TextUtils.isEmpty(params.mainResourceUrl) ? null : loadMainDocument(params.mainResourceUrl);
                try {
                    // Blocks this worker until setup reports either outcome.
                    setupLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                NXLogger.d(TAG, "await setupLock for " + (SystemClock.elapsedRealtime() - start));

                if (setupFailed) {
                    NXLogger.d(TAG, "deliver init fail because setupFailed!");
                    callback.initResult(false);
                    return;
                }

                Bundle options = new Bundle();
                options.putInt("protocol", 1);
                // Falls back to the "url" start parameter when the document could not be loaded;
                // for example, an empty mainResourceUrl gives a null documentUrl, so the option
                // comes from startParams.
                if (TextUtils.isEmpty(documentUrl)) {
                    options.putString("documentUrl", H5Utils.getString(params.startParams, "url"));
                }
                // The main resource URL doubles as the external app key, even when its document
                // failed to load.
                options.putString("CubeKitExternalAppKey", params.mainResourceUrl);
                NXProxy.get(EventTracker.class).stub(node, TrackId.ck_get_ua);
                final String ua = CubeUserAgent.getUserAgent(context, params.startParams, true);
                options.putString("userAgent", ua);
                options.putBundle("startupParams", params.startParams);

                NXLogger.d(TAG, "nx start create cube app , UA=" + ua);
                NXProxy.get(EventTracker.class).stub(node, TrackId.ck_app_crt);
                try {
                    // A throw from the factory and a null app both end init with false; only a
                    // non-null app reports true.
                    cubeApp = CubeAppFactory.createApp(node, documentUrl, options, params.startParams);
                } catch (Throwable e) {
                    NXLogger.e(TAG, "cube init create app error");
                    callback.initResult(false);
                    return;
                }
                NXProxy.get(EventTracker.class).stub(node, TrackId.ck_app_crt_end);
                if (cubeApp == null) {
                    NXLogger.e(TAG, "cube init fail,appScript is null ");
                    callback.initResult(false);
                    return;
                }
                NXLogger.d(TAG, "nx  create cube app success , UA=" + ua);
                callback.initResult(true);
            }
        });
    }

    @Override
    public NXView create(Activity activity, Node node, CreateParams createParams) {
        NXLogger.d(TAG, "start create cube NXView");
        CubeNXView wmlNXView = new CubeNXView(
                this, activity, node, cubeApp, initParams, createParams.containerWidth, createParams.containerHeight
        );
        addView(wmlNXView);
        NXLogger.d(TAG, "finish create cube NXView");
        return wmlNXView;
    }

    @Override
    public void destroy() {
        // Views are cleared before the app is destroyed, and the app is nulled so getInstanceId
        // returns null afterwards.
        super.destroy();
        NXLogger.d(TAG, "cube engineProxy  destroy,appId=" + appId);

        clearViews();

        if (cubeApp != null) {
            cubeApp.onDestroy();
            cubeApp = null;
        }
        // Setting destroyed under the monitor keeps setup from starting a UCSetup later; the
        // running one is captured, cleared, and stopped after the monitor is released.
        UCSetup setupToStop;
        synchronized (this) {
            destroyed = true;
            setupToStop = ucSetup;
            ucSetup = null;
        }
        if (setupToStop != null) {
            setupToStop.stop();
        }

    }

    @Override
    public String getInstanceId() {
        // Null before init has created the app and after destroy.
        return null == cubeApp ? null : cubeApp.getAppInstanceId();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Bundle getStartParams() {
        // Reads the params stored by init, so init must have been called first.
        return initParams.startParams;
    }

    @Override
    public WorkerProxy getWorkerProxy() {
        // Returns null; this engine provides no worker proxy.
        return null;
    }


    /**
     * 加载Cube Global 脚本
     */
    private String loadGlobalScript(String url) {
        String script = null;

        try {
            long start = SystemClock.elapsedRealtime();
            // Resolves the URL through the ResourcesLoadPoint extension bound to this node and
            // logs how long the lookup took.
            ResourcesLoadResponse response = ExtensionPoint.as(ResourcesLoadPoint.class)
                    .node(node)
                    .create()
                    .loadGlobalResource(url);
            NXLogger.d(TAG, "loadGlobalResource, cost=" + (SystemClock.elapsedRealtime() - start));
            // A null response, resource or data stream all leave the result null, as does any
            // exception below, so callers treat null or empty as failure.
            if (null != response && null != response.webResourceResponse && null != response.webResourceResponse.getData()) {
                script = IOUtils.read(response.webResourceResponse.getData());
            }
        } catch (Exception e) {
            NXLogger.e(TAG, "load script string exception ", e);
        }

        return script;
    }

    /**
     * Load main doc by resource load point
     */
    private String loadMainDocument(String url) {
        String script = null;
        try {
            // Builds a load context flagged as the main document, with the same URL as both URI
            // and origin and this node as source; the result is null on the same conditions as
            // loadGlobalScript.
            ResourcesLoadResponse response = ExtensionPoint.as(ResourcesLoadPoint.class)
                    .node(node)
                    .create()
                    .load(ResourcesLoadContext.newBuilder().uri(Uri.parse(url)).isMainDoc(true).originUrl(url).sourceNode(node).build());
            if (null != response && null != response.webResourceResponse && null != response.webResourceResponse.getData()) {
                script = IOUtils.read(response.webResourceResponse.getData());
            }
        } catch (Exception e) {
            NXLogger.e(TAG, "load script string exception ", e);
        }

        return script;
    }


}
