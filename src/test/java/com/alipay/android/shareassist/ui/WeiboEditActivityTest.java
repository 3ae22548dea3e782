/*
 * Tests the Weibo editor and friend list against an HTTPS handler for the Weibo API host that
 * records each request as "METHOD path body" and answers from a per-path reply map. One test posts
 * edited text with a stored token after first failing with no network. One saves and recreates the
 * editor, then lets the token expire before posting. One scrolls the friend list to load a second
 * page. Each test puts its token in the "weibo_auth_setting" preferences or in the intent before
 * building the activity.
 */
package com.alipay.android.shareassist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.shareassist.misc.Oauth2AccessToken;
import com.alipay.android.shareassist.ui.widget.APTitleBar;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.share.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Weibo editor posts the edited text and link to statuses/share.json with the stored
 * token (the Weibo API is answered here by a local stand-in of its host); without a network the
 * user is told and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboEditActivityTest {
    /** Requests made to the Weibo API host: "METHOD path body". */
    static final List<String> requests = new ArrayList<>();
    /** Replies by path; any other path gets {"id":1}. */
    static final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Set once the handler factory is in place; the JVM accepts setURLStreamHandlerFactory only
     * once and throws an Error on a second call, so every later call returns early.
     */
    private static boolean installed;

    /** Answers requests to api.weibo.com; every other https URL goes to the real handler. */
    private static synchronized void installWeiboHost() throws IOException {
        if (installed) {
            return;
        }
        // Built before the factory is installed, so it carries the default https handler; new
        // URL(realHttps, spec) with the same protocol reuses that handler and does not come back
        // into this factory.
        final URL realHttps = new URL("https://localhost/");
        // Returning null for every other protocol leaves it on its default handler.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!"api.weibo.com".equals(u.getHost())) {
                    return new URL(realHttps, u.toString()).openConnection();
                }
                // Nothing goes over the wire: connect and disconnect do nothing, and the request
                // body is collected in memory.
                return new HttpURLConnection(u) {
                    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

                    @Override public void connect() { }
                    @Override public void disconnect() { }
                    @Override public boolean usingProxy() { return false; }
                    @Override public OutputStream getOutputStream() { return body; }
                    // The request is logged when the code under test asks for the status, by which
                    // time the body has been written; the log is synchronized because the posts
                    // run on background threads.
                    @Override public int getResponseCode() {
                        synchronized (requests) {
                            requests.add(getRequestMethod() + " " + url.getPath() + " " + body);
                        }
                        return 200;
                    }
                    @Override public InputStream getInputStream() {
                        // Any path without a reply gets {"id":1}, which is enough for a share post
                        // to end as "ok".
                        return new ByteArrayInputStream(replies.getOrDefault(url.getPath(), "{\"id\":1}").getBytes());
                    }
                };
            }
        });
        installed = true;
    }

    private static void pumpUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 50 rounds of 100 ms of main-looper time plus a 20 ms real sleep that lets
        // background threads progress; on a timeout it returns quietly, and the next assertion
        // fails.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The share results as the share service's listener gets them: "ok 4" or "fail 4". */
    private static List<String> shareResults() {
        final List<String> results = new ArrayList<>();
        ShareService shareService = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ShareService.class.getName());
        // Replaces any listener left by an earlier test; the returned list fills as results
        // arrive.
        shareService.setShareActionListener(new ShareService.ShareActionListener() {
            @Override public void onComplete(int channel) { results.add("ok " + channel); }
            @Override public void onException(int channel, ShareException e) { results.add("fail " + channel); }
        });
        return results;
    }

    @Test
    public void postsEditedTextAndLink() throws Exception {
        installWeiboHost();
        Application app = RuntimeEnvironment.getApplication();
        // The token expires one hour from now (3600_000 ms), so the editor starts with a valid
        // login.
        app.getSharedPreferences("weibo_auth_setting", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-1")
                .putLong("expires_in", System.currentTimeMillis() + 3600_000L)
                .putString("uid", "1001").commit();
        List<String> results = shareResults();

        ShareContent content = new ShareContent();
        content.setContent("一起来抽奖");
        content.setUrl("https://lucky.example/g?id=7");
        Intent intent = new Intent(app, WeiboEditActivity.class).putExtra("share_content", content);
        ActivityController<WeiboEditActivity> controller = Robolectric.buildActivity(WeiboEditActivity.class, intent).setup();
        WeiboEditActivity activity = controller.get();
        // The editor prefills the shared text after a "//" prefix.
        assertEquals("//一起来抽奖", activity.editView.contentEdit.getText().toString());
        activity.editView.contentEdit.setText("//一起来抽奖 好运");
        APTitleBar titleBar = activity.findViewById(R.id.titleBar);
        assertEquals("分享", ((TextView) titleBar.getChildAt(0)).getText().toString());

        // mistake: no network, so nothing is sent and the editor stays open
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        // The real network info is kept in connected so that it can be restored after the offline
        // click.
        shadowOf(cm).setActiveNetworkInfo(null);
        titleBar.getGenericButton().performClick();
        // Runs the posted toast so that it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络无法连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With the network back, the same click sends: the activity finishes at once, and the post
        // completes in the background.
        shadowOf(cm).setActiveNetworkInfo(connected);
        titleBar.getGenericButton().performClick();
        assertTrue(activity.isFinishing());
        // "ok 4" arrives only once the background post has finished.
        pumpUntil(() -> results.size() == 1);
        assertEquals("[ok 4]", results.toString());
        String request;
        synchronized (requests) {
            // Takes the last entry, since the static list can also hold requests from other tests.
            request = requests.get(requests.size() - 1);
        }
        assertTrue(request, request.startsWith("POST /2/statuses/share.json "));
        // The body starts six characters after ".json" (the suffix plus a space) and is
        // form-encoded, so it is URL-decoded before matching.
        String body = URLDecoder.decode(request.substring(request.indexOf(".json ") + 6), "UTF-8");
        // The edited text and the link are joined with nothing between them.
        assertTrue(body, body.contains("status=一起来抽奖 好运https://lucky.example/g?id=7"));
        assertTrue(body, body.contains("access_token=tok-1"));
        // The success toast is posted to the main looper, so the looper is run before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotationKeepsTheSharePendingAndATokenExpiredWhileEditingEndsItAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("weibo_auth_setting", Context.MODE_PRIVATE).edit()
                .putString("access_token", "tok-2")
                .putLong("expires_in", System.currentTimeMillis() + 3600_000L).commit();
        List<String> results = shareResults();
        File photo = new File(app.getCacheDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 40 by 30 PNG on disk gives the editor a local image path to load.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareContent content = new ShareContent();
        content.setContent("晒单");
        content.setLocalImageUrl(photo.getPath());
        ActivityController<WeiboEditActivity> controller = Robolectric.buildActivity(WeiboEditActivity.class,
                new Intent(app, WeiboEditActivity.class).putExtra("share_content", content)).setup();

        // the photo's bytes are made again from its path, so the saved state leaves them out
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // The saved ShareContent holds no image bytes; after recreation the editor rebuilds them
        // from the local path.
        assertNull(((ShareContent) state.getBundle("param").getSerializable("share_content")).getImage());
        controller.recreate();
        WeiboEditActivity activity = controller.get();
        // Recreating the editor alone reports nothing, so the share is still pending.
        assertEquals("[]", results.toString());
        assertEquals(View.VISIBLE, activity.editView.shareImage.getVisibility());

        ((Oauth2AccessToken) ReflectionHelpers.getField(activity, "accessToken")).expiresTime = 1;
        APTitleBar titleBar = activity.findViewById(R.id.titleBar);
        titleBar.getGenericButton().performClick();
        // The editor still finishes, but the listener gets "fail 4" straight away, with no pump.
        assertTrue(activity.isFinishing());
        assertEquals("[fail 4]", results.toString());
    }

    @Test
    public void friendListShowsTheLoadingRowWhileTheNextPageLoads() throws Exception {
        installWeiboHost();
        StringBuilder users = new StringBuilder();
        // Builds twenty users, with screen names numbered 0 to 19.
        for (int i = 0; i < 20; i++) {
            users.append(i == 0 ? "" : ",").append("{\"screen_name\":\"友").append(i).append("\"}");
        }
        // Every page gets the same reply, with cursor 20 and total 40, so the second load adds
        // another twenty rows and the count reaches 40.
        replies.put("/2/friendships/friends.json", "{\"next_cursor\":\"20\",\"total_number\":\"40\",\"users\":[" + users + "]}");
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.token = "tok-3";
        token.uid = "1001";
        WeiboFrindListActivity activity = Robolectric.buildActivity(WeiboFrindListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeiboFrindListActivity.class).putExtra("weibo_token", token))
                .setup().get();
        // Waits until the first page has loaded.
        pumpUntil(() -> activity.adapter.getCount() == 20);

        // First visible row 15 plus 5 visible rows reaches all 20 loaded rows, the end of the
        // list, which starts the next page and shows the loading footer.
        shadowOf(activity.listView).getOnScrollListener().onScroll(activity.listView, 15, 5, 20);
        assertEquals(1, activity.listView.getFooterViewsCount());
        pumpUntil(() -> activity.adapter.getCount() == 40);
        // The footer is removed once the second page has loaded.
        assertEquals(0, activity.listView.getFooterViewsCount());
    }
}
