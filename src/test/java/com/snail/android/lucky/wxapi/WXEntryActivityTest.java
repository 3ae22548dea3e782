/*
 * Drives the WeChat entry activity under Robolectric the way the WeChat SDK would. answer() packs
 * a response into a Bundle, sends it with MMessageActV2 to this app's own package, and pumps the
 * device so the activity can handle it. The first test checks that a login response reaches the
 * callback given to registerAuthCallback and that MainActivity ends on top. It then checks that
 * WeChat's refresh broadcast makes the app broadcast a registration for its app id. The second
 * test checks that share responses reach the ShareService listener. Each test launches a fresh
 * Device and registers an auth callback before it sends any answer.
 */
package com.snail.android.lucky.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.launcher.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answer to a login reaches the login callback; WeChat's refresh broadcast registers the app again. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void authAnswerReachesTheLoginCallbackAndARefreshRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Device device = new Device().launch(null);
        // This one-element array lets the lambda store the response it receives. If no response
        // arrives, it stays null and the code check below fails with a NullPointerException.
        SendAuth.Resp[] finished = new SendAuth.Resp[1];
        WXEntryActivity.registerAuthCallback(resp -> finished[0] = resp);

        // WeChat answers by opening <package>.wxapi.WXEntryActivity with the response, as its SDK sends it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "c";
        resp.state = "none";
        answer(device, resp);

        assertEquals("c", finished[0].code);
        // After the response is handled, the entry activity is no longer on top and the launcher
        // page is shown again.
        assertEquals(MainActivity.class, device.top().getClass());

        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Pumping lets the app's receiver run and send its own broadcast before the check below.
        device.pump(2);
        // The shadow records every broadcast the app has sent. String.valueOf turns a missing
        // extra into "null", so a broadcast without content fails the match instead of throwing.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER".equals(i.getAction())
                        && String.valueOf(i.getStringExtra("_mmessage_content")).endsWith("appid=YOUR_WECHAT_APP_ID")));
    }

    /** WeChat's answer to a share (OK, cancel) reaches the share listener, also after a WeChat login. */
    @Test
    public void shareAnswersReachTheShareListenerAfterALogin() {
        Device device = new Device().launch(null);
        // A login callback is in place, so the share answers below arrive after a WeChat login was
        // set up.
        WXEntryActivity.registerAuthCallback(resp -> { });
        List<String> heard = new ArrayList<>();
        // The listener is set on the framework's ShareService, found by its interface name.
        ShareService shareService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        shareService.setShareActionListener(new ShareService.ShareActionListener() {
            // Each outcome is recorded as one string, so the order and content of both answers are
            // checked with the single assertion below.
            @Override public void onComplete(int channel) { heard.add("ok " + channel); }
            @Override public void onException(int channel, ShareException e) { heard.add(channel + " " + e.getStatusCode()); }
        });

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        answer(device, shared);
        assertEquals(MainActivity.class, device.top().getClass());
        // The same response object is sent a second time, now with the cancel code.
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(device, shared);
        // OK reaches onComplete with channel 8; cancel reaches onException on channel 8 with
        // status 1001.
        assertEquals("[ok 8, 8 1001]", heard.toString());
        assertEquals(MainActivity.class, device.top().getClass());
    }

    /** Opens <package>.wxapi.WXEntryActivity with the answer, as WeChat's SDK sends it. */
    private static void answer(Device device, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // toBundle writes the response fields, including its type, so the receiver can tell a
        // login answer from a share answer.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The sendresp content marks the message as a response and carries the app id it is meant
        // for.
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send must report that the intent was started; otherwise nothing would reach the entry
        // activity.
        assertTrue(MMessageActV2.send(app, args));
        device.pump(5);
    }
}
