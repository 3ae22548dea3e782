package com.alipay.mobile.nebulax.engine.common.base;

import com.alipay.mobile.nebulax.engine.api.NXView;
import com.alipay.mobile.nebulax.engine.api.bridge.NXBridge;
import com.alipay.mobile.nebulax.engine.api.model.GoBackCallback;

/** Common part of the back handlers; subclasses do the going back. */
public abstract class BaseGoBackHandler {

    public static final int STATE_INIT = 0;

    public static final int STATE_LOADED = 1;

    /** Load state of the view. */
    public int state = STATE_INIT;

    protected NXBridge bridge;

    protected NXView view;

    public BaseGoBackHandler(NXBridge bridge, NXView view) {
        this.bridge = bridge;
        this.view = view;
    }

    public void handleGoBack(GoBackCallback goBackCallback) {
        doGoBack(goBackCallback);
    }

    public abstract void doGoBack(GoBackCallback goBackCallback);
}
