/*
 * Huawei HMS push receiver that registers each non-empty token it is given and logs events. When a
 * token arrives it goes to PushTokenRegistrar tagged as HUAWEI, so token-based delivery depends on
 * this callback firing. Both message callbacks only defer to the HMS base class. All logging goes
 * through logToken at error level.
 */
package com.alipay.pushsdk.thirdparty.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.pushsdk.data.PushOsType;
import com.alipay.pushsdk.thirdparty.PushTokenRegistrar;
import com.alipay.pushsdk.util.log.LogUtil;
import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiver extends PushReceiver{

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        // A null or empty token is only logged and never registered, so an earlier registration
        // stays in place.
        if (TextUtils.isEmpty(token)) {
            logToken("token is null");
        } else  {
            PushTokenRegistrar.register(context, token, PushOsType.HUAWEI);
            logToken(token);
        }
    }


    @Override
    public void onEvent(Context context, Event event, Bundle bundle) {
        super.onEvent(context, event, bundle);
        String content = "normal click" + bundle.toString();
        logToken(content);
    }

    @Override
    public void onPushMsg(Context context, byte[] bytes, String s) {
        super.onPushMsg(context, bytes, s);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return super.onPushMsg(context, msg, bundle);
    }

    private static void logToken(String token) {
        LogUtil.e("huawei token is " + token);
    }


}
