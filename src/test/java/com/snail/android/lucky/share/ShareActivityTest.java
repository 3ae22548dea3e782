/*
 * Runs the share flow from an H5 page. Dispatching showShare with a title, desc and content opens
 * ShareActivity with those values packed into the SHARE_BUNDLE_PARAMS bundle. On the sheet, the
 * copy entry puts the content link on the clipboard. A channel entry finishes the sheet, starts
 * the share service app 10000012 and shows a not-installed toast. A second dispatch without
 * content shows that copying still reports success while the clipboard text is null.
 */
package com.snail.android.lucky.share;

import static com.snail.android.lucky.base.TestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * A page's showShare opens the share sheet; "copy link" copies the page's link (null without one). A WeChat
 * channel hands the share to the share service (app 10000012), which tells that WeChat is not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void showShareOpensTheSheetAndCopiesTheLinkOrNullWithoutOne() {
        Device device = new Device().launch(null);
        MPNebula.startUrl("https://m.example.com/lucky/detail");
        device.pump(5);
        // The page is kept so the second showShare can be dispatched on it after the sheet has
        // finished.
        Activity page = device.top();
        assertEquals(H5ContainerActivity.class, page.getClass());

        JSONObject params = new JSONObject();
        params.put("title", "T");
        params.put("desc", "来抽奖");
        params.put("content", "https://m.example.com/s/1");
        H5Container.dispatch(page, "showShare", params, null);
        device.pump(5);
        Activity sheet = device.top();
        assertEquals(ShareActivity.class, sheet.getClass());
        Bundle sent = sheet.getIntent().getBundleExtra("SHARE_BUNDLE_PARAMS");
        assertEquals("T", sent.getString("SHARE_CONTENT_TITLE"));
        assertEquals("app", sent.getString("SHARE_CONTENT_BIZTYPE"));
        assertTrue(sent.getString("SHARE_CONTENT_POSTER_URL").startsWith("https://"));
        assertTrue(device.texts().containsAll(Arrays.asList("微信好友", "朋友圈", "微博", "复制链接")));

        clickText(sheet.getWindow().getDecorView(), "复制链接");
        assertEquals("https://m.example.com/s/1", clipboardText());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());

        device.tap("save_image_iv");
        clickText(sheet.getWindow().getDecorView(), "微信好友");
        device.pump(3);
        assertTrue(sheet.isFinishing());
        assertNotNull(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findAppById("10000012"));
        assertTrue(ShadowToast.showedToast("未安装该客户端，无法分享"));

        // The same params are reused, so the missing link is the only difference between the two
        // dispatches.
        params.remove("content");
        H5Container.dispatch(page, "showShare", params, null);
        device.pump(5);
        assertEquals(ShareActivity.class, device.top().getClass());
        clickText(device.top().getWindow().getDecorView(), "复制链接");
        assertNull(clipboardText());
        // The toast matches the one for a real link, so success is reported even though the clip
        // text is null.
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the first item of the primary clip; if no clip was ever set, getPrimaryClip returns
     * null and this throws.
     */
    private static CharSequence clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText();
    }
}
