/* Stand-in for the mPaaS RPC exception. */
package com.alipay.mobile.common.rpc;

/** A failed gateway call: a code and a message. */
public class RpcException extends RuntimeException {
    private final int code;
    private final String msg;

    public RpcException(Integer code, String msg) {
        super(code + ": " + msg);
        this.code = code == null ? 0 : code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
