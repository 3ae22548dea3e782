/*
 * Background task run after a password login. It overwrites the two cached edge risk entries with
 * a freshly built EdgeRiskResult, then asks the EdgeRiskService found through the
 * micro-application context to sync with the server at once. Any failure is logged as an error.
 */
package com.alipay.edge.interceptor.receiver;

import com.alipay.apmobilesecuritysdk.globalsecstore.storage.DeviceIDSafeStoreCache;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.edge.EdgeRiskService;
import com.alipay.edge.face.EdgeRiskResult;
import com.alipay.mobile.framework.LauncherApplicationAgent;

final class EdgeLoginReceiver$1 implements Runnable {
    final EdgeLoginReceiver receiver;

    EdgeLoginReceiver$1(EdgeLoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            EdgeRiskResult edgeRiskResult = new EdgeRiskResult();
            // Both cache keys receive the same serialized value, and they are written before the
            // sync is requested.
            DeviceIDSafeStoreCache.putStore("edgeCache", "kcart_calledgeRiskData", edgeRiskResult.toStringEx());
            DeviceIDSafeStoreCache.putStore("edgeCache", "loginedgeRiskData", edgeRiskResult.toStringEx());
            ((EdgeRiskService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(EdgeRiskService.class.getName())).syncWithServerNow();
        } catch (Throwable th) {
            MLog.error("edge", th.getMessage());
        }
    }
}
