/*
 * Returns the vivo proxy only when VivoPushManager reports support; otherwise it logs and returns
 * null. The check also creates the shared VivoPushManager.
 */
package com.mpaas.push.external.vivo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

public class Creator {

    public static IExternalPushProxy create(Context context){
        if (VivoPushManager.getInstance(context).isSupported()) {
            return VivoPushProxy.getInstance(context);
        } else {
            LogUtil.d("mVIVO:Creator", "vivo push is not supported on this device.");
        }
        return null;
    }

}
