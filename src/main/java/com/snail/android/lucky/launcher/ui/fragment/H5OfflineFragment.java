/*
 * Hosts a web page inside a tab, created asynchronously through H5Service and shown in a content
 * container. onCreateView finds the views, resets the load flags and may start creation early.
 * onResume and setUserVisibleHint either retry creation or tell the loaded page it is shown via an
 * "onPageShow" bridge event. Three flags coordinate this: hasInitView (the views exist),
 * initializing (a creation is in progress) and h5PageLoaded (the page has sent one of four watched
 * events). The page view is added when the first watched event arrives. If none arrives within 4
 * seconds, the empty view with its retry button appears instead.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.utils.DeviceLevelEnum;
import com.snail.android.lucky.base.api.utils.DeviceUtil;
import com.snail.android.lucky.base.api.utils.ReflectUtils;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.helper.LauncherHelper;
import com.snail.android.lucky.launcher.LauncherView;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;

import java.util.concurrent.atomic.AtomicBoolean;

public class H5OfflineFragment extends Fragment {
    public static final String TAG = H5OfflineFragment.class.getSimpleName();
    public FrameLayout contentContainer;
    public View pageView;
    public H5Page h5Page;
    public Bundle arguments;
    Activity activity;
    /**
     * Claimed atomically in tryInitWebView so two creations cannot overlap. It is cleared by
     * updateViewState states 1 and 3 and when creation throws.
     */
    public AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Sent to the page as isFirstLoad. It is cleared after the first onPageShow is sent, and set
     * again when a tab switch finds the page not yet loaded.
     */
    private boolean firstLoad = true;
    private LSLoadingView loadingView;
    private LSEmptyPageView emptyView;
    /**
     * Until onCreateView has found the views, tryInitWebView does nothing.
     */
    private boolean hasInitView = false;
    /**
     * Set by the first watched bridge event. While it is true, tryInitWebView will not recreate
     * the page and tab switches only send onPageShow.
     */
    public AtomicBoolean h5PageLoaded = new AtomicBoolean(false);

    @SuppressWarnings("deprecation")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View root = inflater.inflate(604176390, container, false);
        if (LauncherHelper.isActivityAlive(activity)) {
            if (root != null) {
                contentContainer = (FrameLayout) root.findViewById(R.id.content_container_view);
                loadingView = (LSLoadingView) root.findViewById(R.id.loadingView);
                emptyView = (LSEmptyPageView) root.findViewById(R.id.emptyView);
                // The retry button on the empty view starts a fresh creation, which works because
                // failure state 1 clears initializing.
                emptyView.setMainBtnOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tryInitWebView();
                    }
                });
                // New views mean a new container, so the page references and flags are reset to
                // let tryInitWebView build the page again.
                pageView = null;
                h5PageLoaded.set(false);
                initializing.set(false);
                hasInitView = true;
                if (activity instanceof LauncherView) {
                    applyWindowInsets(((LauncherView) activity).getWindowInsets());
                }
            }
            // Creation may start here even when the tab is not visible; tryPreInitWebView decides.
            tryPreInitWebView();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume a visible tab retries creation, and tryInitWebView returns at once if the page
        // is loaded or loading. sendPageShowEvent then checks for a page and bridge itself.
        if (getUserVisibleHint()) {
            tryInitWebView();
        }
        if (getUserVisibleHint() && getView() != null) {
            sendPageShowEvent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null && isResumed()) {
            if (h5Page != null && pageView != null) {
                // 初始化过并加载正常的tab页面场景，每次切换tab，通知到h5页面
                MPLogger.info(TAG, String.format("setUserVisibleHint h5PageLoadSuc：%s", h5PageLoaded));
                // The page was created but sent no watched event, so it is rebuilt and the next
                // onPageShow reports isFirstLoad as true.
                if (!h5PageLoaded.get()) {
                    firstLoad = true;
                    tryInitWebView();
                } else {
                    sendPageShowEvent();
                }
            } else {
                // 初始化没有成功，重新初始化
                tryInitWebView();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @SuppressWarnings("deprecation")
    final void tryInitWebView() {
        MPLogger.info(TAG, "tryInitWebView h5PageLoadSuc：，hasInitView：，mIsInitializing：" + h5PageLoaded + hasInitView + initializing);

        // All three conditions must hold. getAndSet sets initializing and tells whether another
        // creation already held it, so only one caller gets past this point.
        if (hasInitView && !initializing.getAndSet(true) && !h5PageLoaded.get()) {
            // State 2 shows the loading view and marks initializing.
            updateViewState(2);

            H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().
                    getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());

            H5Bundle bundle = new H5Bundle();
            AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                    findServiceByInterface(AccountService.class.getName());
            Bundle params = new Bundle();
            // appId and url come from the arguments captured in onCreate. The user id and token
            // are added only when AccountService is found.
            params.putString("appId", arguments.getString("appId"));
            params.putString("url", arguments.getString("url"));
            params.putString("appClearTop", "false");
            if (accountService != null) {
                params.putString("userId", accountService.currentUid());
                params.putString("token", accountService.currentToken());
            }
            bundle.setParams(params);
            if (h5Service != null) {
                try {
                    // On a retry the old view is removed and the old page exited, so two pages are
                    // never stacked in the container.
                    if (pageView != null) {
                        contentContainer.removeView(pageView);
                    }
                    if (h5Page != null) {
                        h5Page.exitPage();
                    }
                    MPLogger.info(TAG, "createPageAsync start");
                    // Plugins are registered by class name through reflection before the page is
                    // created.
                    ReflectUtils.invokeStaticMethod("com.snail.android.lucky.base.h5plugin.SnailH5PluginRegisterHelper", "addPlugins");
                    h5Service.createPageAsync(activity, bundle, new H5PageReadyListener() {
                        @Override
                        public final void getH5Page(H5Page h5Page) {
                            // The page is stored at once, but all view work is posted to the UI
                            // thread.
                            H5OfflineFragment.this.h5Page = h5Page;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    // A missing page or content view shows failure state 1, which
                                    // also clears initializing so the retry button works.
                                    if (H5OfflineFragment.this.h5Page == null || H5OfflineFragment.this.h5Page.getContentView() == null) {
                                        MPLogger.error(TAG, "createPageAsync failed");
                                        // 页面创建失败，展示失败页面
                                        updateViewState(1);
                                    } else {
                                        // 注册H5简单插件，H5开始加载页面的时候，获取到消息就可以显示H5页面，不必等到页面JS加载完
                                        if (H5OfflineFragment.this.h5Page != null) {
                                            // Watches four page actions. The first to arrive flips
                                            // h5PageLoaded through getAndSet, so the view is added
                                            // and shown once even if several of these events
                                            // arrive.
                                            H5OfflineFragment.this.h5Page.getPluginManager().register(new H5SimplePlugin() {
                                                // 预处理方法，设置需要过滤的事件
                                                @Override
                                                public final void onPrepare(H5EventFilter filter) {
                                                    filter.addAction("setOptionMenu");
                                                    filter.addAction("setTransparentTitle");
                                                    filter.addAction("getSystemInfo");
                                                    filter.addAction("pageCreated");
                                                }

                                                @Override
                                                public final boolean interceptEvent(H5Event event, H5BridgeContext context) {
                                                    String action = event.getAction();
                                                    if (TextUtils.equals(action, "setOptionMenu")
                                                            || TextUtils.equals(action, "setTransparentTitle")
                                                            || TextUtils.equals(action, "getSystemInfo")
                                                            || TextUtils.equals(action, "pageCreated")) {
                                                        MPLogger.info(TAG, "interceptEvent: " + action);
                                                        if (!h5PageLoaded.getAndSet(true)) {
                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public final void run() {
                                                                    // pageView is assigned further down in the enclosing
                                                                    // UI-thread runnable, and the check skips showing
                                                                    // when it is absent.
                                                                    if (pageView != null) {
                                                                        MPLogger.info(TAG, "showH5Page: " + pageView);
                                                                        updateViewState(3);
                                                                        contentContainer.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                                                        sendPageShowEvent();
                                                                        // A second 4-second timer starts once the page is
                                                                        // shown. Since h5PageLoaded is already true, it
                                                                        // changes nothing.
                                                                        startLoadTimeout();
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    }
                                                    // The override only observes these actions; the
                                                    // event's result is left to H5SimplePlugin.
                                                    return super.interceptEvent(event, context);
                                                }
                                            });
                                        }
                                        MPLogger.info(TAG, "createPageAsync success");
                                        pageView = H5OfflineFragment.this.h5Page.getContentView();
                                        // If no watched event arrives within 4 seconds of this
                                        // point, the timeout shows the failure view.
                                        startLoadTimeout();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    initializing.set(false);
                    updateViewState(1);
                }
            }
        }
    }

    final public void tryPreInitWebView() {
        // Low-level devices never pre-create the page. A tab that is not yet visible also skips it
        // on SDK 29 when the manufacturer is huawei or honor, in any letter case. In every other
        // case creation starts at once.
        if (DeviceUtil.getDeviceLevel() != DeviceLevelEnum.LOW) {
            if (!getUserVisibleHint()) {
                // 不可见的页面在华为和荣耀的Android 10上跳过预初始化
                try {
                    if (Build.VERSION.SDK_INT == 29) {
                        // 说明是android 10
                        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
                            LoggerFactory.getTraceLogger().info(TAG, Build.MANUFACTURER + " tryPreInitWebView");
                            return;
                        }
                    }
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error(TAG, "tryPreInitWebView", throwable);
                }
            }
            tryInitWebView();
        }
    }

    final void startLoadTimeout() {
        // new Handler() binds to the calling thread's looper; both callers run on the UI thread.
        // Earlier timers are not cancelled, and each one checks h5PageLoaded when it fires.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (!h5PageLoaded.get()) {
                    updateViewState(1);
                }
            }
        }, 4000L);
    }

    /**
     * State 1 shows the empty view, state 2 shows loading, and any other value shows the page. All
     * three views are hidden first only when pageView exists. Without a page view, state 3 just
     * clears initializing.
     */
    private void updateViewState(int state) {
        if (pageView != null) {
            pageView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
        if (state == 1) {
            initializing.set(false);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            initializing.set(true);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            initializing.set(false);
            if (pageView != null) {
                pageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Exits the page so the container releases it together with the fragment.
        if (h5Page != null) {
            h5Page.exitPage();
        }
        super.onDestroy();
    }

    final void sendPageShowEvent() {
        // Sent only when the page has a bridge and the fragment is both visible and resumed;
        // otherwise nothing happens and firstLoad keeps its value.
        if (h5Page != null && h5Page.getBridge() != null && getUserVisibleHint() && isResumed()) {
            JSONObject params = new JSONObject();
            params.put("isFirstLoad", String.valueOf(firstLoad));
            if (arguments != null) {
                params.put("tabParams", arguments.getString("tabParams"));
                // tabParams is delivered once: it is removed after sending, so later onPageShow
                // events carry a null value.
                arguments.remove("tabParams");
            }
            h5Page.getBridge().sendDataWarpToWeb(
                    "onPageShow",
                    params,
                    null);
            firstLoad = false;
        }
    }

    public final void applyWindowInsets(@Nullable WindowInsets windowInsets) {
        // Window insets need Lollipop or later. The cast requires the container's parent to be a
        // LinearLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (contentContainer != null && windowInsets != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            if (params != null) {
                // The bottom margin is the system bottom inset plus a dimension resource. For
                // example, an inset of 48 px and a dimension of 100 px give a margin of 148 px.
                params.bottomMargin = windowInsets.getSystemWindowInsetBottom() + getResources().getDimensionPixelOffset(604372995);
                contentContainer.setLayoutParams(params);
            }
        }
    }
}
