/*
 * Answers favorite and pin-to-top requests for mini apps for the current user. Depending on a
 * config switch it either calls the server RPC directly or serves from an in-memory Vector of
 * beans backed by a SQLite DAO, with per-user timestamps and flags in SharedPreferences. In cache
 * mode, write calls change the memory list at once, return success, and queue the database and
 * server work on the IO executor. The main process runs processFavoriteAction itself, while a lite
 * process hands the action to TinyFavoriteBroadcast. Data left by an earlier RPC-mode session
 * counts as dirty and forces a full refresh, and the singleton is dropped on login or logout and
 * rebuilt on the next getInstance.
 */
package com.alipay.mobile.aompfavorite.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.FavoriteIpcHelper;
import com.alipay.mobile.aompfavorite.TinyFavoriteBroadcast;
import com.alipay.mobile.aompfavorite.base.cache.database.TinyAppFavoriteDao;
import com.alipay.mobile.aompfavorite.base.cache.database.TinyAppFavoriteShowDao;
import com.alipay.mobile.aompfavorite.base.rpc.TinyAppFavoriteRpc;
import com.alipay.mobile.aompfavorite.base.rpc.result.BaseRpcResultPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppInfoPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppKeepQueryResultPB;
import com.alipay.mobile.aompfavorite.base.sync.FavoriteCallbackImpl;
import com.alipay.mobile.aompfavorite.base.track.FavoriteTraceSpm;
import com.alipay.mobile.aompfavorite.common.FavoritePreferenceUtils;
import com.alipay.mobile.aompfavorite.common.FavoriteQueryAllAction;
import com.alipay.mobile.aompfavorite.common.TinyAppFavoriteAction;
import com.alipay.mobile.aompfavorite.common.TinyAppFavouriteResponse;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteInfo;
import com.alipay.mobile.framework.service.ext.openplatform.app.App;
import com.alipay.mobile.framework.service.ext.openplatform.service.AppManageService;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.liteprocess.LiteProcessApi;
import com.alipay.mobile.nebula.provider.H5TinyAppProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.plugin.tinyapp.TinyAppMiniServicePlugin;
import com.alipay.mobile.nebulaappproxy.provider.H5TinyAppProviderImpl;
import com.alipay.mobile.nebulaappproxy.utils.H5TinyAppUtils;
import com.alipay.mobile.nebulaappproxy.utils.TinyappUtils;
import com.alipay.mobile.nebulacore.Nebula;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;
import com.alipay.mobile.nebulacore.util.TinyAppParamUtils;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

/**
 * 小程序收藏service，按开关直接走rpc接口或走本地缓存模式
 *
 */
public class TinyAppFavoriteService {

    private static final String TAG = "TinyAppFavoriteService";

    /**
     * Read once from TinyAppConfig in init. When true, the query methods skip the background
     * refresh they would otherwise queue, and needInitDatabase loads the local table into memory
     * before anything else.
     */
    private boolean queryEmergencySwitch;

    private static final String LOGOUT_ACTION = "com.alipay.security.logout";
    private static final String LOGIN_ACTION = "com.alipay.security.login";
    /**
     * In-memory copy of the user's favorite rows, shared by the query and write methods and
     * replaced with a new Vector from the DAO after each successful full refresh.
     * isTinyAppFavorite and hasKeepFavorite read it through a local copy of the reference.
     */
    private Vector<TinyAppFavoriteBean> mFavoriteBeans;
    private LocalBroadcastManager broadcastManager;
    private TinyAppFavoriteDao mTinyAppFavoriteDao;
    private TinyAppFavoriteShowDao mShowDao;
    private TinyAppFavoriteRpc mTinyAppFavoriteRpc;
    /**
     * Passed to mShowDao.needToShow as the per-app count, next to the configured overall maximum,
     * when deciding whether the favorite pop-up may appear.
     */
    private int maxCountForSingleApp = 1;
    private FavoriteTraceSpm mFavoriteTraceSpm;


    /**
     * The shared instance: set by pipelineInit or getInstance and cleared by logAction, so the
     * next getInstance builds a new one for the account then logged in.
     */
    private static TinyAppFavoriteService mInstance;
    /**
     * Limit read from config in init and handed to the DAO's isExceedMaxFavoriteSize check.
     */
    private int mMaxAddFavoriteSize;
    /**
     * Holds the sync callback created in registerSyncCallback; it is only set in the main process
     * and only in cache mode.
     */
    private FavoriteCallbackImpl mFavoriteCallbackImpl;


    /**
     * 缓存更新时间
     *
     */
    public enum CacheTime {
        QUERY_CACHE,  // 查询动作的缓存更新时间
        WRITE_CACHE, // 写动作的缓存更新时间
        FORCE, // 强制更新，去网络查询全部
        IGNORE, // 用于流水线init
        /**
         * Matches none of the cases in isExceedCacheTime, so the interval stays 0 and the cache
         * counts as expired as soon as one millisecond has passed since the last stamp.
         */
        NONE

    }

    /**
     * Both DAOs and the RPC client are built before init, because init may read the table and call
     * the server straight away through needInitDatabase. The cacheTime decides how strictly the
     * first cache age check is made.
     */
    private TinyAppFavoriteService(CacheTime cacheTime) {
        mTinyAppFavoriteDao = new TinyAppFavoriteDao(H5Utils.getContext());
        mShowDao = new TinyAppFavoriteShowDao(H5Utils.getContext());
        mTinyAppFavoriteRpc = new TinyAppFavoriteRpc();
        init(cacheTime);
    }

    /**
     * Reports whether an instance currently exists; it becomes false again after logAction until
     * the next getInstance or pipelineInit.
     */
    public synchronized static boolean isInitialized() {
        return mInstance != null;
    }

    /**
     * 流水线初始化，使用IGNORE策略，不检查缓存时间
     */
    public static void pipelineInit() {
        // Builds the instance with IGNORE, so needInitDatabase reuses an already initialized local
        // table without checking its age; a table never initialized is still fetched from the
        // server, and dirty data is still force-refreshed. The outer unsynchronized check lets
        // later calls return without taking the class lock.
        if (mInstance == null) {
            synchronized (TinyAppFavoriteService.class) {
                if (mInstance == null) {
                    mInstance = new TinyAppFavoriteService(CacheTime.IGNORE);
                }
            }
        }
    }

    /**
     * Builds the instance with QUERY_CACHE on first use or after logAction, so construction
     * compares the stored update stamp with the configured query cache time. The method is already
     * synchronized on the class, so the inner block takes the same lock again.
     */
    public synchronized static TinyAppFavoriteService getInstance() {
        if (mInstance == null) {
            synchronized (TinyAppFavoriteService.class) {
                if (mInstance == null) {
                    mInstance = new TinyAppFavoriteService(CacheTime.QUERY_CACHE);
                }
            }
        }
        return mInstance;
    }

    /**
     * Registered in init on the local broadcast manager. Login and logout both end in logAction,
     * and any exception is logged so it does not leave onReceive.
     */
    private BroadcastReceiver mLoginOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (TextUtils.equals(LOGOUT_ACTION, action)) {
                    H5Log.d(TAG, "logout receiver");
                    // 登出，丢弃当前单例
                    logAction();
                } else if (TextUtils.equals(LOGIN_ACTION, action)) {
                    H5Log.d(TAG, "login receiver");
                    // 登录，丢弃当前单例
                    logAction();
                }
            } catch (Throwable e) {
                H5Log.e(TAG, e);
            }
        }
    };

    /**
     * 初始化配置、本地缓存、同步回调以及登录登出广播
     */
    private void init(CacheTime cacheTime) {
        // The size limit, the emergency switch and the trace switch are read once per instance, so
        // changes to them take effect only after the instance is rebuilt.
        H5Log.d(TAG, "init");
        mMaxAddFavoriteSize = TinyAppConfig.getInstance().getMaxAddFavoriteSize();

        queryEmergencySwitch = TinyAppConfig.getInstance().getQueryEmergency();
        mFavoriteTraceSpm = new FavoriteTraceSpm(TinyAppConfig.getInstance().getFavoriteSPMSwitch());
        // Database setup and the sync callback happen only when the RPC switch is off while the
        // instance is being built.
        if (!isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "init,!isFavoriteApiUseRpc()");
            // rpc视为不使用数据库缓存，直接走rpc请求
            needInitDatabase(cacheTime);
            // 注册同步回调，主进程
            registerSyncCallback();
        }
        // The login receiver is registered whatever the mode, so every instance is dropped on an
        // account change.
        broadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGOUT_ACTION);
        filter.addAction(LOGIN_ACTION);
        filter.addAction("switchaccount");

        broadcastManager.registerReceiver(mLoginOutReceiver, filter);
    }

    /**
     * Answers whether one app is a favorite. RPC mode asks the server on the calling thread. Cache
     * mode first queues a background refresh unless the emergency switch is on, then answers from
     * mFavoriteBeans when the data is clean, or from the server when it is dirty. The answer is
     * read from the list as it stands; the queued refresh may replace the list afterwards.
     */
    public TinyAppFavouriteResponse<Boolean> isTinyAppFavorite(final String userId, final String appId) {
        H5Log.d(TAG, "isTinyAppFavorite");
        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        TinyAppFavouriteResponse<Boolean> response;
        if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "isTinyAppFavorite,isFavoriteApiUseRpc()");
            MiniAppKeepQueryResultPB resultPB = mTinyAppFavoriteRpc.queryIsFavoriteRpc(appId);
            if (resultPB == null) {
                // A null RPC result is reported as a failure with code 40 and data false.
                builder.setSuccess(false).setResultCode("40")
                        .setResultMsg("查询是否收藏失败").setResultData(false)
                        .setResultIntCode(40);
            } else {
                builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                        .setResultMsg(resultPB.resultMsg).setResultData(resultPB.hasKeep)
                        .setResultIntCode(resultPB.code);
            }
            response = builder.create();
        } else {
            // Dirtiness is computed once and handed to the background task, so the task and the
            // branch below agree on which path applies.
            final boolean dirtyData = isDirtyData(userId);
            if (!queryEmergencySwitch) {
                H5Log.d(TAG, "isTinyAppFavorite,!queryEmergencySwitch");

                // The refresh goes onto the shared "IO" executor, so this method does not wait for
                // it.
                H5Utils.getExecutor("IO").execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only the main process runs processFavoriteAction and touches the table;
                        // a lite process hands the request to TinyFavoriteBroadcast with the same
                        // dirty flag, and any other process only logs an error.
                        if (LiteProcessApi.isMainProcess()) {
                            // 处理对主进程调用
                            processFavoriteAction(TinyAppFavoriteAction.IS_KEEP, userId, null, null, null, dirtyData);
                        } else if (LiteProcessApi.isLiteProcess()) {
                            TinyFavoriteBroadcast.broadCaseIsFavorite(null, true, userId, dirtyData);
                        } else {
                            H5Log.e(TAG, "favrotie action process error");
                        }
                    }
                });
            }


            if (!dirtyData) {
                mFavoriteTraceSpm.favouriteLocalStorageSceneCheck(H5Utils.getContext(), "b0");
                // The default answer is false, so an app that is absent from the list, or a null
                // list, counts as not a favorite.
                builder.setSuccess(true).setResultCode("SUCCESS")
                        .setResultMsg("OK").setResultData(false).setResultIntCode(0);
                // A local copy of the reference keeps the loop on one list even if a refresh
                // assigns a new Vector to mFavoriteBeans meanwhile.
                Vector<TinyAppFavoriteBean> favoriteBeans = mFavoriteBeans;
                if(favoriteBeans != null) {
                    // The loop does not stop at the first match, so if the same user and app pair
                    // appears twice the last matching bean decides: rows [A false, A true] answer
                    // true.
                    for (int i = 0; i < favoriteBeans.size(); i++) {
                        TinyAppFavoriteBean bean = favoriteBeans.get(i);
                        if (bean != null && TextUtils.equals(userId, bean.getUser_id()) && TextUtils.equals(appId, bean.getApp_id())) {
                            builder.setResultData(bean.isIs_favorite());
                        }
                    }
                }
                response = builder.create();
            } else {
                // Dirty data is not served from memory; the server answers directly while the
                // queued task repairs the table.
                H5Log.d(TAG, "isTinyAppFavorite,isDirty");
                MiniAppKeepQueryResultPB resultPB = mTinyAppFavoriteRpc.queryIsFavoriteRpc(appId);
                if (resultPB == null) {
                    builder.setSuccess(false).setResultCode("40")
                            .setResultMsg("查询是否收藏失败").setResultData(false)
                            .setResultIntCode(40);
                } else {
                    builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                            .setResultMsg(resultPB.resultMsg).setResultData(resultPB.hasKeep)
                            .setResultIntCode(resultPB.code);
                }
                response = builder.create();
            }

        }
        return response;
    }

    /**
     * Returns all favorites of a user as beans, with the same three-way split as
     * isTinyAppFavorite: RPC mode asks the server, clean cache mode copies mFavoriteBeans, and
     * dirty cache mode asks the server. Whenever data is set it is a new ArrayList, so callers do
     * not hold the shared Vector.
     */
    public TinyAppFavouriteResponse<List<TinyAppFavoriteBean>> getAllFavoriteTinyApp(final String userId) {
        H5Log.d(TAG, "getAllFavoriteTinyApp");
        List<TinyAppFavoriteBean> list = new ArrayList<>();
        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        TinyAppFavouriteResponse<List<TinyAppFavoriteBean>> response;

        if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "getAllFavoriteTinyApp,isFavoriteApiUseRpc()");
            MiniAppKeepQueryResultPB resultPB = mTinyAppFavoriteRpc.getAllFavoriteTinyAppsRpc(FavoriteQueryAllAction.NONE);
            if (resultPB == null) {
                builder.setSuccess(false).setResultCode("40")
                        .setResultMsg("查询收藏小程序失败")
                        .setResultIntCode(40);
            } else {
                if (resultPB.keepMiniAppInfoResultList != null) {
                    // The server list is walked from last to first, so the result is in reverse
                    // server order: a server order of [A, B, C] is returned as [C, B, A].
                    for (int i = resultPB.keepMiniAppInfoResultList.size() - 1; i >= 0; i--) {
                        TinyAppFavoriteBean tinyAppFavoriteBean = new TinyAppFavoriteBean(
                                TinyAppFavoriteRpc.convertToAppInfo(resultPB.keepMiniAppInfoResultList.get(i)),
                                userId);
                        list.add(tinyAppFavoriteBean);
                    }
                }
                // Status, codes and message come from the server result even when its list was
                // null, in which case the data is an empty list.
                builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                        .setResultMsg(resultPB.resultMsg).setResultData(list)
                        .setResultIntCode(resultPB.code);
            }
            response = builder.create();
        } else {
            final boolean dirtyData = isDirtyData(userId);
            if (!queryEmergencySwitch) {
                H5Log.d(TAG, "getAllFavoriteTinyApp,!queryEmergencySwitch");
                H5Utils.getExecutor("IO").execute(new Runnable() {
                    @Override
                    public void run() {
                        if (LiteProcessApi.isMainProcess()) {
                            // 主进程
                            processFavoriteAction(TinyAppFavoriteAction.ALL_KEEP, userId, null, null, null, dirtyData);
                        } else if (LiteProcessApi.isLiteProcess()) {
                            TinyFavoriteBroadcast.broadCaseGetAllFavorite(null, true, userId, dirtyData);
                        } else {
                            H5Log.e(TAG, "favrotie action process error");
                        }
                    }
                });
            }

            if (!dirtyData) {
                mFavoriteTraceSpm.favouriteLocalStorageSceneCheck(H5Utils.getContext(), "a0");
                // A list never loaded on this instance is read from the DAO on demand before being
                // copied.
                if (mFavoriteBeans == null) {
                    mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                }
                // The rows are copied into the new list, so the caller gets a snapshot of the
                // memory list at this moment.
                list.addAll(mFavoriteBeans);
                builder.setSuccess(true).setResultCode("SUCCESS")
                        .setResultMsg("查询收藏小程序成功").setResultData(list)
                        .setResultIntCode(0);
                response = builder.create();
            } else {
                H5Log.d(TAG, "getAllFavoriteTinyApp,isDirty");
                MiniAppKeepQueryResultPB resultPB = mTinyAppFavoriteRpc.getAllFavoriteTinyAppsRpc(FavoriteQueryAllAction.NONE);
                if (resultPB == null) {
                    builder.setSuccess(false).setResultCode("40")
                            .setResultMsg("查询收藏小程序失败")
                            .setResultIntCode(40);
                } else {
                    if (resultPB.keepMiniAppInfoResultList != null) {
                        // Reversed in the same way as in the RPC branch above.
                        for (int i = resultPB.keepMiniAppInfoResultList.size() - 1; i >= 0; i--) {
                            TinyAppFavoriteBean tinyAppFavoriteBean = new TinyAppFavoriteBean(
                                    TinyAppFavoriteRpc.convertToAppInfo(resultPB.keepMiniAppInfoResultList.get(i)),
                                    userId);
                            list.add(tinyAppFavoriteBean);
                        }
                    }
                    builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                            .setResultMsg(resultPB.resultMsg).setResultData(list)
                            .setResultIntCode(resultPB.code);
                }
                response = builder.create();
            }

        }
        return response;
    }

    /**
     * Reads one row straight from the DAO, without the memory list and whatever the RPC switch
     * says.
     */
    public TinyAppFavoriteBean getFavoriteBeanByAppId(final String userId, final String appId) {
        return mTinyAppFavoriteDao.getFavoriteAppById(userId, appId);
    }

    /**
     * Adds favorites. RPC mode calls the server and reports its result. Cache mode resolves each
     * app's name and icon, appends beans to mFavoriteBeans, returns success at once, and leaves
     * the table write, the lite-process notice and the server call to the IO executor. In cache
     * mode, success means the local change was made and queued, not that the server accepted it.
     */
    public TinyAppFavouriteResponse addTinyAppFavorite(final String userId, final JSONArray appIds, final String bizType, final String extraInfo) {
        H5Log.d(TAG, "addTinyAppFavorite");

        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        TinyAppFavouriteResponse response;

        // checkParams rejects only a null user or a null array; an empty array passes and goes
        // through with nothing to add.
        if (!checkParams(userId, appIds)) {
            response = builder.setSuccess(false).setResultCode("2")
                    .setResultMsg("接口参数无效").setResultIntCode(2).create();
        } else if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "addTinyAppFavorite,isFavoriteApiUseRpc()");
            // Stores the API type as true for this user; isDirtyData reads it back through
            // isLastFavoriteApiUseRpc once the switch turns off, and updateDirtyData sets it to
            // false again.
            FavoritePreferenceUtils.setFavoriteApiType(userId, true);

            BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.addFavoriteRpc(appIds, userId, bizType, extraInfo);
            if (resultPB == null) {
                builder.setSuccess(false).setResultCode("40")
                        .setResultMsg("收藏小程序失败")
                        .setResultIntCode(40);
            } else {
                builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                        .setResultMsg(resultPB.resultMsg)
                        .setResultIntCode(resultPB.code);
            }
            response = builder.create();
        } else {
            final List<TinyAppFavoriteBean> beans = new ArrayList<>();
            // If any app's info cannot be resolved the whole call fails with code 30, before the
            // memory list is touched.
            List<Map<String, String>> appInfo = getAppBaseInfo(appIds);
            if (appInfo == null) {
                response = builder.setSuccess(false).setResultCode("30")
                        .setResultMsg("收藏小程序查询应用信息失败").setResultIntCode(30)
                        .create();
            } else {
                // Builds the beans in input order from the "appId", "name" and "iconUrl" keys that
                // getAppBaseInfo puts into each map.
                for (int i = 0; i < appInfo.size(); i++) {
                    String name = appInfo.get(i).get("name");
                    String appId = appInfo.get(i).get("appId");
                    String logo = appInfo.get(i).get("iconUrl");
                    beans.add(new TinyAppFavoriteBean(name, logo, userId, appId, bizType, extraInfo));
                }
                // If the memory list has never been loaded it stays null here;
                // getAllFavoriteTinyApp loads it from the DAO on its next call.
                if (mFavoriteBeans != null) {
                    mFavoriteBeans.addAll(beans);
                }

                H5Utils.getExecutor("IO").execute(new Runnable() {
                    @Override
                    public void run() {
                        // The local table write runs before the process check, so it happens in
                        // the main process and in a lite process alike, before the server is
                        // called.
                        mTinyAppFavoriteDao.addFavorite(beans, true);
                        if (LiteProcessApi.isMainProcess()) {
                            // Lite processes are told first; processFavoriteAction then calls the
                            // server, stores the outcome in the DAO and may reload the whole table
                            // against WRITE_CACHE.
                            sendMessageToLiteProcess(appIds, true, "addToFavorite");
                            processFavoriteAction(TinyAppFavoriteAction.ADD_KEEP, userId, appIds, bizType, extraInfo, false);
                        } else if (LiteProcessApi.isLiteProcess()) {
                            TinyFavoriteBroadcast.broadCastAddToFavorite(null, true, userId, appIds, bizType, extraInfo);
                        } else {
                            H5Log.e(TAG, "favrotie action process error");
                        }
                    }
                });
                response = builder.setSuccess(true).setResultCode("SUCCESS")
                        .setResultMsg("收藏小程序成功").setResultIntCode(0).create();
            }
        }
        return response;
    }

    /**
     * Removes favorites. Cache mode deletes matching beans from mFavoriteBeans, returns success at
     * once, and queues the lite-process notice and the server call with its DAO update on the IO
     * executor. Unlike addTinyAppFavorite, nothing is written to the DAO before the process check.
     */
    public TinyAppFavouriteResponse removeTinyAppFavorite(final String userId, final JSONArray appIds, final String bizType, final String extraInfo) {
        H5Log.d(TAG, "removeTinyAppFavorite");

        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        TinyAppFavouriteResponse response;

        if (!checkParams(userId, appIds)) {
            response = builder.setSuccess(false).setResultCode("2")
                    .setResultMsg("接口参数无效").setResultIntCode(2).create();
        } else if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "removeTinyAppFavorite,isFavoriteApiUseRpc()");
            FavoritePreferenceUtils.setFavoriteApiType(userId, true);

            BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.removeFavoriteRpc(appIds, userId, bizType, extraInfo);
            if (resultPB == null) {
                builder.setSuccess(false).setResultCode("40")
                        .setResultMsg("取消收藏小程序失败")
                        .setResultIntCode(40);
            } else {
                builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                        .setResultMsg(resultPB.resultMsg)
                        .setResultIntCode(resultPB.code);
            }
            response = builder.create();
        } else {
            // Each appIds element is cast to String, so a non-string entry ends the call with a
            // ClassCastException before anything is queued.
            for (int i = 0; i < appIds.size(); i++) {
                String appId = (String) appIds.get(i);
                if(mFavoriteBeans != null) {
                    for (int j = 0; j < mFavoriteBeans.size(); j++) {
                        if (TextUtils.equals(userId, mFavoriteBeans.get(j).getUser_id())
                                && TextUtils.equals(appId, mFavoriteBeans.get(j).getApp_id())) {
                            // The break drops only the first matching bean for each app.
                            mFavoriteBeans.remove(j);
                            break;
                        }
                    }
                }
            }

            H5Utils.getExecutor("IO").execute(new Runnable() {
                @Override
                public void run() {
                    if (LiteProcessApi.isMainProcess()) {
                        // 主进程
                        sendMessageToLiteProcess(appIds, true, "removeFromFavorite");
                        processFavoriteAction(TinyAppFavoriteAction.CANCEL_KEEP, userId, appIds, bizType, extraInfo, false);
                    } else if (LiteProcessApi.isLiteProcess()) {
                        TinyFavoriteBroadcast.broadCastCancelFavorite(null, true, userId, appIds, bizType, extraInfo);
                    } else {
                        H5Log.e(TAG, "favrotie action process error");
                    }
                }
            });
            response = builder.setSuccess(true).setResultCode("SUCCESS")
                    .setResultMsg("取消收藏小程序成功").setResultIntCode(0).create();
        }
        return response;
    }

    /**
     * Pins apps to the top. In cache mode the first matching bean for each app is taken out,
     * flagged as top and appended, so pinned apps move to the tail of the memory list. Only the
     * server call and DAO update are queued for the main process; no IPC message is sent to lite
     * processes here.
     */
    public TinyAppFavouriteResponse addTinyAppTop(final String userId, final JSONArray appIds, final String bizType, final String extraInfo) {
        H5Log.d(TAG, "addTinyAppTop");

        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        TinyAppFavouriteResponse response;

        if (!checkParams(userId, appIds)) {
            response = builder.setSuccess(false).setResultCode("2")
                    .setResultMsg("接口参数无效").setResultIntCode(2).create();
        } else if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "addTinyAppTop,isFavoriteApiUseRpc()");

            FavoritePreferenceUtils.setFavoriteApiType(userId, true);

            BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.addTinyAppTopRpc(appIds, userId, bizType, extraInfo);
            if (resultPB == null) {
                builder.setSuccess(false).setResultCode("40")
                        .setResultMsg("置顶小程序失败")
                        .setResultIntCode(40);
            } else {
                builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                        .setResultMsg(resultPB.resultMsg)
                        .setResultIntCode(resultPB.code);
            }
            response = builder.create();
        } else {
            for (int i = 0; i < appIds.size(); i++) {
                String appId = (String) appIds.get(i);
                if(mFavoriteBeans != null) {
                    for (int j = 0; j < mFavoriteBeans.size(); j++) {
                        if (TextUtils.equals(userId, mFavoriteBeans.get(j).getUser_id())
                                && TextUtils.equals(appId, mFavoriteBeans.get(j).getApp_id())) {
                            // Remove then add moves the bean to the end: for [A, B, C], pinning A
                            // gives [B, C, A]. An app with no bean in memory changes only through
                            // the queued server call and DAO update.
                            TinyAppFavoriteBean bean = mFavoriteBeans.get(j);
                            mFavoriteBeans.remove(j);
                            bean.setIs_top(true);
                            mFavoriteBeans.add(bean);
                            break;
                        }
                    }
                }
            }

            H5Utils.getExecutor("IO").execute(new Runnable() {
                @Override
                public void run() {
                    if (LiteProcessApi.isMainProcess()) {
                        processFavoriteAction(TinyAppFavoriteAction.ADD_TOP, userId, appIds, bizType, extraInfo, false);
                    } else if (LiteProcessApi.isLiteProcess()) {
                        TinyFavoriteBroadcast.broadCaseAddToTop(null, true, userId, appIds, bizType, extraInfo);
                    } else {
                        H5Log.e(TAG, "favrotie action process error");
                    }
                }
            });
            response = builder.setSuccess(true).setResultCode("SUCCESS")
                    .setResultMsg("置顶小程序成功").setResultIntCode(0).create();
        }
        return response;
    }

    /**
     * Unpins apps and mirrors addTinyAppTop with the top flag set to false, so an unpinned bean
     * also moves to the end of the memory list.
     */
    public TinyAppFavouriteResponse removeTinyAppTop(final String userId, final JSONArray appIds, final String bizType, final String extraInfo) {
        H5Log.d(TAG, "removeTinyAppTop");
        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        TinyAppFavouriteResponse response;

        if (!checkParams(userId, appIds)) {
            response = builder.setSuccess(false).setResultCode("2")
                    .setResultMsg("接口参数无效").setResultIntCode(2).create();
        } else if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "removeTinyAppTop,isFavoriteApiUseRpc()");
            FavoritePreferenceUtils.setFavoriteApiType(userId, true);

            BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.removeTinyAppTopRpc(appIds, userId, bizType, extraInfo);
            if (resultPB == null) {
                builder.setSuccess(false).setResultCode("40")
                        .setResultMsg("取消置顶小程序失败")
                        .setResultIntCode(40);
            } else {
                builder.setSuccess(resultPB.success).setResultCode(resultPB.resultCode)
                        .setResultMsg(resultPB.resultMsg)
                        .setResultIntCode(resultPB.code);
            }
            response = builder.create();
        } else {
            for (int i = 0; i < appIds.size(); i++) {
                String appId = (String) appIds.get(i);
                if(mFavoriteBeans != null) {
                    for (int j = 0; j < mFavoriteBeans.size(); j++) {
                        if (TextUtils.equals(userId, mFavoriteBeans.get(j).getUser_id())
                                && TextUtils.equals(appId, mFavoriteBeans.get(j).getApp_id())) {
                            TinyAppFavoriteBean bean = mFavoriteBeans.get(j);
                            mFavoriteBeans.remove(j);
                            bean.setIs_top(false);
                            mFavoriteBeans.add(bean);
                            break;
                        }
                    }
                }
            }
            H5Utils.getExecutor("IO").execute(new Runnable() {
                @Override
                public void run() {
                    if (LiteProcessApi.isMainProcess()) {
                        processFavoriteAction(TinyAppFavoriteAction.CANCEL_TOP, userId, appIds, bizType, extraInfo, false);
                    } else if (LiteProcessApi.isLiteProcess()) {
                        TinyFavoriteBroadcast.broadCaseCancelToTop(null, false, userId, appIds, bizType, extraInfo);
                    } else {
                        H5Log.e(TAG, "favrotie action process error");
                    }
                }
            });
            response = builder.setSuccess(true).setResultCode("SUCCESS")
                    .setResultMsg("取消置顶小程序成功").setResultIntCode(0).create();
        }
        return response;
    }

    /**
     * 缓存过期时从服务端全量更新本地数据库，并重新加载内存缓存
     * @param cacheTime
     * @param action
     */
    public boolean needUpdateSQLiteDatabase(CacheTime cacheTime, FavoriteQueryAllAction action) {

        // Returns true when the cache is still fresh or a refresh succeeded, and false when there
        // is no logged-in user or the server refresh failed; on success the memory list is
        // replaced too.
        boolean updateSuccess = false;
        // Takes the current account rather than a passed user id, so callers such as
        // processFavoriteAction refresh whoever is logged in now.
        final String userId = H5TinyAppUtils.getUserId();
        if (TextUtils.isEmpty(userId)) {
            H5Log.d(TAG, "update sqlite database cause by the userId is null");
        } else if (isExceedCacheTime(userId, cacheTime)) {
            H5Log.d(TAG, "needUpdateSQLiteDatabase,isExceedCacheTime");
            // Pending local changes are sent before the full download, so the downloaded list can
            // already include them.
            updateInValidFavoriteData(userId);
            if (updateDatabase(userId, cacheTime, action)) {
                updateCacheTime(userId);
                // A new Vector from the DAO replaces the list; readers still holding the old
                // reference keep its old contents.
                mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                updateSuccess = true;
            }
        } else {
            updateSuccess = true;
        }
        return updateSuccess;

    }


    /**
     * 初始化数据库，策略：
     * 1 有脏数据时强制更新
     * 2 数据库已初始化：缓存未过期则读取本地数据，过期则同步到数据库
     * 3 数据库未初始化：从服务端全量初始化
     */
    private void needInitDatabase(CacheTime cacheTime) {
        String userId = H5TinyAppUtils.getUserId();
        // With no logged-in user the memory list is set to an empty Vector and nothing is read or
        // fetched.
        if (TextUtils.isEmpty(userId)) {
            mFavoriteBeans = new Vector<>();
            H5Log.d(TAG, "update sqlite database cause by the userId is null");
        } else if (isDirtyData(userId)) {
            H5Log.d(TAG, "needInitDatabase,isDirtyData");
            updateDirtyData(userId);
        } else {
            // With the emergency switch on, the local table is loaded first, since the query
            // methods then queue no refresh of their own; the steps below still run and may
            // replace this list.
            if (queryEmergencySwitch) {
                H5Log.d(TAG, "needInitDatabase,queryEmergencySwitch");
                if (isDatabaseInitialized(userId)) {
                    H5Log.d(TAG, "needInitDatabase,isDatabaseInitialized1");
                    mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                    if(mFavoriteBeans == null) {
                        mFavoriteBeans = new Vector<>();
                    }
                } else {
                    mFavoriteBeans = new Vector<>();
                }
            }

            // The per-user _isInit flag tells a table that was filled once apart from a first-time
            // user, who is fetched with the INIT action instead.
            if (isDatabaseInitialized(userId)) {
                H5Log.d(TAG, "needInitDatabase,isDatabaseInitialized2");
                if (isExceedCacheTime(userId, cacheTime)) {
                    H5Log.d(TAG, "needInitDatabase,isExceedCacheTime");
                    updateInValidFavoriteData(userId);
                    // If this refresh fails, mFavoriteBeans keeps what the emergency branch
                    // loaded, or stays null when that branch did not run.
                    if (updateDatabase(userId, cacheTime, FavoriteQueryAllAction.QUERY_ALL)) {
                        H5Log.d(TAG, "needInitDatabase,updateDatabase1");
                        updateCacheTime(userId);
                        mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                    }
                } else {
                    mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                    if(mFavoriteBeans == null) {
                        mFavoriteBeans = new Vector<>();
                    }
                }
            } else {
                // Only a successful first download sets the _isInit flag, so a failed one is tried
                // again on the next construction while memory holds an empty list.
                if (updateDatabase(userId, cacheTime, FavoriteQueryAllAction.INIT)) {
                    H5Log.d(TAG, "needInitDatabase,updateDatabase2");
                    updateCacheTime(userId);
                    updateDatabaseInit(userId);
                    mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                } else {
                    mFavoriteBeans = new Vector<>();
                }
            }
        }
    }

    /**
     * Downloads the user's full favorite list with the given action, records trace data comparing
     * it with the current table, and on success overwrites the table and stamps the update time.
     * Returns true only when the RPC reports success and the DAO reports the overwrite as done; a
     * null or unsuccessful result leaves the table as it was.
     */
    private boolean updateDatabase(String userId, CacheTime cacheTime, FavoriteQueryAllAction action) {

        boolean result = false;
        List<TinyAppFavoriteInfo> appInfoQuery = new ArrayList<>();
        MiniAppKeepQueryResultPB resultPB = mTinyAppFavoriteRpc.getAllFavoriteTinyAppsRpc(action);
        if (resultPB != null) {
            if (resultPB.keepMiniAppInfoResultList != null) {
                // Unlike the query methods, this keeps the server order.
                for (int i = 0; i < resultPB.keepMiniAppInfoResultList.size(); i++) {
                    appInfoQuery.add(TinyAppFavoriteRpc.convertToAppInfo(resultPB.keepMiniAppInfoResultList.get(i)));
                }
            }
        }

        // The current table is read before the overwrite so the trace can compare the old local
        // rows with the downloaded list.
        Vector<TinyAppFavoriteBean> beans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);

        if(resultPB != null && resultPB.success) {
            mFavoriteTraceSpm.favouriteLocalStorageDataCheck(H5Utils.getContext(), beans, appInfoQuery, cacheTime, action);
        } else {
            H5Log.d(getClass().getName(), "resultPB failed");
        }
        // The scene trace is recorded whether or not the RPC succeeded.
        mFavoriteTraceSpm.favouriteLocalStorageSceneCheck(H5Utils.getContext(), cacheTime, action);

        // rpc成功时用服务端数据覆盖本地数据库
        if (resultPB != null && resultPB.success && mTinyAppFavoriteDao.updateAllFavoriteInfoWithUserId(userId, appInfoQuery)) {
            updateCacheTime(userId);
            result = true;
        }
        return result;
    }

    /**
     * 将本地未同步成功的收藏状态通过rpc重新提交，成功后更新本地状态
     */
    private synchronized void updateInValidFavoriteData(String userId) {
        // Sends all rows the DAO lists as invalid in one RPC and marks them updated only if that
        // RPC returns true; on failure the rows are left as they were for a later call.
        List list = mTinyAppFavoriteDao.queryAllInvalidFavorite(userId);
        if(list != null && list.size() > 0) {
            H5Log.d(TAG, "update invalid favorite data size " + list.size());
            if(mTinyAppFavoriteRpc.updateAllFavoriteStatusRpc(list)) {
                mTinyAppFavoriteDao.updateAllInvalidFavoriteStatus(list);
            } else {
                H5Log.e(TAG, "update invalid favorite rpc failed");
            }
        }
    }

    private synchronized boolean isDatabaseInitialized(String userId) {
        SharedPreferences sharedPreferences = H5Utils.getContext().getSharedPreferences("tiny_app_favorite", Context.MODE_PRIVATE);
        // Reads the key userId + "_isInit" from the "tiny_app_favorite" preferences file; a key
        // never written reads as false.
        return sharedPreferences.getBoolean(userId + "_isInit", false);
    }

    private synchronized void updateDatabaseInit(String userId) {
        SharedPreferences sharedPreferences = H5Utils.getContext().getSharedPreferences("tiny_app_favorite", Context.MODE_PRIVATE);
        // commit writes synchronously and returns only after the flag is stored.
        sharedPreferences.edit().putBoolean(userId + "_isInit", true).commit();
    }

    /**
     * 判断本地缓存是否超过有效期
     */
    private synchronized boolean isExceedCacheTime(String userId, CacheTime cacheTime) {
        // FORCE always counts as expired and IGNORE never does. Other values compare the time
        // since the stored stamp with a config interval given in seconds: QUERY_CACHE set to 300
        // with a stamp 400000 ms old gives 400000 > 300000, so the cache has expired. A user with
        // no stamp reads 0, so the elapsed time is the whole clock value and the cache counts as
        // expired.
        boolean isExceedCacheTime;
        if (cacheTime == CacheTime.FORCE) {
            isExceedCacheTime = true;
            H5Log.d(TAG, "isExceedCacheTime,cacheTime == CacheTime.FORCE");
        } else if (cacheTime == CacheTime.IGNORE) {
            isExceedCacheTime = false;
            H5Log.d(TAG, "isExceedCacheTime,cacheTime == CacheTime.IGNORE");
        } else {

            String userIdCacheTime = userId + "_updateTime";
            long preUpdateTime = H5Utils.getContext().getSharedPreferences("tiny_app_favorite", Context.MODE_PRIVATE).getLong(userIdCacheTime, 0);
            long currTime = System.currentTimeMillis();

            long cacheInterval = 0;
            if (cacheTime == CacheTime.WRITE_CACHE) {
                cacheInterval = TinyAppConfig.getInstance().getFavoriteSynchronisedTime() * 1000L;
            } else if (cacheTime == CacheTime.QUERY_CACHE) {
                cacheInterval = TinyAppConfig.getInstance().getQueryAllFavoriteCacheTime() * 1000L;
            }

            // The comparison is strict, so an elapsed time exactly equal to the interval still
            // counts as fresh.
            if (currTime - preUpdateTime > cacheInterval) {
                isExceedCacheTime = true;
                if (cacheTime == CacheTime.WRITE_CACHE) {
                    H5Log.d(TAG, "isExceedCacheTime,cacheTime == CacheTime.WRITE_CACHE");
                } else if (cacheTime == CacheTime.QUERY_CACHE) {
                    H5Log.d(TAG, "isExceedCacheTime,cacheTime == CacheTime.QUERY_CACHE");
                }
            } else {
                isExceedCacheTime = false;
            }
        }

        return isExceedCacheTime;
    }

    private synchronized void updateCacheTime(String userId) {
        // Stamps the same userId + "_updateTime" key that isExceedCacheTime reads, using
        // wall-clock time; a clock set backwards makes the difference negative, which reads as
        // fresh.
        String userIdCacheTime = userId + "_updateTime";
        SharedPreferences sharedPreferences = H5Utils.getContext().getSharedPreferences("tiny_app_favorite", Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(userIdCacheTime, System.currentTimeMillis()).commit();
    }


    public boolean isAddExceedMaxFavoriteSize(String userId, JSONArray array) {
        // RPC mode always answers false. Cache mode first repairs dirty data with a forced
        // refresh, which calls the server on the calling thread, then lets the DAO check the new
        // ids against mMaxAddFavoriteSize.
        if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "isAddExceedMaxFavoriteSize,isFavoriteApiUseRpc");
            return false;
        }

        if (isDirtyData(userId)) {
            H5Log.d(TAG, "isAddExceedMaxFavoriteSize,isDirtyData");
            updateDirtyData(userId);
        }
        return mTinyAppFavoriteDao.isExceedMaxFavoriteSize(userId, array, mMaxAddFavoriteSize);
    }

    public boolean hasKeepFavorite(String userId, JSONArray array) {
        // Returns the favorite flag of the first matching bean, trying appIds in array order: for
        // [X, Y] with only Y stored it returns Y's flag. RPC mode, an empty or unloaded memory
        // list, or no match at all gives false.
        if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "hasKeepFavorite,isFavoriteApiUseRpc");
            return false;
        }
        if (isDirtyData(userId)) {
            H5Log.d(TAG, "hasKeepFavorite,isDirtyData");
            updateDirtyData(userId);
        }
        Vector<TinyAppFavoriteBean> favoriteBeans = mFavoriteBeans;
        if (favoriteBeans == null || favoriteBeans.size() == 0) {
            H5Log.d(TAG, "hasKeepFavorite,mFavoriteBeans is invalid");
            return false;
        }
        for (int i = 0; i < array.size(); i++) {
            for (int j = 0; j < favoriteBeans.size(); j++) {
                TinyAppFavoriteBean bean = favoriteBeans.get(j);
                if(bean != null) {
                    if (TextUtils.equals(userId, bean.getUser_id())
                            && TextUtils.equals((String) array.get(i), bean.getApp_id())) {
                        // 以第一个匹配到的收藏记录为准
                        return bean.isIs_favorite();
                    }
                }
            }
        }
        return false;
    }

    public boolean isAppsNotFavorite(String userId, JSONArray appIds) {
        // Returns true when at least one app in appIds has no bean in memory: for [X, Y] with only
        // X stored the answer is true. Matching uses the app id alone, not the user id, and RPC
        // mode or an empty array gives false.
        if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "isAppsNotFavorite,isFavoriteApiUseRpc");
            return false;
        }
        if (isDirtyData(userId)) {
            H5Log.d(TAG, "isAppsNotFavorite,isDirtyData");
            updateDirtyData(userId);
        }
        // Goes through getInstance, so it reads the current instance's list, which can differ from
        // this instance after logAction.
        List<TinyAppFavoriteBean> beans = getInstance().getmFavoriteBeans();
        if (beans != null) {
            for (int i = 0; i < appIds.size(); i++) {
                String appId = (String) appIds.get(i);
                boolean flag = false;
                for (int j = 0; j < beans.size(); j++) {
                    TinyAppFavoriteBean bean = beans.get(j);
                    if(bean != null) {
                        if (TextUtils.equals(appId, bean.getApp_id())) {
                            flag = true;
                            break;
                        }
                    }
                }
                if (!flag) {
                    return true;
                }
            }
        } else {
            H5Log.d(TAG, "isAppsNotFavorite,beans == null");
            return true;
        }
        return false;
    }

    /**
     * 根据其他进程或同步通知的收藏变更，更新内存中的收藏缓存，rpc模式下不做处理
     */
    public synchronized void changeFavoriteStatus(List<String> appIds, String action, boolean isFullPage) {
        if (isFavoriteApiUseRpc()) {
            H5Log.d(TAG, "changeFavoriteStatus,isFavoriteApiUseRpc");
        } else {
            // Applies changes for the current account; a null list or action, or no logged-in
            // user, leaves memory unchanged.
            String userId = H5TinyAppUtils.getUserId();
            if (appIds == null || action == null || TextUtils.isEmpty(userId)) {
                H5Log.d(TAG, "changeFavoriteStatus,is invalid");
            } else {
                // A list never loaded is read from the DAO first, so the change lands on top of
                // the stored rows.
                if (mFavoriteBeans == null) {
                    mFavoriteBeans = mTinyAppFavoriteDao.getAllFavoriteApp(userId);
                }
                for (int i = 0; i < appIds.size(); i++) {
                    String appId = appIds.get(i);
                    // An add inserts a bean only when none exists for that user and app, so
                    // repeated notices create no duplicates; name and icon come from local app
                    // info, and bizType and extra info are null.
                    if (TextUtils.equals(action, "addToFavorite")) {
                        boolean show = true;
                        for (int j = 0; j < mFavoriteBeans.size(); j++) {
                            TinyAppFavoriteBean bean = mFavoriteBeans.get(j);
                            if (TextUtils.equals(bean.getApp_id(), appId) && TextUtils.equals(bean.getUser_id(), userId)) {
                                show = false;
                                break;
                            }
                        }
                        if (show) {
                            String title = TinyappUtils.getAppName(appId, null);
                            String icon = TinyappUtils.getAppIcon(appId, null);
                            TinyAppFavoriteBean bean = new TinyAppFavoriteBean(title, icon, userId, appId, null, null);
                            mFavoriteBeans.add(bean);
                        }
                    } else if (TextUtils.equals(action, "removeFromFavorite")) {
                        // Removal deletes every matching bean, and j-- rechecks the index the next
                        // element shifted into: for [A, A, B], removing A leaves [B].
                        for (int j = 0; j < mFavoriteBeans.size(); j++) {
                            TinyAppFavoriteBean bean = mFavoriteBeans.get(j);
                            if (TextUtils.equals(bean.getApp_id(), appId) && TextUtils.equals(bean.getUser_id(), userId)) {
                                mFavoriteBeans.remove(j);
                                j--;
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean shouldShowFavoritePopUpView(String userId, String appId) {
        // The pop-up is shown only for apps enabled by the bar white and black lists, not already
        // favorited, and allowed by mShowDao given a per-app count of 1 and the configured overall
        // maximum. The favorite lookup may queue a refresh or call the server, and a failed lookup
        // has data false, so it falls through to the count check.
        if (isShowBarFavorite(appId)) {
            TinyAppFavouriteResponse<Boolean> response = isTinyAppFavorite(userId, appId);
            if (response.resultData != null && response.resultData) {
                return false;
            } else {
                return mShowDao.needToShow(userId, appId, maxCountForSingleApp, TinyAppConfig.getInstance().getMaxFavoriteTipMaxCount());
            }
        }
        return false;
    }

    /**
     * 登录、登出时丢弃单例，下次获取时重新初始化
     *
     */
    public void logAction() {
        H5Log.d(TAG, "login or logout action");
        // The reference is dropped and this instance's login receiver is unregistered, and the
        // next getInstance builds a fresh instance for the current user. Work already queued
        // keeps using this one.
        broadcastManager.unregisterReceiver(mLoginOutReceiver);
        mInstance = null;
    }

    private boolean checkParams(String userId, JSONArray appIds) {

        if (userId == null || appIds == null) {
            return false;
        }
        return true;
    }

    public List<TinyAppFavoriteBean> getmFavoriteBeans() {
        // Never returns null; it returns the live shared Vector itself, so callers see later
        // changes and can change the service's list.
        if(mFavoriteBeans == null) {
            mFavoriteBeans = new Vector<>();
        }
        return mFavoriteBeans;
    }

    /**
     * 获取应用基础信息
     *
     * @param appIds 小程序的appID
     */
    private List<Map<String, String>> getAppBaseInfo(JSONArray appIds) {
        // Returns one map per input id, in input order, holding appId, name and iconUrl. Ids with
        // a local name and icon are filled at once; the others get a null placeholder and are
        // filled from one batch server call. An empty server reply, a null entry or fewer entries
        // than placeholders makes the whole result null.
        List<Map<String, String>> result = null;
        if (appIds != null) {
            List<String> ids = new ArrayList<>();
            result = new ArrayList<>();
            for (int i = 0; i < appIds.size(); i++) {
                String appId = (String) appIds.get(i);
                String name = TinyappUtils.getAppName(appId, null);
                String logo = TinyappUtils.getAppIcon(appId, null);
                //本地缺少名称或图标时，从服务端接口批量获取
                if (name == null || logo == null) {
                    ids.add(appId);
                    result.add(null);
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("appId", appId);
                    map.put("name", name);
                    map.put("iconUrl", logo);
                    result.add(map);
                }
            }

            if (ids.size() != 0) {
                H5Log.d(TAG, "get app info from server");
                List<MiniAppInfoPB> appServer = mTinyAppFavoriteRpc.getAppInfosFromServer(ids);
                if (appServer == null || appServer.size() == 0) {
                    return null;
                } else {
                    int x = 0;
                    // Server entries are matched to placeholders by position, not by appId: the
                    // x-th null slot takes the x-th entry. With local info only for A and C in [A,
                    // B, C, D] and a reply [B', D'], slot 1 gets B' and slot 3 gets D'; extra
                    // entries are ignored.
                    for (int i = 0; i < result.size(); i++) {
                        if (null == result.get(i)) {
                            Map<String, String> map = new HashMap<>();
                            if (appServer.size() > x) {
                                if (appServer.get(x) == null) {
                                    return null;
                                } else {
                                    map.put("appId", appServer.get(x).appId);
                                    map.put("name", appServer.get(x).name);
                                    map.put("iconUrl", appServer.get(x).iconUrl);
                                    result.set(i, map);
                                    x++;
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return result;

    }

    private boolean hasNetWork() {
        // True for any network type other than null, "UNKNOWN" and "NotReachable".
        String type = H5Utils.getNetworkType(H5Utils.getContext());
        if (type != null && !type.equals("UNKNOWN") && !type.equals("NotReachable")) {
            return true;
        }
        return false;
    }

    /**
     * 注册同步回调
     */
    private void registerSyncCallback() {
        // Only the main process registers the "MINI-APP-KEEP" business with the long-link sync
        // service and attaches a FavoriteCallbackImpl to it.
        if (LiteProcessApi.isMainProcess()) {
            H5Log.d(TAG, "onRegister favorite sync callback");
            LongLinkSyncService longLinkService = (LongLinkSyncService) H5Utils.getExtServiceByInterface(LongLinkSyncService.class.getName());
            longLinkService.registerBiz("MINI-APP-KEEP");
            mFavoriteCallbackImpl = new FavoriteCallbackImpl(longLinkService);
            longLinkService.registerBizCallback("MINI-APP-KEEP", mFavoriteCallbackImpl);
        }
    }


    public void processFavoriteAction(final TinyAppFavoriteAction action, final String userId, final JSONArray appIds, final String bizType, final String extraInfo, final boolean isDirty) {
        // Does the slow part of each cache-mode action in the main process. It first sends
        // unsynced rows, then either repairs dirty data with a forced refresh or runs the action.
        // Writes call the server, store the outcome flag in the DAO, then refresh the table
        // against WRITE_CACHE; reads refresh against QUERY_CACHE. An empty user id does nothing.
        if (!TextUtils.isEmpty(userId)) {
            updateInValidFavoriteData(userId);
            if (isDirty) {
                H5Log.d(TAG, "processFavoriteAction,updateDirty");
                updateDirtyData(userId);
            } else {
                if (action == TinyAppFavoriteAction.IS_KEEP) {
                    needUpdateSQLiteDatabase(CacheTime.QUERY_CACHE, FavoriteQueryAllAction.IS_KEEP);
                } else if (action == TinyAppFavoriteAction.ALL_KEEP) {
                    needUpdateSQLiteDatabase(CacheTime.QUERY_CACHE, FavoriteQueryAllAction.QUERY_ALL);
                } else if (action == TinyAppFavoriteAction.ADD_KEEP) {
                    BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.addFavoriteRpc(appIds, userId, bizType, extraInfo);
                    boolean success = false;
                    // A null RPC result counts as failure, and that flag goes to the DAO together
                    // with the change.
                    if (resultPB != null) {
                        success = resultPB.success;
                    }
                    mTinyAppFavoriteDao.updateAddFavoriteStatus(userId, appIds, success);
                    needUpdateSQLiteDatabase(CacheTime.WRITE_CACHE, FavoriteQueryAllAction.ADD_TO_FAVOURITE);
                } else if (action == TinyAppFavoriteAction.CANCEL_KEEP) {
                    BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.removeFavoriteRpc(appIds, userId, bizType, extraInfo);
                    boolean success = false;
                    if (resultPB != null) {
                        success = resultPB.success;
                    }
                    mTinyAppFavoriteDao.removeFavorite(userId, appIds, bizType, extraInfo, success);
                    needUpdateSQLiteDatabase(CacheTime.WRITE_CACHE, FavoriteQueryAllAction.REMOVE_FROM_FAVOURITE);
                } else if (action == TinyAppFavoriteAction.ADD_TOP) {
                    BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.addTinyAppTopRpc(appIds, userId, bizType, extraInfo);
                    boolean success = false;
                    if (resultPB != null) {
                        success = resultPB.success;
                    }
                    mTinyAppFavoriteDao.addTop(userId, appIds, bizType, extraInfo, success);
                    needUpdateSQLiteDatabase(CacheTime.WRITE_CACHE, FavoriteQueryAllAction.TOP_TO_FAVOURITE);
                } else if (action == TinyAppFavoriteAction.CANCEL_TOP) {
                    BaseRpcResultPB resultPB = mTinyAppFavoriteRpc.removeTinyAppTopRpc(appIds, userId, bizType, extraInfo);
                    boolean success = false;
                    if (resultPB != null) {
                        success = resultPB.success;
                    }
                    mTinyAppFavoriteDao.removeTop(userId, appIds, bizType, extraInfo, success);
                    needUpdateSQLiteDatabase(CacheTime.WRITE_CACHE, FavoriteQueryAllAction.REMOVE_TOP_FROM_FAVOURITE);
                } else {
                    // Any other action, null included, only refreshes the table if the query cache
                    // has expired.
                    needUpdateSQLiteDatabase(CacheTime.QUERY_CACHE, FavoriteQueryAllAction.NONE);
                }
            }
        }
    }

    public void sendMessageToLiteProcess(JSONArray appIds, boolean success, String status) {
        // Sends one IPC bundle per app id to all lite processes, each with its own appId plus the
        // full id list, the success flag and the action name: ids [A, B] give two bundles, both
        // listing [A, B].
        ArrayList<String> stringIds = new ArrayList<>();
        // Non-string entries are logged and left out of the shared id list.
        for (int i = 0; i < appIds.size(); i++) {
            try {
                stringIds.add((String) appIds.get(i));
            } catch (Exception e) {
                H5Log.e(TAG, "trans appid to string failed");
            }
        }
        for (int i = 0; i < appIds.size(); i++) {
            String appId = (String) appIds.get(i);
            Bundle bundle = new Bundle();
            bundle.putString("appId", appId);
            bundle.putBoolean("success", success);
            bundle.putString("action", status);
            bundle.putStringArrayList("appIds", stringIds);
            try {
                // Sent with the constant 9 as first argument; a failure for one id is logged and
                // the other ids are still sent.
                FavoriteIpcHelper.sendDataToAllLiteProcess(9, bundle);
            } catch (Throwable throwable) {
                H5Log.e(TAG, throwable);
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 发起内部收藏的消息
     * @param success
     * @param action
     * @param appIds
     * @param bizType
     * @param msg
     * @param resultCode
     */
    public void triggerInternalFavourite(final boolean success, String action, JSONArray appIds, String bizType, String msg, int resultCode) {
        // Tells open pages and lite processes about a favorite change. Null arguments are first
        // replaced by empty values so the JSON and bundles hold none. In the main process, page
        // events are posted to the main thread and one bundle per app id goes to lite processes; a
        // lite process passes the original arguments to TinyFavoriteBroadcast, and any other
        // process does nothing.
        final String strAction = action != null ? action : "";
        final JSONArray jaAppIds = appIds != null ? appIds : new JSONArray();
        final String strBizType = bizType != null ? bizType : "";
        final String strMsg = msg != null ? msg : "";

        if (LiteProcessApi.isMainProcess()) {
            final JSONObject jo = new JSONObject();
            jo.put("success", success);
            jo.put("action", strAction);
            jo.put("appIds", jaAppIds);
            jo.put("bizType", strBizType);
            jo.put("msg", strMsg);
            jo.put("resultCode", resultCode);

            // Page work runs on the main thread, with the session stack locked while it is walked.
            H5Utils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    try {
                        H5Service h5Service = H5ServiceUtils.getH5Service();
                        if (h5Service != null) {
                            Stack<H5Session> sessions = h5Service.getSessions();
                            if (sessions != null && !sessions.empty()) {
                                synchronized (sessions) {
                                    H5Session h5Session;
                                    for (Object session : sessions) {
                                        h5Session = (H5Session) session;
                                        if (h5Session != null) {
                                            boolean send = false;
                                            Stack<H5Page> aliveH5Pages = h5Session.getPages();
                                            if (aliveH5Pages != null && !aliveH5Pages.empty()) {
                                                // Prerendered pages are filtered out through
                                                // Nebula.getSessionPagesWithOutPrerender before any
                                                // page is checked.
                                                Stack<H5Page> h5Pages = Nebula.getSessionPagesWithOutPrerender(aliveH5Pages);
                                                if (h5Pages != null && !h5Pages.empty()) {
                                                    H5Page h5Page;
                                                    for (Object page : h5Pages) {
                                                        h5Page = (H5Page) page;
                                                        if (h5Page != null) {
                                                            // Only pages whose "isRegister" extra is Boolean
                                                            // true receive anything.
                                                            Object object = h5Page.getExtra("isRegister");
                                                            if(object instanceof Boolean) {
                                                                if((boolean)object) {
                                                                    // 每个session只向第一个已注册页面推送一次数据
                                                                    if (!send) {
                                                                        send = true;
                                                                        if(h5Page.getBridge() != null) {
                                                                            h5Page.getBridge().sendDataWarpToWeb("internalFavorite", jo, null);
                                                                        }
                                                                    }
                                                                    // Every registered page gets the
                                                                    // postFavoriteNotification event, while only the
                                                                    // first registered page in each session also gets
                                                                    // the internalFavorite bridge data: two registered
                                                                    // pages in one session give two events and one
                                                                    // bridge send.
                                                                    h5Page.sendEvent("postFavoriteNotification", jo);
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        H5Log.e(TAG, throwable);
                    }
                }
            });
            ArrayList<String> stringIds = new ArrayList<>();
            for (int i = 0; i < jaAppIds.size(); i++) {
                try {
                    stringIds.add((String) jaAppIds.get(i));
                } catch (Exception e) {
                    H5Log.e(TAG, "trans appid to string failed");
                }
            }
            // One bundle per id, as in sendMessageToLiteProcess, now also carrying bizType, msg
            // and resultCode, sent with the constant 17 as first argument.
            for (int j = 0; j < jaAppIds.size(); j++) {
                String appId = (String) jaAppIds.get(j);
                Bundle bundle = new Bundle();
                bundle.putString("appId", appId);
                bundle.putBoolean("success", success);
                bundle.putString("action", strAction);
                bundle.putStringArrayList("appIds", stringIds);
                bundle.putString("bizType", strBizType);
                bundle.putString("msg", strMsg);
                bundle.putInt("resultCode", resultCode);
                try {
                    FavoriteIpcHelper.sendDataToAllLiteProcess(17, bundle);
                } catch (Throwable throwable) {
                    H5Log.e(TAG, throwable);
                    throwable.printStackTrace();
                }
            }
        } else if (LiteProcessApi.isLiteProcess()) {
            TinyFavoriteBroadcast.broadcastInternalFavourite(success, action, appIds, bizType, msg, resultCode);
        }
    }

    private synchronized void updateDirtyData(String userId) {
        // 强制全量更新成功后，标记不再使用rpc数据
        if (needUpdateSQLiteDatabase(CacheTime.FORCE, FavoriteQueryAllAction.QUERY_ALL)) {
            FavoritePreferenceUtils.setFavoriteApiType(userId, false);
        }
    }

    /**
     * 上次使用过rpc api而本次走本地缓存时，本地数据视为脏数据
     */

    private boolean isDirtyData(String userId) {
        // With the switch off and the stored flag true the data is dirty; with the switch on, or
        // the flag false, it is clean, and an empty user id is always clean.
        if (!TextUtils.isEmpty(userId)) {
            boolean lastFavoriteApiUseRpc = FavoritePreferenceUtils.isLastFavoriteApiUseRpc(userId);
            if (!isFavoriteApiUseRpc() && lastFavoriteApiUseRpc) {
                return true;
            }
        }
        return false;
    }

    /**
     * 开关决定收藏接口是否直接走rpc
     */

    private boolean isFavoriteApiUseRpc() {
        // Read from config on every call, so a switch change applies to the next request without
        // rebuilding the instance, unlike the values read in init.
        return TinyAppConfig.getInstance().getFavoriteUseRpc();
    }

    /**
     * 是否可收藏
     */
    public static TinyAppFavouriteResponse<Boolean> isFavoriteEnable(String userId, String miniAppId, H5Page h5page) {
        // Starts from a successful true answer and narrows it: an empty id gives code 2, a
        // blacklisted app gives success with data false, a missing page, provider or app service
        // gives code 3, a page hidden by JSAPI or a menu RPC without the item gives data false,
        // and otherwise the app's canCollected decides. An unknown app keeps the default true, and
        // any exception gives code 3.
        TinyAppFavouriteResponse.Builder builder = TinyAppFavouriteResponse.getBuilder();
        builder.setSuccess(true).setResultData(true).setResultCode("0")
                .setResultIntCode(0).setResultMsg("查询是否可收藏成功");
        TinyAppFavouriteResponse response;

        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(miniAppId)) {
            builder.setSuccess(false).setResultData(false).setResultCode("2")
                    .setResultIntCode(2).setResultMsg("查询是否可收藏失败");
            H5Log.w(TAG, "userId or miniAppId is invalid");
            response = builder.create();
        } else {
            try {
                if (!allowedShowFavoriteMenu(miniAppId)) {
                    builder.setResultData(false);
                    H5Log.d(TAG, "miniAppId in black list");
                    response = builder.create();
                } else if (h5page == null) {
                    builder.setSuccess(false).setResultData(false).setResultCode("3")
                            .setResultIntCode(3).setResultMsg("查询是否可收藏失败");
                    H5Log.w(TAG, "page is invalid");
                    response = builder.create();
                } else {
                    H5TinyAppProviderImpl h5AppProvider = (H5TinyAppProviderImpl) H5Utils.getProvider(H5TinyAppProvider.class.getName());
                    if (h5AppProvider != null) {
                        // The JSAPI hide check applies only when the page belongs to miniAppId
                        // itself.
                        if (miniAppId.equals(TinyAppParamUtils.getAppId(h5page)) && h5AppProvider.favoriteMenuItemHideByJSAPI(h5page)) {
                            builder.setResultData(false);
                            H5Log.d(TAG, "developer hide favorite option");
                            response = builder.create();
                        } else if (h5AppProvider.rpcResultContainsFavoriteItem(h5page, miniAppId) != null &&
                                !h5AppProvider.rpcResultContainsFavoriteItem(h5page, miniAppId)) {
                            // A null from rpcResultContainsFavoriteItem counts as no decision, so
                            // only an explicit false hides the item here.
                            builder.setResultData(false);
                            H5Log.d(TAG, "menuRpcData favorite option is disabled");
                            response = builder.create();
                        } else {
                            AppManageService appManageService = (AppManageService) H5Utils.findServiceByInterface(AppManageService.class.getName());
                            if (appManageService == null) {
                                builder.setSuccess(false).setResultData(false).setResultCode("3")
                                        .setResultIntCode(3).setResultMsg("查询是否可收藏失败");
                                H5Log.w(TAG, "appManageService is invalid");
                                response = builder.create();
                            } else {
                                App app = appManageService.getAppById(miniAppId);
                                if(app != null) {
                                    builder.setResultData(app.canCollected());
                                    response = builder.create();
                                } else {
                                    H5Log.w(TAG, "app is invalid");
                                    response = builder.create();
                                }
                            }

                        }
                    } else {
                        builder.setSuccess(false).setResultData(false).setResultCode("3")
                                .setResultIntCode(3).setResultMsg("查询是否可收藏失败");
                        H5Log.w(TAG, "provider is invalid");
                        response = builder.create();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                H5Log.e(TAG, e.toString());
                builder.setSuccess(false).setResultData(false).setResultCode("3")
                        .setResultIntCode(3).setResultMsg("查询是否可收藏失败");
                response = builder.create();
            }
        }
        return response;
    }

    public static boolean allowedShowFavoriteMenu(String miniAppId) {
        // Returns false when the configured blacklist contains "all" or the exact app id, and true
        // otherwise, including for an empty id or a missing or empty blacklist: a blacklist [a1,
        // a2] blocks a2 but not a3.
        if (TextUtils.isEmpty(miniAppId)) {
            return true;
        }
        List<String> blacklist = TinyAppConfig.getInstance().getFavoriteMenuBlacklist();
        if (blacklist != null && !blacklist.isEmpty()) {
            if (!blacklist.contains("all")) {
                for (String element : blacklist) {
                    if (miniAppId.equals(element)) {
                        H5Log.d(TAG, "allowedShowFavoriteMenu...hit blacklist");
                        return false;
                    }
                }
            } else {
                H5Log.d(TAG, "allowedShowFavoriteMenu...all closed");
                return false;
            }
            return true;
        }
        return true;
    }


    public static boolean isShowBarFavorite(String miniAppId) {
        // Shows the bar favorite only when the config whitelist holds "all" or the id and the
        // blacklist holds neither, so the blacklist wins: whitelist ["all"] with blacklist [X]
        // shows for Y but not for X. An empty id, a missing config object or a parse error gives
        // false.
        boolean whiteFlag;
        boolean blackFlag;

        if (!TextUtils.isEmpty(miniAppId)) {
            JSONObject json = TinyAppConfig.getInstance().getBarIsShowFavoriteAppIds();
            if (json != null) {
                try {
                    JSONArray whitelist = json.getJSONArray("whitelist");
                    JSONArray blacklist = json.getJSONArray("blacklist");
                    if (whitelist != null && (whitelist.contains("all") || whitelist.contains(miniAppId))) {
                        whiteFlag = true;
                        H5Log.d(TAG, miniAppId + "show favorite on bar in white list");
                    } else {
                        whiteFlag = false;
                    }

                    if (blacklist != null && (blacklist.contains("all") || blacklist.contains(miniAppId))) {
                        blackFlag = true;
                        H5Log.d(TAG, miniAppId + "show favorite on bar in black list");
                    } else {
                        blackFlag = false;
                    }

                    if (whiteFlag && !blackFlag) {
                        return true;
                    }
                } catch (Throwable e) {
                    H5Log.e(TAG, e);
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 是否允许展示收藏提示，与收藏弹窗的判断逻辑一致
     */
    public boolean shouldAllowShowFavoriteTips(String userId, String appId) {
        return shouldShowFavoritePopUpView(userId, appId);
    }

    public static boolean isShowFavoriteTipsIcon(String miniAppId) {
        return TinyAppConfig.getInstance().isTinyFavoriteTipATest(miniAppId);
    }

    public Bundle isTinyAppFavoriteExport(H5Page h5Page) {
        // Packs the favorite state of the page's mini app into a Bundle with "success" and
        // "isFavorite". The id is "parentAppId" for a mini service page, otherwise
        // "MINI-PROGRAM-WEB-VIEW-TAG", falling back to "appId". A null page or null params give an
        // empty bundle, a missing id or user gives false and false, a failed lookup still reports
        // success true with isFavorite false, and an exception sets only success false.
        Bundle bundle = new Bundle();
        try {
            String miniAppId = null;
            if (h5Page != null) {
                Bundle params = h5Page.getParams();
                if (params != null) {
                    if (TinyAppMiniServicePlugin.appIsMiniService(h5Page)) {
                        miniAppId = H5Utils.getString(params, "parentAppId");
                    } else {
                        miniAppId = H5Utils.getString(params, "MINI-PROGRAM-WEB-VIEW-TAG");
                        if(TextUtils.isEmpty(miniAppId)) {
                            miniAppId = H5Utils.getString(params, "appId");
                        }
                    }
                    String userId = H5TinyAppUtils.getUserId();

                    if(TextUtils.isEmpty(miniAppId) || TextUtils.isEmpty(userId)) {
                        bundle.putBoolean("success", false);
                        bundle.putBoolean("isFavorite", false);
                    } else {
                        TinyAppFavouriteResponse<Boolean> resultTinyAppFavouriteResponse = isTinyAppFavorite(userId, miniAppId);
                        if(resultTinyAppFavouriteResponse.success && resultTinyAppFavouriteResponse.resultData != null && resultTinyAppFavouriteResponse.resultData) {
                            bundle.putBoolean("success", true);
                            bundle.putBoolean("isFavorite", true);
                        } else {
                            bundle.putBoolean("success", true);
                            bundle.putBoolean("isFavorite", false);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            H5Log.e(getClass().getName(), "query tiny app favorite status...e=" + throwable);
            bundle.putBoolean("success", false);
        }
        return bundle;
    }
}
