/*
 * Exercises the Cube engine proxy. `normalizePath` drops leading slashes, removes "." segments and
 * lets ".." remove the segment before it. For set-up, an empty library file under a temporary
 * kernel folder is served through the WebView path provider, and `setup` and `init` are run on a
 * page built from a fragment URL. The test pumps until two reports arrive and expects a setup
 * failure naming the framework script, plus a failed init.
 */
package com.alipay.mobile.nebulax.engine.cube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.nebula.container.H5PageImpl;
import com.alipay.mobile.nebula.provider.H5WebViewPathProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.engine.api.model.EngineInitCallback;
import com.alipay.mobile.nebulax.engine.api.model.EngineSetupCallback;
import com.alipay.mobile.nebulax.engine.api.model.InitParams;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.snail.android.lucky.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Cube engine: path rules of its resource loader and its set-up without a framework script. */
@RunWith(RobolectricTestRunner.class)
public class CubeEngineProxyTest {

    /**
     * Resets the WebView path provider so the temporary kernel folder is not handed to later
     * tests.
     */
    @After
    public void tearDown() {
        H5Utils.setProvider(H5WebViewPathProvider.class.getName(), null);
    }

    @Test
    public void pathsAreNormalized() {
        // "/a/./b/../c" loses its leading slash and the "." segment, and ".." removes "b", leaving
        // "a/c".
        assertEquals("a/c", CubeUtils.normalizePath("/a/./b/../c"));
        // A ".." with nothing before it is dropped, so "../x" gives "x", while a lone "/" comes
        // back unchanged.
        assertEquals("x", CubeUtils.normalizePath("../x"));
        assertEquals("/", CubeUtils.normalizePath("/"));
    }

    @Test
    public void emptyFrameworkScriptFailsSetupAndInit() throws Exception {
        final Device device = new Device().launch(null);
        Activity activity = device.top();
        final File kernel = new File(activity.getFilesDir(), "uc");
        // Each check accepts a folder or file left by an earlier run in the same files directory.
        assertTrue(new File(kernel, "lib").mkdirs() || new File(kernel, "lib").isDirectory());
        assertTrue(new File(kernel, "lib/libwebviewuc.so").createNewFile() || new File(kernel, "lib/libwebviewuc.so").exists());
        // The provider points the engine at the fake kernel folder, whose only library file is
        // empty.
        H5Utils.setProvider(H5WebViewPathProvider.class.getName(), new H5WebViewPathProvider() {
            @Override
            public String getWebViewPath(Context context) {
                return kernel.getAbsolutePath();
            }
        });
        Bundle start = new Bundle();
        start.putString("url", "https://cube.example.com/app#page1");
        // The engine is built from the activity, a page using the same start bundle, and an app
        // id.
        CubeEngineProxy engine = new CubeEngineProxy(activity, new H5PageImpl(activity, start), "2021000000000002");

        // A copy-on-write list lets the callbacks add from any thread while the test thread reads
        // the size.
        final List<String> results = new CopyOnWriteArrayList<>();
        engine.setup(start, null, new EngineSetupCallback() {
            @Override
            public void showLoading() {
                results.add("loading");
            }

            @Override
            public void onSetupFinish() {
                results.add("finish");
            }

            @Override
            public void onSetupFail(String extraInfo) {
                results.add("fail:" + extraInfo);
            }
        });
        InitParams initParams = new InitParams();
        initParams.startParams = start;
        engine.init(initParams, new EngineInitCallback() {
            @Override
            public void initResult(boolean success) {
                results.add("init:" + success);
            }
        });
        // Pumps at most 50 rounds and stops once both the setup report and the init report have
        // arrived.
        for (int i = 0; i < 50 && results.size() < 2; i++) {
            device.pump(1);
        }
        // The latch opens before the setup callback runs, so the two reports may come in either order.
        assertEquals(2, results.size());
        // The whole list goes into the failure message, so an unexpected report such as "loading"
        // or "finish" is visible.
        assertTrue(results.toString(), results.contains("fail:frameworkScript is null") && results.contains("init:false"));
        // Releases the engine, since the activity and files directory stay in use after the
        // assertions.
        engine.destroy();
    }
}
