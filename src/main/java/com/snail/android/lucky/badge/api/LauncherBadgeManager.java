/*
 * Sets the launcher icon badge count through one vendor-specific BaseBadge, which is picked from
 * the device maker the first time a count is set.
 */
package com.snail.android.lucky.badge.api;

import com.alipay.mobile.common.logging.api.DeviceProperty;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.badge.launcher.BaseBadge;
import com.snail.android.lucky.badge.launcher.GoogleBadge;
import com.snail.android.lucky.badge.launcher.HuaweiBadge;
import com.snail.android.lucky.badge.launcher.VivoBadge;
import com.snail.android.lucky.badge.launcher.XiaomiBadge;

public class LauncherBadgeManager {

    private static final LauncherBadgeManager instance = new LauncherBadgeManager();

    private BaseBadge badge;

    public static LauncherBadgeManager get() {
        return instance;
    }

    /**
     * The vendor checks run only on the first call and the chosen object is reused afterwards; a
     * device that matches none of Huawei, Xiaomi or Vivo gets GoogleBadge.
     */
    public void setBadgeNum(int num) {
        if (badge == null) {
            DeviceProperty deviceProperty = LoggerFactory.getDeviceProperty();
            if (deviceProperty.isHuaweiDevice()) {
                badge = new HuaweiBadge();
            } else if (deviceProperty.isXiaomiDevice()) {
                badge = new XiaomiBadge();
            } else if (deviceProperty.isVivoDevice()) {
                badge = new VivoBadge();
            } else {
                badge = new GoogleBadge();
            }
        }
        badge.setBadgeNum(num);
    }

}
