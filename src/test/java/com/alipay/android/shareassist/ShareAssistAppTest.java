/*
 * Drives the share service end to end with a listener that records each outcome as "ok N" or "fail
 * N". One share goes to channel 32, which copies the link. Another goes to channel 2, which hands
 * the text to an SMS app.
 */
package com.alipay.android.shareassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.snail.android.lucky.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The share service opens the share assistant (app 10000012) with the channel: copy link puts
 * the URL on the clipboard, SMS opens the SMS app with the text and link.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAssistAppTest {

    @Test
    public void copiesLinkAndOpensSms() throws Exception {
        Device device = new Device().launch(null);
        Application app = RuntimeEnvironment.getApplication();
        ShareService shareService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        final List<String> results = new ArrayList<>();
        // One listener serves the whole test, so the list accumulates: first "[ok 32]", then "[ok
        // 32, ok 2]".
        shareService.setShareActionListener(new ShareService.ShareActionListener() {
            @Override public void onComplete(int channel) { results.add("ok " + channel); }
            @Override public void onException(int channel, ShareException e) { results.add("fail " + channel); }
        });

        // mistake: the assistant started without content shares nothing
        Bundle empty = new Bundle();
        // A share type with no ShareContent: starting app 10000012 this way must report nothing
        // and show no toast.
        empty.putInt("share_type", 32);
        device.startApp("10000012", empty);
        assertEquals("[]", results.toString());
        assertNull(ShadowToast.getLatestToast());

        ShareContent content = new ShareContent();
        content.setContent("一起来抽奖");
        content.setUrl("https://lucky.example/goods?id=7");
        shareService.silentShare(content, 32, "goods");
        // Runs queued device work so that the clipboard write and the toast happen before they are
        // read.
        device.pump(3);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://lucky.example/goods?id=7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        assertEquals("[ok 32]", results.toString());

        ComponentName sms = new ComponentName("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
        // The package manager resolves no activity unless told to, so an SMS compose activity and
        // its ACTION_SEND text/plain filter are registered for the intent to resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sms);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sms, send);
        shareService.silentShare(content, 2, "goods");
        // The SMS share starts the activity at once, so no pump is needed before reading the
        // started intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, opened.getAction());
        // The SMS body is the content, one space, then the URL.
        assertEquals("一起来抽奖 https://lucky.example/goods?id=7", opened.getStringExtra("sms_body"));
        assertEquals("[ok 32, ok 2]", results.toString());
    }
}
