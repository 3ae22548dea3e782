/*
 * Checks that AompFavoriteExportImpl.isTinyAppFavorite answers from a worker thread and refuses
 * the main thread. FavoriteTestSupport starts the app for one user with a queryKeep reply listing
 * one mini app, then opens a page for that app id. A single-thread executor asks whether the app
 * is a favorite and gets success and isFavorite true. The same call made on the test thread throws
 * RunOnMainThreadException.
 */
package com.alipay.mobile.aompfavorite;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.alipay.mobile.aompfavorite.export.AompFavoriteExportImpl;
import com.alipay.mobile.aompfavorite.export.RunOnMainThreadException;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.nebula.container.H5PageImpl;
import com.snail.android.lucky.Device;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** Other modules ask, off the main thread, whether a page's mini app is a favorite. */
@RunWith(RobolectricTestRunner.class)
public class AompFavoriteExportTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // The gateway reply is held in a system property; clearing it stops this test's reply from
        // reaching the next test.
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void answersOffMainThreadAndRefusesTheMainThread() throws Exception {
        Device device = FavoriteTestSupport.start(tmp.getRoot(), "user-f4",
                FavoriteTestSupport.queryKeep("[{\"appId\":\"2021000000000004\",\"name\":\"四号\"}]"));
        final H5PageImpl page = FavoriteTestSupport.openPage(device, "2021000000000004");

        Future<Bundle> answer = Executors.newSingleThreadExecutor()
                .submit(() -> AompFavoriteExportImpl.getInstance().isTinyAppFavorite(page));
        Bundle result = answer.get();
        assertTrue(result.getBoolean("success"));
        assertTrue(result.getBoolean("isFavorite"));

        // Under Robolectric the test thread is the main looper thread, so this call counts as a
        // main-thread call.
        try {
            AompFavoriteExportImpl.getInstance().isTinyAppFavorite(page);
            fail("main thread call answered");
        } catch (RunOnMainThreadException expected) {
            // main-thread callers are refused
        }
    }
}
