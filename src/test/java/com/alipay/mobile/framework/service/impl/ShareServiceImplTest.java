/*
 * Works with the share service that the launched app registers. `setAppName` is expected to land
 * in `ShareConstant.APP_NAME`. A silent share with null content starts no share assist app, while
 * one with content does. Asking whether channel 4's client is installed throws a ShareException.
 */
package com.alipay.mobile.framework.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.ShareService;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's share service hands a silent share to the share assist app and refuses unknown channels. */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplTest {
    @Test
    public void silentShareStartsShareAssistAndUnknownChannelIsRefused() {
        new Device().launch(null);
        MicroApplicationContext framework = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        ShareService service = framework.findServiceByInterface(ShareService.class.getName());
        // The WeChat keys are set before any share call, as the share service is set up first
        // here.
        service.initWeixin("wx-app", "wx-secret");
        service.setAppName("蜗牛");
        assertEquals("蜗牛", ShareConstant.APP_NAME);

        // Null content starts nothing, so app "10000012" is still absent from the framework
        // afterwards.
        service.silentShare(null, 8, "biz");
        assertNull(framework.findAppById("10000012"));

        ShareContent content = new ShareContent();
        content.setTitle("好物");
        content.setUrl("https://example.com/item?a=1");
        // With a title and URL the same call does start app "10000012".
        service.silentShare(content, 8, "biz");
        assertNotNull(framework.findAppById("10000012"));

        // Channel 4 is refused with a ShareException rather than with a false answer.
        try {
            service.isChannelClientInstalled(4);
            fail("channel 4 accepted");
        } catch (ShareException expected) {
            assertEquals("not support shareType!", expected.getMessage());
        }
    }
}
