/* Stand-in for the mPaaS framework's PausableHandler: a Handler whose message delivery can be paused. */
package com.alipay.mobile.framework.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** While paused, messages are held and delivered in order on resume. */
public class PausableHandler extends Handler {
    private final List<Message> held = new ArrayList<>();
    private boolean paused;

    public PausableHandler(Looper looper) {
        super(looper);
    }

    public PausableHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        for (Message m : held) {
            sendMessage(m);
        }
        held.clear();
    }

    @Override
    public void dispatchMessage(Message msg) {
        synchronized (this) {
            if (paused) {
                held.add(Message.obtain(msg));
                return;
            }
        }
        super.dispatchMessage(msg);
    }
}
