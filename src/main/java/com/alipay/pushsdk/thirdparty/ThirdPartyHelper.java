/*
 * Static checks that decide whether a device can use a given vendor's push channel, each returning
 * a plain boolean. The Huawei check does not consult the context beyond a null test and relies on
 * DeviceInfoUtil reporting a non-empty Huawei version. The Xiaomi check delegates directly, so
 * anything it throws reaches the caller. The Oppo and Vivo checks go through their checker
 * singletons instead.
 */
package com.alipay.pushsdk.thirdparty;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.thirdparty.oppo.OppoPushChecker;
import com.alipay.pushsdk.thirdparty.vivo.VivoPushChecker;
import com.alipay.pushsdk.thirdparty.xiaomi.XiaomiPushChecker;
import com.alipay.pushsdk.util.DeviceInfoUtil;

public class ThirdPartyHelper {
    public static boolean isHuawei(Context context) {
        return context !=null && !TextUtils.isEmpty(DeviceInfoUtil.getHuaweiVersion());
    }

    public static boolean isXiaomi(Context context) {
        return XiaomiPushChecker.isSupported(context);
    }

    public static boolean isOppo(Context context) {
        // Any Throwable, Errors included, is read as unsupported, so this method never throws.
        try {
            return OppoPushChecker.getInstance(context).isSupported();
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static boolean isVivo(Context context) {
        try {
            return VivoPushChecker.getInstance(context).isSupported();
        } catch (Throwable throwable) {
            return false;
        }
    }
}
