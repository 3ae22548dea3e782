/* Stand-in for the mPaaS lite-process module: the main process's side of process messages. */
package com.alipay.mobile.liteprocess.ipc;

import android.os.Message;
import android.os.Messenger;

import com.alipay.mobile.common.logging.api.LoggerFactory;

/** Sends a message for a business to a process's messenger; the business name travels in the data as "biz". */
public final class IpcMsgServer {
    private IpcMsgServer() {
    }

    public static void reply(Messenger replyTo, String biz, Message msg) {
        if (replyTo == null || msg == null) {
            return;
        }
        try {
            msg.getData().putString("biz", biz);
            replyTo.send(msg);
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().error("IpcMsgServer", "reply " + biz, e);
        }
    }
}
