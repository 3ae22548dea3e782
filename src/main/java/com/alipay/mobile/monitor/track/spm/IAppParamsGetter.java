package com.alipay.mobile.monitor.track.spm;

/**
 * Supplies app-level parameters to the spm tracker; kept for the app that sets one.
 */
public interface IAppParamsGetter {
}
