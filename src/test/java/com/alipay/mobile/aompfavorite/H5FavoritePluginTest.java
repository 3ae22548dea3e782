/*
 * Drives the favorites JSAPIs end to end: a reply file stands in for the gateway, the user signs
 * in through the account flow, and the plugin is registered for its action names. Each action is
 * sent through the container's dispatch to the top activity, and `call` pumps the main looper
 * until the callback answers. The broadcast receiver, the recorded gateway calls and the JSON
 * answers are then checked against one another.
 */
package com.alipay.mobile.aompfavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.h5container.api.H5CallBack;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5PageImpl;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.Device;
import com.snail.android.lucky.base.TestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The favorites JSAPIs of a mini app page of the signed-in app, through the container's plugin list. */
@RunWith(RobolectricTestRunner.class)
public class H5FavoritePluginTest {
    /**
     * Holds the gateway reply file that `FavoriteTestSupport.gateway` writes for this test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The gateway path is a system property, so it would outlive the test and feed these replies
     * to later tests if it were not cleared.
     */
    @After
    public void tearDown() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void addFavoriteThenAlreadyFavoritedAndEmptyIdsRefused() throws Exception {
        // Starts signed out; the user is signed in further down through the account screens' flow
        // rather than by setting the id directly.
        FavoriteTestSupport.signIn(null);
        FavoriteTestSupport.gateway(tmp.getRoot(), "{"
                + "\"" + FavoriteTestSupport.KEEP + "queryKeep\": {\"success\":true,\"code\":0,\"keepMiniAppInfoResultList\":[]},"
                + "\"" + FavoriteTestSupport.KEEP + "addKeep\": " + FavoriteTestSupport.ok() + ","
                + "\"" + FavoriteTestSupport.INFO_QUERY + "\": {\"success\":true,\"miniAppInfoList\":"
                + "[{\"appId\":\"2021000000000001\",\"name\":\"测试小程序\",\"iconUrl\":\"https://x/i.png\"}]}}");
        Device device = new Device().launch(null);
        TestSupport.logIn("user-f1", "t1"); // the account screens' sign-in, then its completion
        // The completion broadcast goes through LocalBroadcastManager, which delivers on the main
        // looper, hence the pump that follows.
        LocalBroadcastManager.getInstance(device.top()).sendBroadcast(
                new Intent("com.snail.android.action.login_complete").putExtra("login_result", true));
        device.pump(2);
        // Without this registration the container has no handler for these action names, and
        // `call` would fail its "answered" assertion after 50 pumps.
        MPNebula.registerH5Plugin(H5FavoritePlugin.class.getName(), "android-phone-wallet-aompfavorite", "page",
                new String[]{"add2Favorite", "addFavorite", "cancelKeepFavorite", "cancelFavorite", "queryIsFavorite",
                        "queryAllFavorite", "add2Top", "cancelTop", "favoriteNotify", "postFavoriteNotification",
                        "canFavorite"});
        // Mirrors `FavoriteTestSupport.start`: a favorites service that already exists gets
        // `logAction` before the page is used.
        if (TinyAppFavoriteService.isInitialized()) {
            TinyAppFavoriteService.getInstance().logAction();
        }
        // The page belongs to a different app id from the one favorited, so the target of each
        // action comes from `appIds` in the params and not from the page.
        H5PageImpl page = FavoriteTestSupport.openPage(device, "2021000000000009");
        final List<Intent> broadcasts = new ArrayList<>();
        LocalBroadcastManager.getInstance(page.getActivity()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("broadcast_tiny_app_favorite"));

        // `codeOf` reads `error` when present and `resultCode` otherwise, so the 0 here comes from
        // `resultCode`.
        JSONObject added = call(device, "addFavorite", "{\"appIds\":[\"2021000000000001\"],\"bizType\":\"test\"}");
        assertEquals(Boolean.TRUE, added.getBoolean("success"));
        assertEquals(0, FavoriteTestSupport.codeOf(added));
        // The favorite broadcast arrives asynchronously, so the looper is pumped before the first
        // recorded intent is read.
        device.pump(2);
        assertEquals("addToFavorite", broadcasts.get(0).getStringExtra("action"));
        assertTrue(broadcasts.get(0).getBooleanExtra("isFavorite", false));

        // The same id added a second time is expected to come back with error 21 rather than
        // success.
        JSONObject again = call(device, "addFavorite", "{\"appIds\":[\"2021000000000001\"],\"bizType\":\"test\"}");
        assertEquals(21, again.getIntValue("error"));

        // The name comes from the `batchQuery` reply in the gateway file and not from `addKeep`,
        // so both replies are needed.
        JSONObject all = call(device, "queryAllFavorite", "{}");
        JSONArray list = all.getJSONArray("keepMiniAppInfoResultList");
        assertEquals("2021000000000001", list.getJSONObject(0).getString("appId"));
        assertEquals("测试小程序", list.getJSONObject(0).getString("name"));
        // The `addKeep` rpc may still be pending after the answer, so the looper is pumped before
        // the recorded calls are searched.
        device.pump(5);
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals(FavoriteTestSupport.KEEP + "addKeep")
                && c.body.contains("2021000000000001") && c.body.contains("test")));

        // An empty `appIds` array is answered with error 2 and carries no `success` key at all.
        JSONObject empty = call(device, "addFavorite", "{\"appIds\":[],\"bizType\":\"test\"}");
        assertEquals(2, empty.getIntValue("error"));
        assertFalse(empty.containsKey("success"));
    }

    /**
     * Dispatches one action and waits at most 50 one-step pumps for its callback; a missing answer
     * fails with the action name in the message.
     */
    private static JSONObject call(Device device, String action, String params) {
        // A one-element array lets the anonymous callback store the answer where the enclosing
        // method can read it.
        final JSONObject[] result = new JSONObject[1];
        H5Container.dispatch(device.top(), action, JSON.parseObject(params), new H5CallBack() {
            @Override
            public void onCallBack(JSONObject r) {
                result[0] = r;
            }
        });
        for (int i = 0; i < 50 && result[0] == null; i++) {
            device.pump(1);
        }
        assertNotNull(action + " answered", result[0]);
        return result[0];
    }
}
