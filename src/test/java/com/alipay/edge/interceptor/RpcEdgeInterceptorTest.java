/*
 * Checks two ways risk signals reach the RecordingEdgeRiskService registered in start.
 * RpcEdgeInterceptor.postHandle, given a facade method and its OperationType annotation, posts one
 * rpc call carrying an operationType code and returns false. Given any other annotation, it posts
 * nothing. EdgeLoginReceiver, given a login intent with a user id and the password flag, writes
 * both into GlobalCache at once and then asks the engine to sync. The test waits for that sync by
 * pumping the device.
 */
package com.alipay.edge.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.alipay.apmobilesecuritysdk.tool.store.cache.GlobalCache;
import com.alipay.edge.RecordingEdgeRiskService;
import com.alipay.edge.face.EdgeRiskAnalyzer;
import com.alipay.edge.interceptor.receiver.EdgeLoginReceiver;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.snail.android.lucky.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * Risk signals reach the edge engine: RPC results by operation type, and a sign-in with
 * password (the login broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class RpcEdgeInterceptorTest {
    /** RPC facades as an app declares them. */
    interface BillFacade {
        /**
         * This annotation value is what postHandle turns into the operationType code asserted
         * below.
         */
        @OperationType("alipay.mobile.bill.deleteSingleBill")
        void deleteSingleBill(String billId);

        /**
         * Deprecated serves only as an annotation that is not OperationType, to show that
         * postHandle ignores such methods.
         */
        @Deprecated
        void other();
    }

    private Device device;
    private RecordingEdgeRiskService engine;

    @Before
    public void start() {
        device = new Device().launch(null);
        engine = RecordingEdgeRiskService.register();
    }

    @Test
    public void rpcResultIsPostedAsItsActionCode() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        RpcEdgeInterceptor interceptor = RpcEdgeInterceptor.getInstance(EdgeRiskAnalyzer.getInstance(ctx));
        Method delete = BillFacade.class.getMethod("deleteSingleBill", String.class);

        // The null and ThreadLocal arguments fill the remaining postHandle parameters; this test
        // does not rely on them.
        assertFalse(interceptor.postHandle(null, new ThreadLocal<Object>(), null, BillFacade.class, delete,
                new Object[]{"b1"}, delete.getAnnotation(OperationType.class)));
        assertEquals(1, engine.calls.size());
        assertEquals("rpc", engine.calls.get(0).ua);
        // The engine receives the mapped code r12, not the annotation's operation type string.
        assertEquals("r12", engine.calls.get(0).params.get("operationType"));

        // mistake: another annotation is not an RPC operation
        Method other = BillFacade.class.getMethod("other");
        assertFalse(interceptor.postHandle(null, new ThreadLocal<Object>(), null, BillFacade.class, other,
                new Object[0], other.getAnnotation(Deprecated.class)));
        assertEquals(1, engine.calls.size());
    }

    @Test
    public void signInWithPasswordIsRecordedAndSynced() {
        Intent login = new Intent("com.alipay.security.login")
                .putExtra("userId", "2088001")
                .putExtra("com.alipay.security.withPwd", true);
        new EdgeLoginReceiver().onReceive(RuntimeEnvironment.getApplication(), login);

        assertEquals("2088001", GlobalCache.getValue("COMMON_APPNAME", "userid"));
        assertEquals("true", GlobalCache.getValue("edgeNN", "edgeLoginPwd"));
        // The sync call does not arrive at once. Pumping one step at a time, up to 50 steps, lets
        // it run without a fixed sleep.
        for (int i = 0; i < 50 && engine.calls.isEmpty(); i++) {
            device.pump(1);
        }
        assertEquals(1, engine.calls.size());
        assertEquals("syncWithServerNow", engine.calls.get(0).method);
    }
}
