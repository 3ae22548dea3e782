package com.alipay.edge.scpevent;

/**
 * The reply to an SCP framework event: its error code (0 = ok), the properties text and the
 * payload.
 */
public class ScpFrameworkResult {
    public int error;
    public String properties;
    public byte[] external;
}
