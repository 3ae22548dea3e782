/*
 * Sends links through the helper and the H5 page router, then checks what ends up on top. A
 * snail-scheme link with an appId opens a native screen, the user home route opens a page of an
 * offline H5 app, and a plain https link opens as a web page. Last, a page asks the system browser
 * to open a package that is not installed and gets a toast.
 */
package com.snail.android.lucky.base.api.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.playbiz.ui.LotteryResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Links open a micro-app, an H5 page of the offline apps, or tell that the named app is missing. */
@RunWith(RobolectricTestRunner.class)
public class SnailBaseHelperTest {
    @Test
    public void linksOpenMicroAppsAndPages() {
        Device device = new Device().launch(null);

        new SnailBaseHelper().processSchema("snail://x?appId=60000004&activityId=2021031800035382200");
        // The start is posted, so the device is pumped before the top activity is read.
        device.pump(5);
        assertEquals(LotteryResultsActivity.class, device.top().getClass());
        // The activityId query parameter reaches the opened screen as an intent extra with the
        // same name.
        assertEquals("2021031800035382200", device.top().getIntent().getStringExtra("activityId"));

        H5PageRouter.goUserHomePage("m1");
        device.pump(5);
        H5ContainerActivity page = (H5ContainerActivity) device.top();
        // The user home page is served from offline app 20201119 at its local virtual host, and
        // the route is in the URL fragment.
        assertEquals("20201119", page.getAppId());
        assertEquals("https://20201119.h5app.local/www/index.html#/pages/mine/index", page.getUrl());
        // The member id given to the router is passed on as the memberUserId extra.
        assertEquals("m1", page.getIntent().getStringExtra("memberUserId"));

        new SnailBaseHelper().processSchema("https://example.com/rule.html");
        device.pump(5);
        // A plain https link is opened unchanged in the H5 container.
        assertEquals("https://example.com/rule.html", ((H5ContainerActivity) device.top()).getUrl());

        H5Container.dispatch(device.top(), "openUrlInSystemBrowser", JSONObject.parseObject(
                "{\"packageName\":\"com.taobao.taobao\",\"appName\":\"淘宝\",\"url\":\"abc://x\"}"));
        device.pump(2);
        // The toast is the not-installed text followed by the appName parameter.
        assertEquals("未安装淘宝", ShadowToast.getTextOfLatestToast());
    }
}
