package com.alipay.android.shareassist.api;

import static org.junit.Assert.assertTrue;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.share.ShareListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A WeChat share as the app sends it (ShareUtil: the share service with the app's
 * ShareListener, channel 8) reaches WeixinApi through the share assistant; with WeChat not
 * installed the user is told so, and the app's listener gets 40501 (its "not installed" message).
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinApiTest {

    @Test
    public void wechatMissingIsReportedWith40501() {
        Device device = new Device().launch(null);
        ShareService shareService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        shareService.initWeixin("wx-app-id", "wx-secret");
        shareService.setShareActionListener(new ShareListener(device.top()));
        ShareContent content = new ShareContent();
        content.setTitle("抽奖");
        content.setContent("一起来抽奖");
        content.setContentType("url");
        content.setUrl("https://lucky.example/goods?id=7");
        shareService.silentShare(content, 8, "goods");
        device.pump(3);
        assertTrue(ShadowToast.showedToast("未安装该客户端，无法分享"));
        assertTrue(ShadowToast.showedToast("未安装该应用"));
    }
}
