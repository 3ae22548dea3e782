package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.items;

/** Base of the multimedia config items: when the item was last updated from the config service. */
public class BaseConfig {
    /** Epoch millis of the last update, 0 before any. */
    public long lastUpdateTime;

    /** Marks the item as updated now. */
    public void updateTime() {
        lastUpdateTime = System.currentTimeMillis();
    }
}
