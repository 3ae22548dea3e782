/*
 * Checks the upgrade flow from the server's version answer to the upgrade dialog. A fixed gateway
 * answer sets the status, the version, the note, the download URL and a show limit. The first test
 * covers an optional upgrade: the check result, the dialog texts, a local download to 100%, and
 * the limit of two dialogs. The second covers a forced dialog that cannot be closed and a failed
 * download. The third shows that a missing show limit still lets the dialog appear.
 */
package com.snail.android.lucky.base.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.container.H5Container;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.service.UpgradeService;
import com.snail.android.lucky.base.dialog.UpgradeDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The server's upgrade answer shows the upgrade dialog, limited per version, forced when it says so. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceImplTest {
    /**
     * The gateway operation that answers the version check.
     */
    private static final String OP = "alipay.mobile.aggrbillinfo.client.version.upgrade";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    /**
     * Looks up the upgrade service in the framework's service registry by interface name each time
     * it is called.
     */
    private static UpgradeService upgrade() {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(UpgradeService.class.getName());
    }

    /**
     * Writes the fixed answer for the operation. extInfo is itself a JSON string, escaped inside
     * the outer JSON, and carries limitNum 2.
     */
    private void answer(int status, String url) throws Exception {
        TestSupport.gateway(folder.getRoot(), "{\"" + OP + "\":{\"success\":true,\"status\":" + status + ","
                + "\"latestVersion\":\"2.0.0\",\"memo\":\"修复问题\",\"url\":\"" + url + "\","
                + "\"extInfo\":\"{\\\"limitNum\\\":2}\"}}");
    }

    @Test
    public void optionalUpgradeShowsTwiceThenNeverAndDownloadsToHundredPercent() throws Exception {
        File apk = folder.newFile("app.apk");
        Files.write(apk.toPath(), "apk".getBytes(StandardCharsets.UTF_8));
        // The APK is served from a file URI, so the download finishes locally with no server.
        answer(202, apk.toURI().toString());
        Device device = new Device().launch(null);
        Activity activity = device.top();
        int mark = TestSupport.mark();

        upgrade().onlyCheckNewVersion(null);
        final List<Object> checked = Collections.synchronizedList(new ArrayList<>());
        H5Container.dispatch(activity, "checkNewVersion", new JSONObject(), checked::add);
        TestSupport.until(device, () -> !checked.isEmpty());
        // The check result is the string "true", not a boolean.
        assertEquals("true", ((JSONObject) checked.get(0)).getJSONObject("result").getString("hasNewVersion"));
        // The two checks together make only one gateway call.
        assertEquals(1, TestSupport.calls(mark, OP).size());

        upgrade().checkAndPopupDialog(activity);
        TestSupport.until(device, () -> TestSupport.dialogs(UpgradeDialog.class).size() == 1);
        UpgradeDialog dialog = TestSupport.dialogs(UpgradeDialog.class).get(0);
        List<String> texts = TestSupport.texts(dialog.getWindow().getDecorView());
        // The dialog shows a heading with the version, the memo and a version label prefixed with
        // V.
        assertTrue(texts.toString(), texts.contains("发现新版本 2.0.0") && texts.contains("修复问题")
                && texts.contains("V2.0.0"));

        // Clicking OK starts the download, and the test waits until the progress text reads 100%.
        UpgradeDialog.getOkButton(dialog).performClick();
        TestSupport.until(device, () -> "100%".equals(dialog.progressText.getText().toString()));
        assertEquals(View.VISIBLE, dialog.progressLayout.getVisibility());
        // During the download the progress row is shown and the OK button is hidden.
        assertEquals(View.GONE, UpgradeDialog.getOkButton(dialog).getVisibility());
        UpgradeDialog.getCloseButton(dialog).performClick();
        assertFalse(dialog.isShowing());

        upgrade().checkAndPopupDialog(activity);
        TestSupport.until(device, () -> TestSupport.dialogs(UpgradeDialog.class).size() == 2);
        TestSupport.dialogs(UpgradeDialog.class).get(1).dismiss();
        upgrade().checkAndPopupDialog(activity);
        // Call count: 1 from the check plus 3 from the popups gives 4, so the third popup also
        // asked the server.
        TestSupport.until(device, () -> TestSupport.calls(mark, OP).size() == 4);
        device.pump(5);
        // limitNum is 2, so the third answer shows no dialog and the count stays at 2.
        assertEquals(2, TestSupport.dialogs(UpgradeDialog.class).size());
    }

    @Test
    public void forcedUpgradeCannotBeClosedAndABlankUrlOffersRetry() throws Exception {
        // Status 203 marks a forced upgrade, and the URL is a single space.
        answer(203, " ");
        Device device = new Device().launch(null);

        upgrade().checkAndPopupDialog(device.top());
        TestSupport.until(device, () -> TestSupport.dialogs(UpgradeDialog.class).size() == 1);

        UpgradeDialog dialog = TestSupport.dialogs(UpgradeDialog.class).get(0);
        assertEquals(View.INVISIBLE, UpgradeDialog.getCloseButton(dialog).getVisibility());
        // A forced dialog hides its close button and cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());
        // The forced dialog shows the heading text with no version after it.
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("发现新版本"));

        UpgradeDialog.getOkButton(dialog).performClick();
        device.pump(2);
        // With a blank URL the download fails: the OK button changes to the retry text and an
        // error toast is shown.
        assertEquals("下载失败，重新下载", UpgradeDialog.getOkButton(dialog).getText().toString());
        assertEquals("下载异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalUpgradeWithoutExtInfoStillShows() throws Exception {
        // This answer has no extInfo and so no show limit.
        TestSupport.gateway(folder.getRoot(), "{\"" + OP + "\":{\"success\":true,\"status\":202,"
                + "\"latestVersion\":\"2.0.0\",\"memo\":\"修复问题\",\"url\":\"x\"}}");
        Device device = new Device().launch(null);

        upgrade().checkAndPopupDialog(device.top());
        TestSupport.until(device, () -> TestSupport.dialogs(UpgradeDialog.class).size() == 1);
        // Without a limit the dialog is still shown once.
        assertEquals(1, TestSupport.dialogs(UpgradeDialog.class).size());
    }
}
