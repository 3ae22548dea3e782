/*
 * Handles long-link sync pushes for favorites. Each received message is logged. Then, on a
 * background executor, the receipt is reported back to the sync service and the local favorite
 * database is refreshed with a forced reload tagged as a sync. Commands are not handled. The
 * LongLinkSyncService given to the constructor is the one used for the acknowledgement.
 */
package com.alipay.mobile.aompfavorite.base.sync;

import com.alipay.mobile.aompfavorite.common.FavoriteQueryAllAction;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncCommand;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public class FavoriteCallbackImpl implements ISyncCallback {
    private static final String TAG = "FavoriteCallbackImpl";

    private LongLinkSyncService mSyncService;

    public FavoriteCallbackImpl(LongLinkSyncService syncService) {
        mSyncService = syncService;
    }


    @Override
    public void onReceiveMessage(final SyncMessage syncMessage) {
        // The fields are copied into finals so the Runnable below can capture them after this
        // method returns.
        final String userID = syncMessage.userId;
        final String msgData = syncMessage.msgData;
        final String biz = syncMessage.biz;
        final String id = syncMessage.id;
        H5Log.d(TAG, "receive message favorite sync callback " + userID + " ," + biz + " ," + id + " ," + msgData);
        //异步确认消息并刷新收藏数据
        H5Utils.getExecutor("NORMAL").execute(new Runnable() {
            @Override
            public void run() {
                // The receipt is reported before the refresh, so the acknowledgement does not wait
                // on the database update. FORCE with SYNC is the pair that FavoriteTraceSpm maps
                // to scene a6.
                mSyncService.reportMsgReceived(userID, biz, id);
                TinyAppFavoriteService.getInstance().needUpdateSQLiteDatabase(TinyAppFavoriteService.CacheTime.FORCE, FavoriteQueryAllAction.SYNC);
            }
        });
    }

    @Override
    public void onReceiveCommand(SyncCommand syncCommand) {

    }
}
