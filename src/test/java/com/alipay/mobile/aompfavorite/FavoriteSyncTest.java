/*
 * Checks two routes by which TinyAppFavoriteService's list changes without a local action. In a
 * process whose name ends in :lite1, the IPC handler ignores a status message that has no data.
 * For a message carrying action, success and appIds, it adds a bean for each app id. For a
 * MINI-APP-KEEP long-link push, the message is reported and a queryKeep call whose body contains
 * sync goes to the gateway. The gateway's new reply then fills the list, with the pushed app
 * marked as top.
 */
package com.alipay.mobile.aompfavorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.snail.android.lucky.Device;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** Favorites follow other processes' changes (IPC) and the server's pushes (long-link sync). */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty(RpcGateway.DATA_PROPERTY);
    }

    @Test
    public void liteProcessTakesStatusMessageAndDropsOneWithoutData() throws Exception {
        // Set before start so the service is created in a process named as a lite process, the
        // case this message type is sent to.
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName() + ":lite1");
        FavoriteTestSupport.start(tmp.getRoot(), "user-f3", FavoriteTestSupport.queryKeep("[]"));
        TinyAppFavoriteService service = TinyAppFavoriteService.getInstance();

        Message empty = Message.obtain();
        empty.what = TinyFavoriteBroadcast.BROADCAST_FAVORITE_TO_OTHER_LITE_PROCESS;
        // handleMessage is called directly on the test thread, so its effect is visible on return
        // without pumping.
        FavoriteIpcHelper.getIpcHandler().handleMessage(empty);
        // A message with no data bundle leaves the list empty and does not throw.
        assertEquals(0, service.getmFavoriteBeans().size());

        Message msg = Message.obtain();
        msg.what = TinyFavoriteBroadcast.BROADCAST_FAVORITE_TO_OTHER_LITE_PROCESS;
        Bundle data = new Bundle();
        data.putString("action", "addToFavorite");
        data.putBoolean("success", true);
        ArrayList<String> ids = new ArrayList<>();
        ids.add("app-f3");
        data.putStringArrayList("appIds", ids);
        msg.setData(data);
        FavoriteIpcHelper.getIpcHandler().handleMessage(msg);

        List<TinyAppFavoriteBean> beans = service.getmFavoriteBeans();
        assertEquals(1, beans.size());
        assertEquals("app-f3", beans.get(0).getApp_id());
    }

    @Test
    public void syncPushIsAcknowledgedAndForcesFullRefresh() throws Exception {
        FavoriteTestSupport.start(tmp.getRoot(), "user-f3s", FavoriteTestSupport.queryKeep("[]"));
        TinyAppFavoriteService service = TinyAppFavoriteService.getInstance();
        // The gateway reply is replaced after start, so the start-up query sees an empty list and
        // only the refresh caused by the push can return app-f3s.
        FavoriteTestSupport.gateway(tmp.getRoot(),
                FavoriteTestSupport.queryKeep("[{\"appId\":\"app-f3s\",\"name\":\"三号\",\"isTop\":true}]"));
        LongLinkSyncService sync = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(LongLinkSyncService.class.getName());
        SyncMessage push = new SyncMessage();
        push.userId = "user-f3s";
        push.biz = "MINI-APP-KEEP";
        push.id = "msg-1";
        // An empty JSON body is enough: the push itself, not its content, triggers the refresh.
        push.msgData = "{}";

        assertTrue(sync.deliverMessage(push));
        // Waits up to 30 pump steps for the asynchronous refresh to fill the list.
        for (int i = 0; i < 30 && service.getmFavoriteBeans().isEmpty(); i++) {
            new Device().pump(1);
        }

        assertTrue(sync.isMsgReported("MINI-APP-KEEP", "msg-1"));
        // A queryKeep request whose body contains sync shows that the refresh was the one driven
        // by the push.
        assertTrue(RpcGateway.calls().stream().anyMatch(c -> c.operationType.equals(FavoriteTestSupport.KEEP + "queryKeep")
                && c.body.contains("sync")));
        assertEquals("app-f3s", service.getmFavoriteBeans().get(0).getApp_id());
        assertTrue(service.getmFavoriteBeans().get(0).isIs_top());
    }
}
