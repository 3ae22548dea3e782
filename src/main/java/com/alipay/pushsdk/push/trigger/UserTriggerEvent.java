/*
 * Handles the user trigger, code 10. It connects when the session reports a user set or
 * ConnectionVersion reports the connection ready; otherwise it reconnects. Either way the chosen
 * path is logged with trackId.
 */
package com.alipay.pushsdk.push.trigger;

import com.alipay.pushsdk.push.PushSession;
import com.alipay.pushsdk.push.connection.ConnectionVersion;
import com.alipay.pushsdk.util.log.LogUtil;

public final class UserTriggerEvent extends TriggerEvent {

    public UserTriggerEvent(final PushSession pushSession) {
        super(pushSession);
    }

    @Override
    public final void onExecute() {
        if (this.pushConfig.isUserSet() || ConnectionVersion.isConnectionReady()) {
            this.pushConfig.connect();
            LogUtil.d("usertrigger onExecute push connect pushtrack:" + this.trackId);
        } else {
            this.pushConfig.reconnect();
            LogUtil.d("usertrigger onExecute push reconnect pushtrack:" + this.trackId);
        }
    }
}
