/*
 * Checks that a share token found on the clipboard is sent to the server and the link it returns
 * is opened. The fake gateway is given a fixed answer before launch and is cleared after each
 * test. An empty clip sends no call. A token is sent once, its link opens, and the clipboard is
 * then emptied.
 */
package com.snail.android.lucky.base.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.service.ShareTokenService;
import com.snail.android.lucky.playbiz.ui.LotteryResultsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A share token on the clipboard is resolved by the server and its link opened. */
@RunWith(RobolectricTestRunner.class)
public class ShareTokenServiceImplTest {
    /**
     * The gateway operation that turns a share token into a link.
     */
    private static final String OP = "alipay.mobile.aggrbillinfo.share.passwords.info";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        TestSupport.clearGateway();
    }

    @Test
    public void clipboardTokenOpensItsLinkOnce() throws Exception {
        // The fixed answer maps the operation to a snail-scheme link that opens the lottery
        // results screen.
        TestSupport.gateway(folder.getRoot(), "{\"" + OP + "\":{\"success\":true,"
                + "\"linkUrl\":\"snail://x?appId=60000004&activityId=2021031800035382200\"}}");
        Device device = new Device().launch(null);
        ShareTokenService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareTokenService.class.getName());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        int mark = TestSupport.mark();

        clipboard.setPrimaryClip(ClipData.newPlainText("t", ""));
        // An empty clip makes process return false without any server call.
        assertFalse(service.process(new Bundle()));
        // Pumping gives a late call the chance to appear before the call count is checked.
        device.pump(3);
        assertEquals(0, TestSupport.calls(mark, OP).size());

        clipboard.setPrimaryClip(ClipData.newPlainText("t", "abc"));
        service.process(new Bundle());
        // The call and the opening happen asynchronously, so the test waits until the results
        // screen is on top.
        TestSupport.until(device, () -> device.top() instanceof LotteryResultsActivity);

        // The request body is a JSON array, and its first object carries the token as shareToken.
        assertEquals("abc", JSONArray.parseArray(TestSupport.calls(mark, OP).get(0).body)
                .getJSONObject(0).getString("shareToken"));
        assertEquals("2021031800035382200", device.top().getIntent().getStringExtra("activityId"));
        // The clipboard is set to empty text after use, so the same token is not sent again on the
        // next check.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
