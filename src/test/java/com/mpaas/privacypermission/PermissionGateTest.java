/*
 * Starts a worker thread that blocks in waitForUserConform, launches the app so its privacy dialog
 * opens, and checks that the worker stays blocked until the dialog's confirm button is clicked.
 * After the click the registered callback must fire, the gate must stop asking the login guide to
 * wait, and the gate's latch must be at zero.
 */
package com.mpaas.privacypermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Work that waits for privacy consent stays held while the app's privacy dialog is open and
 * goes on once the user agrees; the privacy callbacks are told then.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    @Test
    public void waiterReleasedWhenUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PermissionGate.createInstance(app);
        final PermissionGate gate = PermissionGate.getInstance();
        // mistake: a null callback is ignored
        gate.registerPrivacyCallback(null);
        final CountDownLatch told = new CountDownLatch(1);
        gate.registerPrivacyCallback(told::countDown);

        final CountDownLatch released = new CountDownLatch(1);
        // The wait runs on its own thread because it blocks its caller until consent; on the test
        // thread it would never reach the click.
        Thread worker = new Thread(() -> {
            gate.waitForUserConform(app, LauncherApplicationAgent.getInstance().getMicroApplicationContext());
            released.countDown();
        });
        worker.start();
        Device device = new Device().launch(null);
        // 300 ms with no release shows the worker is still held while the dialog is open.
        assertFalse(released.await(300, TimeUnit.MILLISECONDS));
        assertTrue(gate.shouldWaitForUserConfirm(app, PermissionGate.Caller.LOGIN_GUIDE_HELPER));

        Dialog dialog = TestSupport.dialog();
        TestSupport.view(dialog.getWindow().getDecorView(), "btn_privacy_confirm").performClick();
        device.pump(2);
        assertTrue(released.await(5, TimeUnit.SECONDS));
        assertTrue(told.await(5, TimeUnit.SECONDS));
        assertFalse(gate.shouldWaitForUserConfirm(app, PermissionGate.Caller.LOGIN_GUIDE_HELPER));
        // Zero shows the gate's shared latch itself was released, not only this one worker.
        assertEquals(0, gate.getPermissionGateCountDownLatch().getCount());
    }
}
