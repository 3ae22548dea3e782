/*
 * Calls the favorites service directly for three cases of `addTinyAppFavorite`. By default it
 * answers at once from local state and sends `addKeep` only after the looper is pumped. A null
 * user is refused with code "2". When the `ta_favorite_use_rpc` switch is on, the call goes to the
 * gateway before returning.
 */
package com.alipay.mobile.aompfavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.aompfavorite.common.TinyAppFavouriteResponse;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.snail.android.lucky.Device;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favorites service answers from its cache and database, defers the rpc, or goes straight to rpc. */
@RunWith(RobolectricTestRunner.class)
public class TinyAppFavoriteServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void addAnswersFromCacheDefersRpcAndRpcModeCallsAtOnce() throws Exception {
        // `start` signs in user-f2, serves `queryKeep`, `addKeep` and `batchQuery` replies, and
        // hands back the launched device.
        Device device = FavoriteTestSupport.start(tmp.getRoot(), "user-f2", "{"
                + "\"" + FavoriteTestSupport.KEEP + "queryKeep\": {\"success\":true,\"code\":0,\"keepMiniAppInfoResultList\":[]},"
                + "\"" + FavoriteTestSupport.KEEP + "addKeep\": " + FavoriteTestSupport.ok() + ","
                + "\"" + FavoriteTestSupport.INFO_QUERY + "\": {\"success\":true,\"miniAppInfoList\":"
                + "[{\"appId\":\"app-f2\",\"name\":\"二号\",\"iconUrl\":\"https://x/2.png\"}]}}");
        TinyAppFavoriteService service = TinyAppFavoriteService.getInstance();
        JSONArray ids = new JSONArray();
        ids.add("app-f2");

        // The answer arrives before any pump, so success and the favorite check that follows are
        // served locally.
        TinyAppFavouriteResponse added = service.addTinyAppFavorite("user-f2", ids, "test", null);
        assertTrue(added.success);
        assertEquals("收藏小程序成功", added.resultMsg);
        assertEquals(Boolean.TRUE, service.isTinyAppFavorite("user-f2", "app-f2").resultData);
        // The deferred `addKeep` only reaches the gateway once the looper runs; exactly one call
        // for `app-f2` is expected.
        device.pump(10);
        assertEquals(1, addKeepCalls("app-f2"));
        TinyAppFavoriteBean row = service.getFavoriteBeanByAppId("user-f2", "app-f2");
        assertNotNull(row);
        assertEquals("二号", row.getName());
        // After the sync, the stored row has its name filled from `batchQuery` and no longer has
        // the local flag set.
        assertFalse(row.isIs_favorite_local());

        TinyAppFavouriteResponse noUser = service.addTinyAppFavorite(null, ids, "test", null);
        assertFalse(noUser.success);
        assertEquals("2", noUser.resultCode);
        assertEquals("接口参数无效", noUser.resultMsg);

        // `CONFIG` feeds the config provider that `signIn` installed, so this switch applies to
        // the next add without a restart.
        FavoriteTestSupport.CONFIG.put("ta_favorite_use_rpc", "true");
        JSONArray other = new JSONArray();
        other.add("app-f2-rpc");
        // No pump precedes the count below, so the `addKeep` for `app-f2-rpc` must already have
        // been sent when this returns; the extra string is expected to appear in its body.
        TinyAppFavouriteResponse direct = service.addTinyAppFavorite("user-f2", other, "test", "{channel:home}");
        assertTrue(direct.success);
        assertEquals(1, addKeepCalls("app-f2-rpc"));
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.body.contains("app-f2-rpc") && c.body.contains("channel")
                && c.body.contains("home")));
    }

    /**
     * Matches the app id by substring, so `app-f2` would also match calls for `app-f2-rpc`; its
     * count is taken before that call exists.
     */
    private static long addKeepCalls(String appId) {
        return RpcGateway.calls().stream()
                .filter(c -> c.operationType.equals(FavoriteTestSupport.KEEP + "addKeep") && c.body.contains(appId)).count();
    }
}
