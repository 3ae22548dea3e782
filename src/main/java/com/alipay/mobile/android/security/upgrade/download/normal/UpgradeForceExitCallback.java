package com.alipay.mobile.android.security.upgrade.download.normal;

import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Asked before the app is closed for a forced upgrade.
 */
public interface UpgradeForceExitCallback {
    boolean needForceExit(boolean forceUpgrade, MicroApplicationContext context);

    void doForceExit(boolean forceUpgrade, MicroApplicationContext context);
}
