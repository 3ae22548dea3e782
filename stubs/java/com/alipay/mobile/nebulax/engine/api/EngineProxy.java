/* Stand-in for the NebulaX engine library: EngineProxy. */
package com.alipay.mobile.nebulax.engine.api;

import android.app.Activity;
import android.os.Bundle;
import com.alipay.mobile.nebulax.engine.api.bridge.EngineBridge;
import com.alipay.mobile.nebulax.engine.api.model.CreateParams;
import com.alipay.mobile.nebulax.engine.api.model.EngineInitCallback;
import com.alipay.mobile.nebulax.engine.api.model.EngineSetupCallback;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.api.worker.WorkerProxy;
import com.alipay.mobile.nebulax.kernel.node.Node;

/** EngineProxy. */
public interface EngineProxy {
    void setup(Bundle setupConfig, Bundle initConfig, EngineSetupCallback callback);
    void init(InitParams initParams, EngineInitCallback callback);
    NXView create(Activity activity, Node page, CreateParams createParams);
    void destroy();
    String getInstanceId();
    String getAppId();
    Bundle getStartParams();
    WorkerProxy getWorkerProxy();
    Node getNode();
    NXView getTopView();
    NXView getByViewId(String viewId);
    EngineBridge getEngineBridge();
}
