/*
 * Exercises the host side of the Dart method channel flutter_base_plugin without running any Dart.
 * open() puts the Flutter library files in place, starts micro-app 80000001 and takes the engine's
 * DartExecutor. call() then delivers method calls straight to it, with a Reply that records what
 * Dart would receive. Some answers arrive only after other pages or timers act, so Reply.map()
 * waits with TestSupport.until. Tests that need canned gateway answers set them with
 * TestSupport.gateway, and the @After hook removes them after each test.
 */
package com.snail.flutterbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alipay.android.phone.mobilecommon.multimedia.impl.MultimediaCacheServiceImpl;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.account.activity.LoginActivity;
import com.snail.android.lucky.activities.LSFlutterActivity;
import com.snail.android.lucky.base.TestSupport;
import com.snail.android.lucky.launcher.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Dart pages call the host on channel flutter_base_plugin. The plugin is the one the Flutter settings
 * page (micro-app 80000001, Flutter installed) adds to its engine.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBasePluginTest {
    /**
     * Each test gets a fresh directory for the library files and for the gateway data.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both fields are set by open(). call() needs open() to have run first, or messenger is null.
     */
    private Device device;
    private BinaryMessenger messenger;

    @After
    public void clearGateway() {
        // This removes the canned gateway answers so later tests in the same process do not
        // receive them.
        TestSupport.clearGateway();
    }

    @Test
    public void notificationsVersionAppInfoStateAndTracking() throws Exception {
        // The upgrade operation answers status 202 with latestVersion 2.0.0. The plugin reports
        // this as hasNewVersion "true" against the app's 1.0.0.
        TestSupport.gateway(folder.getRoot(),
                "{'alipay.mobile.aggrbillinfo.client.version.upgrade': {success: true, status: 202, latestVersion: '2.0.0'}}");
        open();

        // Every answer here is a map of strings, so even the boolean results are compared as
        // "true" and "false".
        assertEquals("open", call("getPushStatus", null).map().get("status"));
        assertEquals("true", call("checkNewVersion", null).map().get("hasNewVersion"));
        Map<?, ?> app = call("getAppInfo", null).map();
        // minorVersion carries the full version 1.0.0, while majorVersion carries only 1.0.
        assertEquals("1.0.0", app.get("minorVersion"));
        assertEquals("1.0", app.get("majorVersion"));
        assertEquals("active", call("currentAppState", null).map().get("state"));

        // A "click" event is recorded in SpmTracker with the given spmId and the bizCode
        // "snailapp", which the plugin adds.
        assertEquals("true", call("spm", args("event", "click", "spmId", "a.b.c")).map().get("success"));
        List<SpmTracker.Event> events = SpmTracker.events();
        SpmTracker.Event click = events.get(events.size() - 1);
        assertEquals("click", click.type);
        assertEquals("a.b.c", click.spmId);
        assertEquals("snailapp", click.bizCode);
        // an event name it does not know records nothing, and still answers success
        assertEquals("true", call("spm", args("event", "tap", "spmId", "a.b.d")).map().get("success"));
        assertEquals(events.size(), SpmTracker.events().size());

        // Names the plugin does not handle get notImplemented, not an error.
        assertTrue(call("noSuchMethod", null).notImplemented);
    }

    @Test
    public void loginLogoutAndAnInvalidLogin() {
        open();
        assertEquals("false", call("isLogin", null).map().get("isLogin"));

        Reply login = call("login", null);
        assertEquals(LoginActivity.class, device.top().getClass());
        // login opens LoginActivity and holds the reply until login finishes, so nothing is
        // answered yet.
        assertFalse(login.answered);
        // This local broadcast with login_result true is what completes the pending login reply
        // with loginResult "true".
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("com.snail.android.action.login_complete").putExtra("login_result", true));
        device.pump(2);
        assertEquals("true", login.map().get("loginResult"));
        backToTheFlutterPage();

        // goLogin compares with "true" exactly: "TRUE" logs out without asking for login again
        call("handleInvalidLoginStatus", args("goLogin", "TRUE"));
        assertEquals(LSFlutterActivity.class, device.top().getClass());
        // With no goLogin key, the call logs out and opens LoginActivity.
        call("handleInvalidLoginStatus", args());
        assertEquals(LoginActivity.class, device.top().getClass());
        backToTheFlutterPage();

        assertEquals("true", call("logout", null).map().get("success"));
        // After the logout answer, pumping lets the app close the pages and return to
        // MainActivity.
        device.pump(10);
        assertEquals(MainActivity.class, device.top().getClass());
    }

    @Test
    public void storageAndTheMediaCache() throws Exception {
        open();
        call("setStorage", args("key", "k", "value", "v"));
        assertEquals("v", call("getStorage", args("key", "k")).map().get("value"));

        // A new impl instance points at the same cache directory the plugin measures and clears.
        File cache = new MultimediaCacheServiceImpl().getCacheDir();
        Files.write(new File(cache, "a.jpg").toPath(), new byte[5]);
        // totalSize comes back as a long, so the expected values are 5L and 0L, not ints.
        assertEquals(5L, call("queryCacheInfos", null).map().get("totalSize"));
        assertEquals("true", call("deleteCache", null).map().get("success"));
        assertEquals(0L, call("queryCacheInfos", null).map().get("totalSize"));
    }

    @Test
    public void dialogsLoadingAndStartingApps() {
        open();
        // All the dialog options are passed as strings, including cancelable.
        Reply dialog = call("showDialog", args("title", "标题", "confirmText", "好的", "cancelable", "true"));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        // rl_right is the confirm button. Clicking it answers the pending showDialog call with
        // event "actionClick".
        shown.findViewById(com.snail.android.lucky.base.R.id.rl_right).performClick();
        assertEquals("actionClick", dialog.map().get("event"));

        Map<String, Object> loading = args("text", "x");
        // duration is an int here because args() only takes strings.
        loading.put("duration", 1000);
        call("showLoading", loading);
        AUProgressDialog progress = (AUProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        device.pump(11);
        // The loading dialog closes by itself once the duration has passed; no hide call is made.
        assertFalse(progress.isShowing());

        // an empty appId is answered with a bare "false"
        assertEquals("false", call("startApp", args("appId", "")).value);
        Map<String, Object> params = new HashMap<>();
        // itemId goes in as the int 5, and the opened page receives it as the string extra "5".
        params.put("itemId", 5);
        Map<String, Object> start = args("appId", "60000003");
        start.put("params", params);
        assertEquals("true", call("startApp", start).map().get("success"));
        device.pump(10);
        assertEquals("com.snail.android.lucky.playbiz.ui.GoodsDetailActivity", device.top().getClass().getName());
        assertEquals("5", device.top().getIntent().getStringExtra("itemId"));
    }

    @Test
    public void rewardVideoAsksForTheAdAndWaitsWhenNoneIsServed() {
        open();
        Reply reward = call("showRewardVideoAd", args("codeId", "c1"));

        // No ad network here: the load error is shown, and the page still waits for the ad to close.
        assertTrue(ShadowToast.getTextOfLatestToast().matches(".*\\[-?\\d+]"));
        assertFalse(reward.answered);
    }

    /** Installs the Flutter libraries and opens the Flutter settings page; its engine has the plugin. */
    private void open() {
        try {
            // newFolder fails if "lib" already exists, so open() can run only once per test.
            File libs = folder.newFolder("lib");
            // The libapp and libflutter files in nativeLibraryDir are what make the app treat
            // Flutter as installed. Empty files are enough here.
            new File(libs, "libapp_3.8.0.so").createNewFile();
            new File(libs, "libflutter_2.2.1.so").createNewFile();
            RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libs.getPath();
        } catch (java.io.IOException e) {
            // open() declares no checked exceptions, so an IOException becomes a test failure.
            throw new AssertionError(e);
        }
        device = new Device().launch(null);
        device.startApp("80000001", null);
        LSFlutterActivity flutter = (LSFlutterActivity) device.top();
        // Micro-app 80000001 opens the Flutter page at route /settings.
        assertEquals("/settings", flutter.getIntent().getStringExtra("route"));
        messenger = flutter.getFlutterEngine().getDartExecutor();
    }

    /** Closes what the calls opened (pages of earlier tests in this process also hear the login broadcast). */
    private void backToTheFlutterPage() {
        // This finishes pages from the top down until the Flutter page is on top again. The pump
        // afterwards lets those finishes take effect.
        while (!(device.top() instanceof LSFlutterActivity)) {
            device.top().finish();
        }
        device.pump(5);
    }

    private Reply call(String method, Object arguments) {
        Reply reply = new Reply();
        // The call goes straight into the executor, as if Dart had sent it on this channel.
        messenger.deliverMethodCall("flutter_base_plugin", method, arguments, reply);
        device.pump(3);
        // The reply may still be unanswered here. Callers either wait through map() or check
        // answered on purpose.
        return reply;
    }

    private static Map<String, Object> args(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Keys and values alternate. For example, args("key", "k", "value", "v") gives {key=k,
            // value=v}. An odd count throws ArrayIndexOutOfBoundsException.
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** What the Dart side would receive. */
    private final class Reply implements MethodChannel.Result {
        /**
         * These are volatile so a write from a callback thread is seen by the test thread waiting
         * in map().
         */
        volatile Object value;
        volatile boolean answered;
        volatile boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
            answered = true;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            // An error is stored as text, so map() on an error reply throws ClassCastException and
            // the test fails at that call.
            value = "error " + errorCode + ": " + errorMessage;
            answered = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            answered = true;
        }

        Map<?, ?> map() {
            // This waits until an answer has come. The assertion then fails with "no reply" if
            // none did.
            TestSupport.until(device, () -> answered);
            assertTrue("no reply", answered);
            return (Map<?, ?>) value;
        }
    }
}
