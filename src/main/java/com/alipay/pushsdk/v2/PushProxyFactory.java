/*
 * Picks one external push proxy for the process and caches it in a static field. getProxy passes
 * each creator class name, in array order, to createProxy, which loads the class by reflection and
 * calls its create method. The first non-null result is kept. If no name yields a proxy, a
 * DefaultPushProxy is cached instead. Later calls return that same instance without probing the
 * creator classes again.
 */
package com.alipay.pushsdk.v2;

import android.content.Context;

import com.alipay.pushsdk.util.log.LogUtil;

public final class PushProxyFactory {
    private static final String[] creatorClassNames = new String[]{"com.mpaas.push.external.fcm.Creator",
            "com.mpaas.push.external.hms.Creator", "com.mpaas.push.external.hms5.Creator",
            "com.mpaas.push.external.mi.Creator", "com.mpaas.push.external.vivo.Creator",
            "com.mpaas.push.external.oppo.Creator"};
    /**
     * Shared cache, written only inside the synchronized getProxy; it stays null until the first
     * call.
     */
    private static IExternalPushProxy proxy;

    // Uses the first creator class present on the classpath, else falls back to the default proxy.
    public static synchronized IExternalPushProxy getProxy(Context paramContext) {
        IExternalPushProxy localIExternalPushProxy = proxy;
        if (localIExternalPushProxy == null) {
            String[] arrayOfString = creatorClassNames;
            int i = arrayOfString.length;
            for (int j = 0; j < i; j++) {
                String str1 = arrayOfString[j];
                // Each creator receives the application context rather than the context the caller
                // passed in.
                localIExternalPushProxy = createProxy(paramContext.getApplicationContext(), str1);
                // A null here means the class was absent, create threw, or create returned null;
                // the loop then tries the next name.
                if (localIExternalPushProxy != null) {
                    String str2 = "mPush.PushProxyFactory";
                    StringBuilder localStringBuilder = new StringBuilder();
                    localStringBuilder.append("found proxy ").append(str1);
                    LogUtil.d(str2, localStringBuilder.toString());
                    proxy = localIExternalPushProxy;
                    break;
                }
            }
            // Reached only when every creator name failed, for example when none of the six
            // classes is on the classpath.
            if (proxy == null) {
                proxy = new DefaultPushProxy();
            }
            localIExternalPushProxy = proxy;
        }
        return localIExternalPushProxy;
    }

    // Calls the static create(Context) method of the given creator class by reflection.
    private static IExternalPushProxy createProxy(Context paramContext, String paramString) {
        IExternalPushProxy localIExternalPushProxy1 = null;
        Class localClass;
        try {
            // When the named class is absent, Class.forName throws ClassNotFoundException, which
            // is caught below and leaves the result null.
            localClass = Class.forName(paramString);
            // invoke gets null as its target, so create must be static and take exactly one
            // Context; any other signature raises NoSuchMethodException and is caught.
            localIExternalPushProxy1 = (IExternalPushProxy) localClass.getMethod("create", new Class[]{Context.class})
                    .invoke(null, new Object[]{paramContext});
        } catch (Exception localException) {
            String str = "mPush.PushProxyFactory";
            StringBuilder localStringBuilder = new StringBuilder();
            localStringBuilder.append("problem using ").append(paramString)
                    .append(" to create external push proxy");
            LogUtil.w(str, localStringBuilder.toString());
        }
        return localIExternalPushProxy1;
    }
}
