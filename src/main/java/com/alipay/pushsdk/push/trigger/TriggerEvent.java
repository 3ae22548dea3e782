/*
 * Base class for push trigger handlers. Construction copies the session's context and overwrites
 * the shared last connected time in ConnectionVersion with the session time. TriggerEventFactory
 * then fills in triggerCode and trackId. Callers use executeIfEnabled, which runs the subclass's
 * onExecute only when canExecute passes. That check first needs a usable network and then asks
 * FeatureSwitch whether the feature is enabled. describeTrigger is a separate static helper that
 * turns a trigger code string into a readable label.
 */
package com.alipay.pushsdk.push.trigger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.pushsdk.push.FeatureSwitch;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.util.NetworkUtil;
import com.alipay.pushsdk.util.log.LogUtil;

public abstract class TriggerEvent {

    public Context context;
    public PushSession pushConfig = null;
    public String trackId;
    /**
     * Package-private so that only the factory and the subclasses in this package set or read it.
     */
    String triggerCode;

    public TriggerEvent(final PushSession pushSession) {
        this.pushConfig = pushSession;
        this.context = this.pushConfig.context;
        // Every construction overwrites this shared value, whatever earlier events stored there.
        ConnectionVersion.setLastConnectedTime(this.pushConfig.getSessionTime());
    }

    /**
     * Maps a code to its label followed by a space, for example "14" to "TRIGER_SERVICE_NETSTATE
     * 14 ". An unknown code such as "abc" gives "TRIGER UNKNOW:abc ", null or empty gives null,
     * and 17 and 18 share the PROTECT label.
     */
    public static String describeTrigger(String trigger) {
        String result = null;
        if (TextUtils.isEmpty(trigger)) {
            return result;
        } else if ("0".equals(trigger))
            result = "TRIGER_SERVICE_OPEN " + 0 + " ";
        else if ("1".equals(trigger))
            result = "TRIGER_SERVICE_SETUSER " + 1 + " ";
        else if ("2".equals(trigger))
            result = "TRIGER_SERVICE_SETTING " + 2 + " ";
        else if ("3".equals(trigger))
            result = "TRIGER_SERVICE_DELUSER " + 3 + " ";
        else if ("10".equals(trigger))
            result = "TRIGER_SERVICE_RESTART " + 10 + " ";
        else if ("11".equals(trigger))
            result = "TRIGER_SERVICE_BOOT " + 11 + " ";
        else if ("12".equals(trigger))
            result = "TRIGER_SERVICE_POWER " + 12 + " ";
        else if ("13".equals(trigger))
            result = "TRIGER_SERVICE_PRESENT " + 13 + " ";
        else if ("14".equals(trigger))
            result = "TRIGER_SERVICE_NETSTATE " + 14 + " ";
        else if ("15".equals(trigger))
            result = "TRIGER_SERVICE_SCREEN " + 15 + " ";
        else if ("16".equals(trigger))
            result = "TRIGER_SERVICE_SELFCHECK " + 16 + " ";
        else if ("17".equals(trigger))
            result = "TRIGER_SERVICE_PROTECT " + 17 + " ";
        else if ("18".equals(trigger))
            result = "TRIGER_SERVICE_PROTECT " + 18 + " ";
        else
            result = "TRIGER UNKNOW:" + trigger + " ";
        return result;

    }

    public abstract void onExecute();

    /**
     * Both outcomes are logged with trackId, so each trigger can be followed in the log.
     */
    public final void executeIfEnabled() {
        if (this.canExecute()) {
            this.onExecute();
            LogUtil.d("pushtrack:" + this.trackId + " done");
        } else {
            LogUtil.d("no net or push setting close wont execute pushtrack:" + this.trackId + " done");
        }
    }

    /**
     * FeatureSwitch is only built when the network check passes. With no network, settingState
     * stays true in the log line even though the result is false.
     */
    public boolean canExecute() {
        boolean networkState = this.isNetworkAvailable();
        boolean settingState = true;
        boolean checkState;
        if (!networkState) {
            checkState = false;
        } else {
            final FeatureSwitch switchManager = new FeatureSwitch(this.context);
            settingState = switchManager.isEnabled();
            checkState = settingState;
        }
        LogUtil.d("networkState:" + networkState + " settingState:" + settingState + " checkState is "
                + checkState);
        return checkState;

    }

    /**
     * Returns false when there is no active NetworkInfo. Otherwise the answer comes from
     * NetworkUtil.isNetworkEnabled, and info.isConnected() is only logged.
     */
    public final boolean isNetworkAvailable() {
        final ConnectivityManager connectivity = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo info = connectivity.getActiveNetworkInfo();

        boolean net = false;
        if (info != null) {
            net = NetworkUtil.isNetworkEnabled(this.context);
            LogUtil.d("Network_Type=" + info.getTypeName() + ", Network_State = " + info.getState() + ", net=" + net
                    + ", isconnected=" + info.isConnected());
        }

        return net;
    }
}
