/* Stand-in for the mPaaS lite-process module: one running lite process. */
package com.alipay.mobile.liteprocess;

import android.os.Messenger;

/** A lite process and where messages to it go. */
public class LiteProcess {
    private final Messenger replyTo;

    public LiteProcess(Messenger replyTo) {
        this.replyTo = replyTo;
    }

    public Messenger getReplyTo() {
        return replyTo;
    }
}
