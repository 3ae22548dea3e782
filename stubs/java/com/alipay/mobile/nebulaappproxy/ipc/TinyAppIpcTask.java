/* Stand-in for the mini-app layer of the H5 container (Nebula app proxy): work a lite process asks the main process to do. */
package com.alipay.mobile.nebulaappproxy.ipc;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulaappproxy.utils.Callback;

/** A task with its params, run in the main process; its result goes to the callback. */
public abstract class TinyAppIpcTask {
    private JSONObject param;
    private boolean async;
    private Callback<JSONObject> callback;

    public TinyAppIpcTask setParam(JSONObject param) {
        this.param = param;
        return this;
    }

    public TinyAppIpcTask setAsync(boolean async) {
        this.async = async;
        return this;
    }

    public TinyAppIpcTask setCallback(Callback<JSONObject> callback) {
        this.callback = callback;
        return this;
    }

    public JSONObject getParam() {
        return param;
    }

    public boolean isAsync() {
        return async;
    }

    public Callback<JSONObject> getCallback() {
        return callback;
    }

    /** Does the work in the main process; the result (may be null) goes to the callback. */
    public abstract JSONObject execute(JSONObject param);
}
