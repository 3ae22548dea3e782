/* Stand-in for the H5 container (Nebula): one JSAPI call from a page. */
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * A JSAPI call: action name, JSON params, the activity showing the page and the page itself.
 */
public class H5Event {
    private final String action;
    private final JSONObject param;
    private final Activity activity;
    private final H5CoreNode target;
    private final String callBack;
    private String type = "call";
    private String id;
    private boolean keepCallback;
    private boolean dispatcherOnWorkerThread;

    public H5Event(String action, JSONObject param, Activity activity, H5CoreNode target, String callBack) {
        this.action = action;
        this.param = param != null ? param : new JSONObject();
        this.activity = activity;
        this.target = target;
        this.callBack = callBack;
    }

    public String getAction() {
        return action;
    }

    /** Never null; an empty object when the page sent no params. */
    public JSONObject getParam() {
        return param;
    }

    public Activity getActivity() {
        return activity;
    }

    /** The page that sent the call, or null when it came from no page. */
    public H5Page getH5page() {
        return target instanceof H5Page ? (H5Page) target : null;
    }

    /** The page's callback id for this call, or null. */
    public String getCallBack() {
        return callBack;
    }

    @Override
    public String toString() {
        return "H5Event{" + action + ", " + param + "}";
    }

    /** Standard JSAPI errors: {@link #ordinal()}-independent codes sent to the page. */
    public enum Error {
        NONE(0), NOT_FOUND(1), INVALID_PARAM(2), UNKNOWN_ERROR(3), FORBIDDEN(4), NOT_CONNECTED(10), OUT_OF_RANGE(11);

        private final int code;

        Error(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return name().toLowerCase();
        }
    }

    /** "call" for a call from the page, "callback" for an answer to one. */
    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public boolean isKeepCallback() {
        return keepCallback;
    }

    public boolean isDispatcherOnWorkerThread() {
        return dispatcherOnWorkerThread;
    }

    /** Builds an event field by field. */
    public static class Builder {
        private String action;
        private JSONObject param;
        private H5CoreNode target;
        private String type = "call";
        private String id;
        private boolean keepCallback;
        private boolean dispatcherOnWorkerThread;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder param(JSONObject param) {
            this.param = param;
            return this;
        }

        public Builder target(H5CoreNode target) {
            this.target = target;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /** The source of the call; not kept here. */
        public Builder eventSource(String eventSource) {
            return this;
        }

        public Builder keepCallback(boolean keepCallback) {
            this.keepCallback = keepCallback;
            return this;
        }

        public Builder dispatcherOnWorkerThread(boolean onWorker) {
            this.dispatcherOnWorkerThread = onWorker;
            return this;
        }

        public H5Event build() {
            Activity activity = null;
            if (target instanceof H5Page && ((H5Page) target).getContext() instanceof Activity) {
                activity = (Activity) ((H5Page) target).getContext();
            }
            H5Event event = new H5Event(action, param, activity, target, id);
            event.type = type;
            event.id = id;
            event.keepCallback = keepCallback;
            event.dispatcherOnWorkerThread = dispatcherOnWorkerThread;
            return event;
        }
    }
}
