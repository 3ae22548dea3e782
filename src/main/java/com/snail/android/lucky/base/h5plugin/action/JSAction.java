/*
 * Base class for bridge actions: the constructor captures the event's action name, parameters and
 * bridge context once, and each subclass does its work in doAction using those fields.
 */
package com.snail.android.lucky.base.h5plugin.action;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;

public abstract class JSAction {
    protected final JSONObject mParams;
    protected final H5Event mEvent;
    protected final H5BridgeContext mBridge;
    protected final String mAction;

    public JSAction(H5Event event, H5BridgeContext h5BridgeContext) {
        this.mAction = event.getAction();
        this.mParams = event.getParam();
        this.mEvent = event;
        this.mBridge = h5BridgeContext;
    }

    public abstract void doAction();
}
