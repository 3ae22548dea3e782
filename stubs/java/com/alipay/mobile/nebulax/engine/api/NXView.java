/* Stand-in for the NebulaX engine library: NXView. */
package com.alipay.mobile.nebulax.engine.api;

import android.os.Bundle;
import android.view.View;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.bridge.model.InternalProcessor;
import com.alipay.mobile.nebulax.engine.api.model.ExitCallback;
import com.alipay.mobile.nebulax.engine.api.model.GoBackCallback;
import com.alipay.mobile.nebulax.engine.api.model.LoadParams;
import com.alipay.mobile.nebulax.engine.api.model.ScrollChangedCallback;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.kernel.node.Node;

/** NXView. */
public interface NXView {
    View getView();
    void load(LoadParams loadParams);
    void forceLoad(String url);
    void showErrorView(View errorView);
    void goBack(GoBackCallback callback);
    void runExit(ExitCallback exitCallback);
    NXBridge getNebulaXBridge();
    String getViewId();
    int getPageId();
    void destroy();
    void onResume();
    void onPause();
    void init();
    void setScrollChangedCallback(ScrollChangedCallback callback);
    int getScrollY();
    boolean isH5View();
    void setWorkerProxy(WorkerProxy workerProxy);
    void setBackBehavior(String behavior);
    void setViewParams(String name, String value);
    InternalProcessor getInternalProcessor();
    void sendEvent(String event, JSONObject params);
    void setShouldResumeWebView(boolean shouldResumeWebView);
    boolean isShouldResumeWebView();
    Node getNode();
    Bundle getStartParams();
}
