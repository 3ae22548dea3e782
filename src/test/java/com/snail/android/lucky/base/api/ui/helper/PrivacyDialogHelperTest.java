/*
 * Launches the app with the privacy dialog pending. The first test checks that the queued upgrade
 * call waits for consent and is then sent exactly once. The second test checks that cancel shows a
 * second prompt, and that its refuse button calls System.exit(0). A temporary SecurityManager
 * catches that exit by turning it into a SecurityException, and the test checks that consent stays
 * unrecorded.
 */
package com.snail.android.lucky.base.api.ui.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;

import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.ui.LSPrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** The privacy terms on first start; consent runs the held-back work, refusal ends the app. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogHelperTest {
    /**
     * Operation type of the upgrade check, which runs only after consent.
     */
    private static final String UPGRADE = "alipay.mobile.aggrbillinfo.client.version.upgrade";

    @Test
    public void consentRunsTheQueuedWork() throws ReflectiveOperationException {
        // the queued upgrade check runs once per process: another test may have run it already
        java.lang.reflect.Field checked = com.snail.android.lucky.launcher.helper.LauncherHelper.class.getDeclaredField("upgradeChecked");
        checked.setAccessible(true);
        // Resets the static flag so the queued check sends its call in this test.
        checked.setBoolean(null, false);
        int mark = TestSupport.mark();
        Device device = new Device().launch(null);
        Dialog privacy = TestSupport.dialog();
        assertTrue(privacy instanceof LSPrivacyDialog);
        assertTrue(TestSupport.texts(privacy.getWindow().getDecorView()).toString().contains("《用户服务协议》"));
        // Nothing is sent before consent.
        assertEquals(0, TestSupport.calls(mark, UPGRADE).size());

        TestSupport.view(privacy.getWindow().getDecorView(), "btn_privacy_confirm").performClick();
        TestSupport.until(device, () -> !TestSupport.calls(mark, UPGRADE).isEmpty());

        assertFalse(privacy.isShowing());
        assertEquals(1, TestSupport.calls(mark, UPGRADE).size());
        // Consent is stored and seen by a new helper.
        assertTrue(new PrivacyDialogHelper(device.top()).isPrivacyDialogShown());
    }

    @Test
    public void cancelAsksAgainAndRefusalExits() {
        Device device = new Device().launch(null);
        TestSupport.view(TestSupport.dialog().getWindow().getDecorView(), "tv_privacy_cancel").performClick();
        View again = TestSupport.dialog().getWindow().getDecorView();
        assertNotNull(TestSupport.withText(again, "温馨提示"));
        assertNotNull(TestSupport.withText(again, "同意并使用"));

        SecurityManager previous = System.getSecurityManager();
        // The empty checkPermission overrides allow everything else, so only checkExit changes
        // behavior; the previous manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            TestSupport.withText(again, "拒绝").performClick();
            // Reached only if the click returned without exiting.
            fail("the app did not exit");
        } catch (SecurityException exit) {
            // The message carries the exit status, which must be 0.
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Refusal leaves consent unrecorded.
        assertFalse(new PrivacyDialogHelper(device.top()).isPrivacyDialogShown());
    }
}
