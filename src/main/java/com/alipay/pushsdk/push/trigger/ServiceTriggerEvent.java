package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.util.log.LogUtil;

/**
 * The push service was opened, its user or its settings changed (codes 0, 1, 2): a live link gets
 * a heartbeat, otherwise the session connects.
 */
public final class ServiceTriggerEvent extends TriggerEvent {

    public ServiceTriggerEvent(final PushSession pushSession) {
        super(pushSession);
    }

    @Override
    public final void onExecute() {
        if (this.pushConfig.isConnected()) {
            LogUtil.d("submit heartbeat ServiceTriggerEvent pushtrack:" + this.trackId);
            this.pushConfig.sendHeartbeat();
        } else {
            LogUtil.d("start connect ServiceTriggerEvent pushtrack:" + this.trackId);
            this.pushConfig.connect();
        }
    }
}
