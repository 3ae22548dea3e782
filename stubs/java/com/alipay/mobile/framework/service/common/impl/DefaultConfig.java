/* Stand-in for the mPaaS framework's default settings: the RPC gateway address. */
package com.alipay.mobile.framework.service.common.impl;

/** The framework's defaults. */
public class DefaultConfig {

    /** The RPC gateway's address (the one the app's RPC calls name). */
    public String getUrl() {
        return "https://rpc-gateway.example/mgw.htm";
    }
}
