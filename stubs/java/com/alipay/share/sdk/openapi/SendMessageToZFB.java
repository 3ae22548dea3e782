/* Stand-in for the Alipay share SDK: the send-message request. */
package com.alipay.share.sdk.openapi;

/** Holder of the send request. */
public final class SendMessageToZFB {
    private SendMessageToZFB() {
    }

    /** a = transaction (in BaseReq), b = message, c = scene (0 friends, 1 life account). */
    public static class Req extends BaseReq {
        public APMediaMessage b;
        public int c;
    }
}
