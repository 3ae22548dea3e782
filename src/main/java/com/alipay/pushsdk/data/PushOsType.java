package com.alipay.pushsdk.data;

/**
 * The push channel a token or message comes from; {@link #value()} is the number sent with a
 * vendor token (the "push_thirdchannel" extra).
 */
public enum PushOsType {
    /** The SDK's own long link, no phone maker's channel. */
    DEFAULT(0),
    HUAWEI(1),
    XIAOMI(2),
    OPPO(3),
    VIVO(4);

    private final int value;

    PushOsType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
