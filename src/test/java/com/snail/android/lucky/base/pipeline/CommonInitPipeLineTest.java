/*
 * Launches the device and checks what the start-up pipelines have set up. This covers H5 plug-ins
 * registered for their action names, the two offline H5 apps, a config value, an attempt to fetch
 * an on-demand library, and the title bar and user agent of a newly opened web page. It ends with
 * an image upload from a page: a picture in shared storage is accepted, and a file in the app's
 * own files folder is refused.
 */
package com.snail.android.lucky.base.pipeline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.api.LSFlutter;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.base.api.adsdk.plugin.ADSdkPlugin;
import com.snail.android.lucky.base.api.config.ConfigUtil;
import com.snail.android.lucky.base.api.so.SoDownloadListener;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.base.h5plugin.SnailCommonPlugin;
import com.snail.android.lucky.base.h5plugin.multimedia.H5UploadImagePlugin;
import com.snail.android.lucky.base.titlebar.ThemedTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The start-up pipelines set up the H5 container, plug-ins, config and the on-demand libraries. */
@RunWith(RobolectricTestRunner.class)
public class CommonInitPipeLineTest {
    @Test
    public void startSetsUpTheSharedServices() throws Exception {
        // Counts failed library downloads. The listener is added before launch so the attempt made
        // during start-up is not missed.
        final AtomicInteger flutterFailures = new AtomicInteger();
        SoDownloadListener listener = new SoDownloadListener() {
            @Override public void onSuccess() { }
            @Override public void onFail() { flutterFailures.incrementAndGet(); }
        };
        // LSFlutter.get() returns a shared object, so the listener must be removed in the finally
        // block or it would stay attached for later tests.
        LSFlutter.get().addListener(listener);
        try {
            Device device = new Device().launch(null);
            // Both conditions become true at different points during start-up, so the test waits
            // for both before asserting anything.
            TestSupport.until(device, () -> flutterFailures.get() > 0 && "false".equals(ConfigUtil.getConfig("UpdateNebulaApp")));

            // Each action name looks up the class of the plug-in that handles it; this is how the
            // pipeline's plug-in registration is checked.
            assertEquals(SnailCommonPlugin.class.getName(), H5Container.findPluginClass("getPushStatus"));
            assertEquals(ADSdkPlugin.class.getName(), H5Container.findPluginClass("showRewardVideoAd"));
            assertEquals(H5UploadImagePlugin.class.getName(),
                    H5Container.findPluginClass(H5UploadImagePlugin.JS_ACTION_LIST.get(0)));
            // Both offline packages must be registered, since pages such as the user home page are
            // served from them.
            assertNotNull(H5Container.getOfflinePackage("20200714"));
            assertNotNull(H5Container.getOfflinePackage("20201119"));
            assertEquals("false", ConfigUtil.getConfig("UpdateNebulaApp"));
            // SnailClientStartedTask tried to fetch Flutter; no server answers here
            assertTrue(flutterFailures.get() > 0);

            // startUrlOnly opens the link as a plain page, with no appId.
            new SnailBaseHelper().startUrlOnly("https://example.com/a.html");
            device.pump(5);
            H5ContainerActivity page = (H5ContainerActivity) device.top();
            assertTrue(page.getTitleView() instanceof ThemedTitleBar);
            // The user agent ends with the app tag and the client version 1.0.0 seen in the base
            // info.
            assertTrue(page.getPage().getWebView().getSettings().getUserAgentString().endsWith(" AliApp(Snail/1.0.0)"));

            // a page uploads a picture from shared storage, and is refused one of the app's own files
            File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/p.jpg");
            picture.getParentFile().mkdirs();
            // Both files hold the same bytes, so the only difference between them is where they
            // are stored.
            Files.write(picture.toPath(), new byte[]{1, 2, 3});
            File own = new File(device.top().getFilesDir(), "p.jpg");
            Files.write(own.toPath(), new byte[]{1, 2, 3});
            List<JSONObject> replies = new ArrayList<>();
            for (File file : new File[]{picture, own}) {
                JSONObject param = new JSONObject();
                param.put("filePath", file.getPath());
                // Each reply is added in call order, so index 0 answers the shared-storage picture
                // and index 1 answers the app's own file.
                page.getPage().callFromWeb("uploadImage", param, replies::add);
            }
            device.pump(2);
            // The returned cloudId is a local path, and its content equals the bytes that were
            // uploaded.
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(replies.get(0).getString("cloudId")).toPath()));
            // The file from the app's own folder gets an error instead of a cloudId.
            assertNotNull(replies.get(1).getString("error"));
        } finally {
            LSFlutter.get().removeListener(listener);
        }
    }
}
