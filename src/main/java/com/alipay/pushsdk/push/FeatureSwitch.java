package com.alipay.pushsdk.push;

import android.content.Context;

import com.alipay.pushsdk.util.PushPrefs;

/**
 * The push switch in the push preferences ("PUSH_SWITCH"): on unless it was set to "false".
 * While off, triggers do not run and messages are not acknowledged.
 */
public class FeatureSwitch {
    static final String KEY = "PUSH_SWITCH";
    private final Context context;

    public FeatureSwitch(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return !"false".equalsIgnoreCase(PushPrefs.getInstance(context).getString(KEY));
    }
}
