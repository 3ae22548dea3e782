/*
 * Handles system triggers; the factory creates it for codes 11, 12, 13, 15 and 17. Branches are
 * tried in order. A zero last-create-connect time means connect; a live connection gets a
 * heartbeat; code 17 clears both timestamps and resets state before reconnecting. Any other case
 * reconnects only when ConnectionState is negative.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.ConnectionState;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.util.TimeUtil;
import com.alipay.pushsdk.util.log.LogUtil;

public final class SysTriggerEvent extends TriggerEvent {

    public SysTriggerEvent(final PushSession pushSession) {
        super(pushSession);
    }

    @Override
    public final void onExecute() {
        final long lastCreateConnectTime = this.pushConfig.getLastCreateConnectTime();
        final long lastConnectedTime = ConnectionVersion.getLastConnectedTime();
        final long lostTime = System.currentTimeMillis() - lastConnectedTime;
        LogUtil.d("sysTriggerEvent_onExecute isConnected=" + this.pushConfig.isConnected() + ", lostedTime=" + lostTime
                + ", lastConnectedTime=" + TimeUtil.formatTime(lastConnectedTime) + ", lastCreateConnectTime="
                + TimeUtil.formatTime(lastCreateConnectTime));
        // This check comes first, so even code 17 takes the plain connect path when the create
        // time is 0.
        if (lastCreateConnectTime == 0) {
            LogUtil.d("start connect SysTriggerEvent pushtrack:" + this.trackId);
            this.pushConfig.connect();
        } else if (this.pushConfig.isConnected()) {
            LogUtil.d("submit heartbeat SysTriggerEvent pushtrack:" + this.trackId);
            this.pushConfig.sendHeartbeat();
        } else if ("17".equals(this.triggerCode)) {
            LogUtil.d("start reconnect SysTriggerEvent pushtrack:" + this.trackId);
            // Zeroing the create time makes a later SysTriggerEvent take the first branch if it is
            // still 0 then. The zeroed last connected time is overwritten by the next TriggerEvent
            // constructor with the session time.
            this.pushConfig.setLastCreateConnectTime(0);
            ConnectionVersion.setLastConnectedTime(0);
            ConnectionState.reset();
            this.pushConfig.reconnect();
        } else {// no connection, reconnect only when the state is negative
            LogUtil.d("no connect SysTriggerEvent pushtrack:" + this.trackId);
            // A state of zero or above leaves the connection alone, for example while an attempt
            // may already be running.
            if (ConnectionState.getState() < 0) {
                LogUtil.d("start reconnect SysTriggerEvent pushtrack:" + this.trackId);
                this.pushConfig.reconnect();
            }
        }
    }
}
