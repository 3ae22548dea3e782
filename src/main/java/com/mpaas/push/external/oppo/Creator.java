/*
 * Returns the OPPO proxy only when the OPPO SDK reports push support on this device; otherwise it
 * logs and returns null. The check also creates the shared OppoPushManager.
 */
package com.mpaas.push.external.oppo;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;
import com.alipay.pushsdk.v2.IExternalPushProxy;

public class Creator {

    public static IExternalPushProxy create(Context context){
        if (OppoPushManager.getInstance(context).isSupported()){
            return OppoPushProxy.getInstance(context);
        }else {
            LogUtil.d("mOPPO:Creator", "not support OPPO push on this device.");
        }
        return null;
    }

}
