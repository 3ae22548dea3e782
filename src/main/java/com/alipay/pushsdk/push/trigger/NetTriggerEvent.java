/*
 * Handles network-change triggers; the factory creates it for codes 14 and 18. A live connection
 * gets a heartbeat. Without one, the network-change time is stamped, the shared ConnectionState is
 * reset and the session reconnects.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.ConnectionState;
import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.util.TimeUtil;
import com.alipay.pushsdk.util.log.LogUtil;

public final class NetTriggerEvent extends TriggerEvent {

    public NetTriggerEvent(final PushSession pushSession) {
        super(pushSession);
    }

    @Override
    public final void onExecute() {

        long lastConnectedTime = ConnectionVersion.getLastConnectedTime();
        // Used only for logging. Because the TriggerEvent constructor sets the last connected time
        // to the session time, this measures time since that value unless something changed it
        // after construction.
        long lostTime = System.currentTimeMillis() - lastConnectedTime;
        LogUtil.d("netTriggerEvent_onExecute lostedTime=" + lostTime + ", isConnected="
                + this.pushConfig.isConnected() + ", lastConnectedTime=" + TimeUtil.formatTime(lastConnectedTime)
                + " pushtrack" + this.trackId);
        if (this.pushConfig.isConnected()) {
            LogUtil.d("submit heartbeat SysTriggerNetChange pushtrack" + this.trackId);
            this.pushConfig.sendHeartbeat();
        } else {
            LogUtil.d("start reconnect SysTriggerNetChange pushtrack" + this.trackId);
            // The time is stamped before the reset and reconnect, so the new attempt already sees
            // it.
            this.pushConfig.setLastNetChangeTime(System.currentTimeMillis());
            ConnectionState.reset();
            this.pushConfig.reconnect();
        }
    }
}
