/*
 * Provides a web view engine that prepares a web kernel, lets initialisation wait for that
 * preparation, and then creates web views for page nodes. setup either reports success at once or
 * starts an asynchronous UCSetup; each outcome counts down a one-shot latch. init reports its
 * result straight away when the latch is already open, or waits for it on a background executor.
 * create needs init's parameters, and destroy releases the worker proxy and the views.
 */
package com.alipay.mobile.nebulax.engine.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.ServiceWorkerControllerProviderProxy;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.env.H5WebViewChoose;
import com.alipay.mobile.nebulax.common.utils.ExecutorUtils;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.common.BaseEngine;
import com.alipay.mobile.nebulax.engine.worker2.BaseWorkerProxy;
import com.alipay.mobile.nebulax.engine.webview.worker.web.WebViewWorkerProxy;
import com.alipay.mobile.nebulax.engine.worker.ServiceWorkerController;
import com.alipay.mobile.nebulax.engine.webview2.NXWebView;
import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.model.CreateParams;
import com.alipay.mobile.nebulax.engine.api.model.EngineInitCallback;
import com.alipay.mobile.nebulax.engine.api.model.EngineSetupCallback;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.engine.legacy.uc.UCSetup;
import com.alipay.mobile.nebulax.kernel.node.Node;

import java.util.concurrent.CountDownLatch;

public class WebViewEngine extends BaseEngine {

    private InitParams initParams;
    private String appId;
    private UCSetup ucSetup;
    /**
     * Opened exactly once by the setup wrapper on success or failure, so init never waits on a
     * setup that has already ended.
     */
    private CountDownLatch setupLatch = new CountDownLatch(1);

    /**
     * Public and nulled by destroy, so callers of getWorkerProxy and getInstanceId must expect
     * null afterwards.
     */
    public WorkerProxy workerProxy;

    public WebViewEngine(Context context, Node rootPage, String appId) {
        super(context, rootPage);
        this.appId = appId;

        // The worker proxy is wired to this engine through a BaseWorkerProxy before any setup
        // begins.
        workerProxy = new WebViewWorkerProxy();
        workerProxy.init(new BaseWorkerProxy(this));

        // Registers the shared service worker controller singleton with the provider proxy each
        // time an engine is constructed.
        ServiceWorkerControllerProviderProxy.getInstance().setNxProvider(ServiceWorkerController.getInstance());

        NXLogger.d("NebulaXEngine.WebViewEngineProxy", "webview engineProxy constructed,appId=" + appId);
    }

    @Override
    public void setup(final Bundle setupConfig, Bundle initConfig, final EngineSetupCallback callback) {
        // Wraps the caller's callback so that finishing and failing both release the latch first;
        // the caller's callback may be null.
        final EngineSetupCallback setupCallback = new EngineSetupCallback() {
            @Override
            public final void showLoading() {
                if (callback != null) {
                    callback.showLoading();
                }
            }

            @Override
            public final void onSetupFinish() {
                setupLatch.countDown();

                if (callback != null) {
                    callback.onSetupFinish();
                }
            }

            @Override
            public final void onSetupFail(String extraInfo) {
                setupLatch.countDown();

                if (callback != null) {
                    callback.onSetupFail(extraInfo);
                }
            }
        };

        // Setup is skipped when the config asks for the system web view on first start or when no
        // kernel init is needed; either way the latch opens at once.
        if (H5Utils.getBoolean(setupConfig, "firstInitAndroidWebview", false)) {
            NXLogger.d("NebulaXEngine.WebViewEngineProxy", "allow  first setup use system webview,callback");
            setupCallback.onSetupFinish();
        } else if (H5WebViewChoose.notNeedInitUc(setupConfig)) {
            NXLogger.d("NebulaXEngine.WebViewEngineProxy", "not need setup kernel,callback ");
            setupCallback.onSetupFinish();
        } else {
            NXLogger.d("NebulaXEngine.WebViewEngineProxy", "async setup kernel ");
            setupCallback.showLoading();
            // The kernel setup runs asynchronously; its reference is cleared when the result
            // arrives, so it is held only while setup is in progress.
            ucSetup = new UCSetup(context, setupConfig, new UCSetup.SetupCallback() {
                @Override
                public final void onSetupResult(boolean success) {
                    ucSetup = null;
                    if (success) {
                        setupCallback.onSetupFinish();
                    } else {
                        setupCallback.onSetupFail("uc setup fail");
                    }
                }
            });
            ucSetup.start();
        }
    }

    @Override
    public void init(InitParams initParams, final EngineInitCallback callback) {
        this.initParams = initParams;

        // A count of 0 means setup has already ended, so the result is reported on the caller's
        // thread without a thread switch.
        if (setupLatch.getCount() == 0) {
            callback.initResult(true);
        } else {
            // The wait runs on the executor named "URGENT_DISPLAY" so the calling thread is never
            // blocked on setup.
            ExecutorUtils.execute("URGENT_DISPLAY", new Runnable() {
                @Override
                public final void run() {
                    long start = SystemClock.elapsedRealtime();
                    try {
                        // If the wait is interrupted, the stack trace is printed and init still
                        // reports true.
                        setupLatch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    NXLogger.d("NebulaXEngine.WebViewEngineProxy", "await setupLock for " + (SystemClock.elapsedRealtime() - start));
                    // init reports true even when setup failed, since the latch opens for failure
                    // as well.
                    callback.initResult(true);
                }
            });
        }
    }

    @Override
    public NXView create(Activity activity, Node page, CreateParams createParams) {
        NXLogger.d("NebulaXEngine.WebViewEngineProxy", "start create web nxView");
        // Only non-null nodes that are H5Page instances are accepted; anything else throws
        // IllegalArgumentException.
        if (page == null) {
            NXLogger.d("NebulaXEngine.WebViewEngineProxy", "node is null");
            throw new IllegalArgumentException("node is null");
        }

        if (!(page instanceof H5Page)) {
            NXLogger.d("NebulaXEngine.WebViewEngineProxy", "node is not instanceof H5Page");
            throw new IllegalArgumentException("node is not instanceof H5Page");
        }

        // The view is built from the stored initParams, so init must run before create, and the
        // new view is tracked so destroy can clear it.
        NXWebView webView = new NXWebView(this, activity, page, initParams, createParams);
        addView(webView);

        NXLogger.d("NebulaXEngine.WebViewEngineProxy", "finish create web nxView , webviewType=" + webView.webView.getType());
        return webView;
    }

    @Override
    public void destroy() {
        // The base engine is destroyed first, then the worker proxy is released once and nulled,
        // and tracked views are cleared last.
        super.destroy();
        NXLogger.d("NebulaXEngine.WebViewEngineProxy", "destory webview proxy ,appId=" + appId);
        if (workerProxy != null) {
            workerProxy.release();
            workerProxy = null;
        }
        ucSetup = null;
        clearViews();
    }

    @Override
    public String getInstanceId() {
        // The instance id is the worker's id, or null after destroy.
        return workerProxy == null ? null : workerProxy.getWorkerId();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public Bundle getStartParams() {
        // Reads from the params stored by init, so calling it before init throws a
        // NullPointerException.
        return initParams.startParams;
    }

    @Override
    public WorkerProxy getWorkerProxy() {
        return workerProxy;
    }
}
