/*
 * Carries one call's response headers, body text and timing note from RpcInvoker.sendRpc to
 * DartRpcRequest.
 */
package com.snail.rpc.flutter;

import java.util.Map;

public final class RpcResult {
    Map<String, String> headers;
    String body;
    String timing;

    public RpcResult(final Map<String, String> headers, final String body,
                     final String timing) {
        this.headers = headers;
        this.body = body;
        this.timing = timing;
    }
}
