/* Stand-in for the mPaaS framework's PausableHandler: a Handler whose message delivery can be paused. */
package com.alipay.mobile.framework.handler;

import android.os.Handler;
import android.os.Looper;

/** The app only builds it with a looper and a callback and sends messages; pausing is not stood in for. */
public class PausableHandler extends Handler {
    public PausableHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
