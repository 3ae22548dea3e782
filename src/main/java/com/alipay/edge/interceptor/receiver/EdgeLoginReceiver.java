/*
 * Handles login broadcasts. handleLoginBroadcast records the user id and whether the login used a
 * password. For password logins it also queues EdgeLoginReceiver$1 on the normal thread pool to
 * reset cached risk data and sync with the server.
 */
package com.alipay.edge.interceptor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolFrame;
import com.alipay.mobile.aspect.AliAspectCenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EdgeLoginReceiver extends BroadcastReceiver {
    /**
     * Built once in the static initializer and shared by every onReceive call to create its join
     * point.
     */
    private static final JoinPoint.StaticPart onReceiveStaticPart;

    static {
        Factory factory = new Factory("EdgeLoginReceiver.java", EdgeLoginReceiver.class);
        onReceiveStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceive", "com.alipay.edge.interceptor.receiver.EdgeLoginReceiver",
                "android.content.Context:android.content.Intent", "context:intent", "", "void"), 30);
    }

    // Runs onReceive through the aspect center, which calls back into handleLoginBroadcast
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        JoinPoint joinPoint = Factory.makeJP(onReceiveStaticPart, this, this, context, intent);
        AliAspectCenter center = AliAspectCenter.aspectOf();
        // The closure reads index 0 and index 2 of this array, so its order must stay receiver,
        // context, intent, join point.
        Object[] state = {this, context, intent, joinPoint};
        center.doAspect(new EdgeLoginReceiver$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    static final void handleLoginBroadcast(EdgeLoginReceiver receiver, Intent intent) {
        // Handling is skipped only when the switch equals "0"; a null switch value counts as
        // enabled. Intents with any other action are ignored.
        if (!"0".equals(GlobalConfig.getGlobalSwitch("edgeLoginReceiverSwitch")) && intent != null
                && "com.alipay.security.login".equals(intent.getAction())) {
            String userId = intent.getStringExtra("userId");
            boolean withPwd = intent.getBooleanExtra("com.alipay.security.withPwd", false);
            MLog.info("edge", "userId " + userId + " pwd " + withPwd);
            // The user id is stored even when the extra is missing, in which case the value
            // written is null.
            GlobalCache.putValue("COMMON_APPNAME", "userid", userId);
            GlobalCache.putValue("edgeNN", "edgeLoginPwd", String.valueOf(withPwd));
            // The flag was stored above as "true" or "false". Only password logins store the user
            // id under edgeNN and schedule the reset-and-sync task.
            if (withPwd) {
                GlobalCache.putValue("edgeNN", "edgeLoginUserId", userId);
                ThreadPoolFrame.getInstance().executeNormal(new EdgeLoginReceiver$1(receiver));
            }
        }
    }
}
