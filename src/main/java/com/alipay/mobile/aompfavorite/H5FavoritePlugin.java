/*
 * Answers the mini-app favorite actions that H5 pages send over the bridge: adding, removing,
 * querying, listing, pinning to top, checking whether favoriting is allowed, and relaying change
 * notifications. onPrepare registers the action names and handleEvent routes each one to a
 * handler. Most handlers run on a background executor, read the user id and page, call
 * TinyAppFavoriteService, and reply through the H5BridgeContext. Add and cancel also send a local
 * broadcast, post a "favorite" message to the page bridge, call triggerInternalFavourite and
 * update a per-app shared-preference value. The only instance state is mFavoriteListener, which
 * the register action sets and postFavoriteNotification reads.
 */
package com.alipay.mobile.aompfavorite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.common.TinyAppFavouriteResponse;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5Event.Error;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.plugin.tinyapp.TinyAppMiniServicePlugin;
import com.alipay.mobile.nebulaappproxy.utils.H5TinyAppUtils;
import com.alipay.mobile.nebulaappproxy.utils.TinyappUtils;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;
import com.alipay.mobile.nebulacore.util.TinyAppParamUtils;
import com.alipay.mobile.tinyappcommon.storage.H5SharedPreferenceStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * One plugin instance serves every action below and holds at most one notification listener at a
 * time, so registrations from different pages handled by the same instance share that slot.
 */
public class H5FavoritePlugin extends H5SimplePlugin {
    private static final String TAG = H5FavoritePlugin.class.getSimpleName();

    public static final String ADD_TO_FAVORITE = "add2Favorite";// 收藏当前小程序
    public static final String ADD_FAVORITE = "addFavorite";// 收藏指定的小程序
    private static final String CANCEL_KEEP_FAVORITE = "cancelKeepFavorite";// 取消收藏当前小程序
    private static final String CANCEL_FAVORITE = "cancelFavorite";// 取消收藏指定的小程序
    /**
     * Asks whether one mini app is favorited: the one named in the "appId" parameter, or else the
     * current page's app.
     */
    private static final String QUERY_IS_KEEP_FAVORITE = "queryIsFavorite";
    /**
     * Returns every favorite of the current user, with pinned entries first.
     */
    private static final String QUERY_ALL_KEEP_FAVORITE = "queryAllFavorite";
    /**
     * Pins the apps listed in "appIds"; each must already be a favorite.
     */
    private static final String ADD_TO_TOP = "add2Top";
    private static final String CANCEL_TOP = "cancelTop";
    private static final String FAVORITE_NOTIFICATION = "favoriteNotify";// 注册收藏监听action
    public static final String POST_FAVORITE_NOTIFY = "postFavoriteNotification";// 收藏状态变更通知action
    private static final String IS_FAVORITE_ENABLE = "canFavorite";// 是否支持收藏

    /**
     * Set only by the "addFavoriteNotification" sub-action, and only while it is null. Cleared by
     * "removeFavoriteNotification". postNotification forwards events through it.
     */
    private FavoriteNotifyListener mFavoriteListener;

    @Override
    public void onPrepare(H5EventFilter filter) {
        // Each action must be added to the filter here, or handleEvent is never called for it.
        super.onPrepare(filter);
        filter.addAction(ADD_TO_FAVORITE);
        filter.addAction(ADD_FAVORITE);
        filter.addAction(CANCEL_KEEP_FAVORITE);
        filter.addAction(CANCEL_FAVORITE);
        filter.addAction(QUERY_IS_KEEP_FAVORITE);
        filter.addAction(QUERY_ALL_KEEP_FAVORITE);
        filter.addAction(ADD_TO_TOP);
        filter.addAction(CANCEL_TOP);
        filter.addAction(FAVORITE_NOTIFICATION);
        filter.addAction(POST_FAVORITE_NOTIFY);
        filter.addAction(IS_FAVORITE_ENABLE);

    }

    /**
     * Returns true for every registered action and false for anything else, which leaves the event
     * to other plugins. Most branches start background work and return at once, so the bridge
     * reply arrives later from that task.
     */
    @Override
    public boolean handleEvent(final H5Event event, final H5BridgeContext context) {
        String action = event.getAction();
        if (ADD_TO_FAVORITE.equals(action)) {
            favorite(event, context, false);
        } else if (ADD_FAVORITE.equals(action)) {
            favorite(event, context, true);
        } else if (CANCEL_KEEP_FAVORITE.equals(action)) {
            cancelFavorite(event, context, false);
        } else if (CANCEL_FAVORITE.equals(action)) {
            cancelFavorite(event, context, true);
        } else if (QUERY_IS_KEEP_FAVORITE.equals(action)) {
            queryIsFavorite(event, context);
        } else if (QUERY_ALL_KEEP_FAVORITE.equals(action)) {
            queryAllFavorite(event, context);
        } else if (ADD_TO_TOP.equals(action)) {
            add2Top(event, context);
        } else if (CANCEL_TOP.equals(action)) {
            cancel2Top(event, context);
        } else if (FAVORITE_NOTIFICATION.equals(action)) {
            // 注册监听收藏状态变更
            favoriteNotificationListener(event, context);
        } else if(POST_FAVORITE_NOTIFY.equals(action)){
            // 发送收藏状态变更通知
            postNotification(event);
        } else if (IS_FAVORITE_ENABLE.equals(action)) {
            queryIsFavoriteEnable(event, context);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 添加收藏
     */
    private void favorite(final H5Event event, final H5BridgeContext context, final boolean isInner) {
        // A missing "callSource" becomes "", so only an explicit "developer" value can lead to the
        // confirmation dialog.
        String callSource = H5Utils.getString(event.getParam(), "callSource","");
        // addFavorite (isInner true) and every non-developer call skip the dialog and add straight
        // away. Only a developer call of add2Favorite can reach the confirmation path.
        if(!TextUtils.equals(callSource, "developer") || isInner) {
            add2Favorite(event, context, isInner);
            return;
        }
        H5Page h5page = event.getH5page();
        // A missing page ends the call with no reply to the bridge.
        if(h5page == null) {
            return;
        }
        String hostAppId = TinyAppParamUtils.getHostAppId(h5page);
        // The whitelist is checked against the host app id, not the id returned by
        // getCurrentAppId.
        boolean isShow = isShowAddFavoriteConfirm(hostAppId);
        if(!isShow) {
            add2Favorite(event, context, isInner);
            return;
        }
        String tinyAppName = TinyappUtils.getAppName(hostAppId, h5page);
        final H5ProviderManager manager = H5Utils.getH5ProviderManager();
        // If the provider manager, the dialog provider, the activity or the application context is
        // missing, the method returns without adding and without replying.
        if (manager != null) {
            final H5DialogManagerProvider provider = (H5DialogManagerProvider) manager.getProvider(H5DialogManagerProvider.class.getName());
            if (provider != null) {
                final Activity activity = event.getActivity();
                final Context context2 = H5Utils.getContext();
                if (activity != null && context2 != null) {
                    // The dialog has no title and shows the app name in its message. The listeners
                    // are attached to the provider after creation and before showDialog, so they
                    // are in place before the user can tap.
                    Dialog dialog = provider.createDialog(activity, "", "确认收藏 \"" + tinyAppName + "\"", "确定", "取消", "");
                    // Confirm starts the asynchronous add. It then dismisses and releases the
                    // provider right away, without waiting for the add to finish.
                    provider.setPositiveListener(new H5DialogManagerProvider.OnClickPositiveListener() {
                        @Override
                        public void onClick() {
                            add2Favorite(event, context, isInner);
                            provider.disMissDialog();
                            provider.release();
                        }
                    });
                    // Declining is reported to the page as error 50. No add is attempted.
                    provider.setNegativeListener(new H5DialogManagerProvider.OnClickNegativeListener() {
                        @Override
                        public void onClick() {
                            context.sendError(50, "收藏小程序失败");
                            provider.disMissDialog();
                            provider.release();
                        }
                    });
                    // The cancel listener is attached only when createDialog returned a dialog.
                    // Android dismisses a cancelled dialog by itself, so this path only reports
                    // error 50 and releases the provider.
                    if (dialog != null) {
                        // 用户取消对话框（如按返回键）时也要释放，防止内存泄露
                        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                context.sendError(50, "收藏小程序失败");
                                provider.release();
                            }
                        });
                    }
                    // Shows the dialog built above. The page receives its reply later, from one of
                    // the three listeners.
                    provider.showDialog();
                }
            }
        }
    }

    /**
     * Validates the user and the app ids, then runs the favorite checks in order: already
     * favorited (code 21), over the limit (code 301), then the real add. Each outcome is reported
     * in four ways: the bridge reply, a local broadcast, a "favorite" message to the page bridge,
     * and triggerInternalFavourite. The success path and the server-failure path share the tail of
     * the method. The two early-exit cases return before that tail.
     */
    private void add2Favorite(final H5Event event, final H5BridgeContext context, final boolean isInner) {
        // All of the work runs on the NORMAL executor from TaskScheduleService, never on the
        // calling thread.
        final Executor scheduler = ((TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                // The user id is checked before the page, so a logged-out user gets INVALID_PARAM
                // even when the page is also missing.
                String userId = H5TinyAppUtils.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "add2Favorite...userId is null");
                    return;
                }

                H5Page h5page = event.getH5page();
                if(h5page == null) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "add2Favorite,h5Page == null");
                    return;
                }
                JSONArray ids = new JSONArray();
                // currentAppId is looked up in both modes, because the shared-preference update at
                // the end compares it with the ids.
                String currentAppId = getCurrentAppId(h5page);

                // addFavorite takes its target list from the "appIds" parameter, and an absent or
                // empty list is rejected. add2Favorite always targets a one-element list holding
                // the current app. For example, a page of app "A" yields ids ["A"].
                if (isInner) {
                    ids = H5Utils.getJSONArray(event.getParam(), "appIds", null);
                    if (ids == null || ids.size() == 0) {
                        context.sendError(event, Error.INVALID_PARAM);
                        H5Log.d(TAG, "add2Favorite,ids.size() == 0");
                        return;
                    }
                } else {
                    if (currentAppId == null) {
                        context.sendError(event, Error.INVALID_PARAM);
                        H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                        return;
                    }
                    ids.add(currentAppId);
                }

                // Missing "bizType" or "extraInfo" becomes "". Both are passed to the service
                // unchanged.
                String bizType = H5Utils.getString(event.getParam(), "bizType", "");
                String extraInfo = H5Utils.getString(event.getParam(), "extraInfo", "");
                try {
                    LocalBroadcastManager localBroadcastManager = null;
                    localBroadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
                    // The intent carries the action and ids from the start. "isFavorite" is added
                    // later, once the outcome is known, and only then is the intent broadcast.
                    Intent intent = new Intent();
                    intent.setAction("broadcast_tiny_app_favorite");
                    intent.putExtra("action", "addToFavorite");
                    intent.putExtra("appIds", ids);

                    // actionData is the payload for the page bridge's "favorite" message. success,
                    // msg and resultCode are filled in per outcome.
                    JSONObject actionData = new JSONObject();
                    actionData.put("action", "addToFavorite");
                    actionData.put("appIds", ids);
                    actionData.put("bizType", bizType);

                    // 判断是否已收藏，已收藏则提示
                    boolean isFav = TinyAppFavoriteService.getInstance().hasKeepFavorite(userId, ids);
                    // If hasKeepFavorite reports a match, the add is skipped. The broadcast says
                    // isFavorite true, because the apps already are favorites, while the bridge
                    // and the internal trigger both report failure with code 21.
                    if (isFav) {
                        intent.putExtra("isFavorite", true);
                        localBroadcastManager.sendBroadcast(intent);
                        context.sendError(21, "小程序已经收藏");
                        actionData.put("success", false);
                        actionData.put("msg", "小程序已经收藏");
                        actionData.put("resultCode", 21);
                        // The page-bridge message is sent only when the page still has a bridge.
                        // The other channels are sent regardless.
                        if (h5page.getBridge() != null) {
                            h5page.getBridge().sendDataWarpToWeb("favorite", actionData, null);
                        }

                        TinyAppFavoriteService.getInstance().triggerInternalFavourite(false, "addToFavorite", ids, bizType, "收藏小程序失败", 21);
                        return;
                    }
                    boolean isOverFavoriteSize = TinyAppFavoriteService.getInstance().isAddExceedMaxFavoriteSize(userId, ids);
                    // If the limit check fails, nothing is added. The page gets code 301, and the
                    // broadcast says isFavorite false.
                    if (isOverFavoriteSize) {
                        context.sendError(301, "收藏已达到上限，请删除后再添加");
                        intent.putExtra("isFavorite", false);
                        localBroadcastManager.sendBroadcast(intent);
                        actionData.put("success", false);
                        actionData.put("msg", "收藏已达到上限，请删除后再添加");
                        actionData.put("resultCode", 301);
                        if (h5page.getBridge() != null) {
                            h5page.getBridge().sendDataWarpToWeb("favorite", actionData, null);
                        }
                        TinyAppFavoriteService.getInstance().triggerInternalFavourite(false, "addToFavorite", ids, bizType, "收藏小程序失败", 301);
                        return;
                    }

                    // 收藏
                    TinyAppFavouriteResponse result = TinyAppFavoriteService.getInstance().addTinyAppFavorite(userId, ids, bizType, extraInfo);

                    // On success the bridge reply is a result object. On failure it is an error
                    // that carries the service's own code and message. The internal trigger
                    // mirrors the outcome in both cases.
                    if (result.success) {
                        JSONObject data = new JSONObject();
                        data.put("success", true);
                        data.put("resultCode", result.resultIntCode);
                        data.put("resultMsg", result.resultMsg);
                        context.sendBridgeResult(data);
                        TinyAppFavoriteService.getInstance().triggerInternalFavourite(true, "addToFavorite", ids, bizType, result.resultMsg, result.resultIntCode);

                    } else {
                        context.sendError(result.resultIntCode, result.resultMsg);
                        TinyAppFavoriteService.getInstance().triggerInternalFavourite(false, "addToFavorite", ids, bizType, result.resultMsg, result.resultIntCode);

                    }
                    // The broadcast and the page message are sent for success and failure alike.
                    // isFavorite simply equals result.success.
                    intent.putExtra("isFavorite", result.success);
                    localBroadcastManager.sendBroadcast(intent);

                    actionData.put("success", result.success);
                    actionData.put("msg", result.resultMsg);
                    actionData.put("resultCode", result.resultIntCode);
                    if (h5page.getBridge() != null) {
                        h5page.getBridge().sendDataWarpToWeb("favorite", actionData, null);
                    }

                    // This runs whether or not the add succeeded. In addFavorite mode it fires
                    // only when the listed ids include the current page's app, for example current
                    // "A" with ids ["A","B"]. When it fires, currentAppId is written under
                    // "app_center_broadcast_to" for that app.
                    if (ids.contains(currentAppId)) {
                        // 记录当前小程序的收藏广播状态
                        H5SharedPreferenceStorage.getInstance().putString(currentAppId, "app_center_broadcast_to", currentAppId);

                    }
                } catch (Throwable e) {
                    // Any exception after validation is reported as error 30. The nested try then
                    // clears "app_center_broadcast_to" for the host app id and broadcasts
                    // isFavorite false. A failure inside that recovery is only logged.
                    H5Log.d(TAG, "add2Favorite...e=" + e);
                    context.sendError(30, "收藏小程序失败");
                    try {
                        if (event != null && h5page != null) {
                            String appId = TinyAppParamUtils.getHostAppId(h5page);
                            H5SharedPreferenceStorage.getInstance().putString(appId, "app_center_broadcast_to", "");
                            LocalBroadcastManager localBroadcastManager = null;
                            localBroadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
                            Intent intent = new Intent();
                            intent.setAction("broadcast_tiny_app_favorite");
                            intent.putExtra("action", "addToFavorite");
                            intent.putExtra("appIds", ids);
                            intent.putExtra("isFavorite", false);
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    } catch (Throwable t) {
                        H5Log.e(TAG, t);
                    }
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelFavorite(final H5Event event, final H5BridgeContext context, final boolean isInner) {
        // Follows the same validation as add2Favorite, but calls removeTinyAppFavorite directly,
        // with no "already favorited" or limit pre-check. Results go out through the bridge reply,
        // triggerInternalFavourite, a local broadcast and the page's "favorite" message.
        final Executor scheduler = ((TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                String userId = H5TinyAppUtils.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                    return;
                }
                H5Page h5page = event.getH5page();
                if(h5page == null) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...h5page is null");
                    return;
                }
                JSONArray ids = new JSONArray();
                String currentAppId = getCurrentAppId(h5page);

                // 判断取消收藏类型：指定小程序还是当前小程序
                if (isInner) {
                    ids = H5Utils.getJSONArray(event.getParam(), "appIds", null);
                    if (ids == null || ids.size() == 0) {
                        context.sendError(event, Error.INVALID_PARAM);
                        return;
                    }
                } else {
                    if (currentAppId == null) {
                        context.sendError(event, Error.INVALID_PARAM);
                        H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                        return;
                    }
                    ids.add(currentAppId);
                }
                String bizType = H5Utils.getString(event.getParam(), "bizType", "");
                String extraInfo = H5Utils.getString(event.getParam(), "extraInfo", "");
                try {
                    LocalBroadcastManager localBroadcastManager;
                    localBroadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
                    Intent intent = new Intent();
                    intent.setAction("broadcast_tiny_app_favorite");
                    intent.putExtra("action", "removeFromFavorite");
                    intent.putExtra("appIds", ids);

                    // A failed removal still continues to the broadcast, the preference update and
                    // the page message below.
                    TinyAppFavouriteResponse result = TinyAppFavoriteService.getInstance().removeTinyAppFavorite(userId, ids, bizType, extraInfo);

                    if (result.success) {
                        JSONObject data = new JSONObject();
                        data.put("success", true);
                        data.put("resultCode", result.resultIntCode);
                        data.put("resultMsg", result.resultMsg);
                        context.sendBridgeResult(data);
                        TinyAppFavoriteService.getInstance().triggerInternalFavourite(true, "removeFromFavorite", ids, bizType, result.resultMsg, result.resultIntCode);

                    } else {
                        context.sendError(result.resultIntCode, result.resultMsg);
                        TinyAppFavoriteService.getInstance().triggerInternalFavourite(false, "removeFromFavorite", ids, bizType, result.resultMsg, result.resultIntCode);

                    }
                    // isFavorite is the inverse of success. A successful removal broadcasts false,
                    // and a failed one broadcasts true, since the apps are assumed to still be
                    // favorites.
                    intent.putExtra("isFavorite", !result.success);
                    localBroadcastManager.sendBroadcast(intent);

                    JSONObject actionData = new JSONObject();
                    actionData.put("success", result.success);
                    actionData.put("msg", result.resultMsg);
                    // The stored value is cleared whenever the current app is among the ids, even
                    // if the removal failed.
                    if(ids.contains(currentAppId)) {
                        // 清除当前小程序的收藏广播状态
                        H5SharedPreferenceStorage.getInstance().putString(currentAppId, "app_center_broadcast_to", "");
                    }

                    actionData.put("action", "removeFromFavorite");
                    actionData.put("appIds", ids);
                    actionData.put("bizType", bizType);
                    actionData.put("resultCode", result.resultIntCode);
                    if (h5page.getBridge() != null) {
                        h5page.getBridge().sendDataWarpToWeb("favorite", actionData, null);
                    }
                } catch (Throwable e) {
                    // Exceptions become error 30. The recovery clears the stored value for the
                    // host app id and broadcasts isFavorite true, the state assumed after a failed
                    // removal.
                    H5Log.e(TAG, "cancelKeepFavorite...e=" + e);
                    context.sendError(30, "取消收藏小程序失败");
                    try {
                        if (event != null && h5page != null) {
                            String appId = TinyAppParamUtils.getHostAppId(h5page);
                            H5SharedPreferenceStorage.getInstance().putString(appId, "app_center_broadcast_to", "");
                            LocalBroadcastManager localBroadcastManager = null;
                            localBroadcastManager = LocalBroadcastManager.getInstance(H5Utils.getContext());
                            Intent intent = new Intent();
                            intent.setAction("broadcast_tiny_app_favorite");
                            intent.putExtra("action", "removeFromFavorite");
                            intent.putExtra("appIds", ids);
                            intent.putExtra("isFavorite", true);
                            localBroadcastManager.sendBroadcast(intent);
                        }
                    } catch (Throwable t) {
                        H5Log.e(TAG, t);
                    }
                }
            }
        });
    }

    /**
     * 是否已收藏
     * @param event
     * @param context
     */
    private void queryIsFavorite(final H5Event event, final H5BridgeContext context) {
        // Runs on H5Utils' "IO" executor instead of TaskScheduleService. The whole body sits in
        // one try, so any exception reaches the page as UNKNOWN_ERROR.
        Executor executor = H5Utils.getExecutor("IO");
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    String userId = H5TinyAppUtils.getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        context.sendError(event, Error.INVALID_PARAM);
                        H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                        return;
                    }
                    H5Page h5page = event.getH5page();
                    if(h5page == null) {
                        context.sendError(event, Error.INVALID_PARAM);
                        H5Log.d(TAG, "cancelKeepFavorite...h5page is null");
                        return;
                    }
                    // The explicit "appId" parameter wins. Only when it is missing or empty does
                    // the current page's app id get used, and an empty result there is rejected.
                    String appId = H5Utils.getString(event.getParam(), "appId", "");
                    if (TextUtils.isEmpty(appId)) {
                        appId = getCurrentAppId(h5page);
                        if (TextUtils.isEmpty(appId)) {
                            context.sendError(event, Error.INVALID_PARAM);
                            H5Log.d(TAG, "cancelKeepFavorite...appId is null");
                            return ;
                        }
                    }
                    TinyAppFavouriteResponse result = TinyAppFavoriteService.getInstance().isTinyAppFavorite(userId, appId);
                    if (result.success) {
                        JSONObject data = new JSONObject();
                        data.put("success", true);
                        data.put("resultCode", result.resultIntCode);
                        data.put("resultMsg", result.resultMsg);
                        // A null resultData becomes hasKeep false. Any other value is cast to
                        // Boolean, and a non-Boolean would throw into the catch below and come
                        // back as UNKNOWN_ERROR.
                        data.put("hasKeep", result.resultData == null ? false : (Boolean) result.resultData);
                        context.sendBridgeResult(data);
                    } else {
                        context.sendError(result.resultIntCode, result.resultMsg);
                    }
                } catch (Throwable e) {
                    H5Log.e(TAG, e);
                    context.sendError(event, Error.UNKNOWN_ERROR);
                }
            }
        });
    }

    /**
     * 添加到置顶
     * @param event
     * @param context
     */
    private void add2Top(final H5Event event, final H5BridgeContext context) {
        // Pinning has no current-app fallback: the ids always come from "appIds". The apps are
        // checked to be favorites before addTinyAppTop is called. Unlike add and cancel, this path
        // sends no broadcast and no page message.
        final Executor scheduler = ((TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                String userId = H5TinyAppUtils.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                    return;
                }
                H5Page h5page = event.getH5page();
                if(h5page == null) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...h5page is null");
                    return;
                }
                String bizType = H5Utils.getString(event.getParam(), "bizType", "");
                String extraInfo = H5Utils.getString(event.getParam(), "extraInfo", "");
                JSONArray ids = H5Utils.getJSONArray(event.getParam(), "appIds", null);
                String currentAppId = getCurrentAppId(h5page);
                if (ids == null || ids.size() == 0) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                    return;
                }

                // When isAppsNotFavorite returns true for the list, the pin request fails with
                // code 22 and the service is never asked to pin.
                if (TinyAppFavoriteService.getInstance().isAppsNotFavorite(userId, ids)) {
                    context.sendError(22, "置顶小程序未被收藏");
                    return;
                }

                TinyAppFavouriteResponse result = TinyAppFavoriteService.getInstance().addTinyAppTop(userId, ids, bizType, extraInfo);

                // The reply carries the service's own code and message, as a result object on
                // success or as an error otherwise.
                if (result.success) {
                    JSONObject data = new JSONObject();
                    data.put("success", true);
                    data.put("resultCode", result.resultIntCode);
                    data.put("resultMsg", result.resultMsg);
                    context.sendBridgeResult(data);
                } else {
                    context.sendError(result.resultIntCode, result.resultMsg);
                }
            }
        });
    }

    /**
     * 取消置顶
     * @param event
     * @param context
     */
    private void cancel2Top(final H5Event event, final H5BridgeContext context) {
        // The reverse of add2Top, with the same checks: a non-empty "appIds" list and a favorite
        // check that yields code 22. No broadcast or page message is sent.
        final Executor scheduler = ((TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                String userId = H5TinyAppUtils.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                    return;
                }
                H5Page h5page = event.getH5page();
                if(h5page == null) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...h5page is null");
                    return;
                }
                JSONArray ids = H5Utils.getJSONArray(event.getParam(), "appIds", null);
                if (ids == null || ids.size() == 0) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                    return;
                }

                if (TinyAppFavoriteService.getInstance().isAppsNotFavorite(userId, ids)) {
                    context.sendError(22, "取消置顶小程序未被收藏");
                    return;
                }
                // bizType and extraInfo are read only after validation passes. removeTinyAppTop
                // then receives them as-is, with "" for missing values.
                String bizType = H5Utils.getString(event.getParam(), "bizType", "");
                String extraInfo = H5Utils.getString(event.getParam(), "extraInfo", "");
                TinyAppFavouriteResponse result = TinyAppFavoriteService.getInstance().removeTinyAppTop(userId, ids, bizType, extraInfo);

                if (result.success) {
                    JSONObject data = new JSONObject();
                    data.put("success", true);
                    data.put("resultCode", result.resultIntCode);
                    data.put("resultMsg", result.resultMsg);
                    context.sendBridgeResult(data);
                } else {
                    context.sendError(result.resultIntCode, result.resultMsg);
                }
            }
        });
    }

    /**
     * 获取全部收藏
     * @param event
     * @param context
     */
    private void queryAllFavorite(final H5Event event, final H5BridgeContext context) {
        // Needs only a user id, not a page. On success the service's list is sorted by the two
        // reverse flags and returned under "keepMiniAppInfoResultList".
        final Executor scheduler = ((TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                H5Log.d(TAG, "query all favorite");
                String userId = H5TinyAppUtils.getUserId();
                if (TextUtils.isEmpty(userId)) {
                    context.sendError(event, Error.INVALID_PARAM);
                    H5Log.d(TAG, "cancelKeepFavorite...userId is null");
                    return;
                }

                TinyAppFavouriteResponse result = TinyAppFavoriteService.getInstance().getAllFavoriteTinyApp(userId);

                if (result.success) {
                    JSONObject data = new JSONObject();
                    data.put("success", true);
                    data.put("resultCode", result.resultIntCode);
                    data.put("resultMsg", result.resultMsg);
                    // hasKeep is always true on success, even when the list comes back empty.
                    data.put("hasKeep", true);
                    // resultData is cast unchecked to the bean list. A null list is allowed,
                    // because both sortFavouriteBeans and convertFavouriteBeansToJArray then yield
                    // empty output.
                    List<TinyAppFavoriteBean> allFavourite = (List<TinyAppFavoriteBean>) result.resultData;
                    // Both flags default to false, and false means the service's order is reversed
                    // within each group (see sortFavouriteBeans).
                    boolean isKeepReverse = H5Utils.getBoolean(event.getParam(), "isKeepReverse", false);
                    boolean isTopReverse = H5Utils.getBoolean(event.getParam(), "isTopReverse", false);
                    List<TinyAppFavoriteBean> list = sortFavouriteBeans(allFavourite, isKeepReverse, isTopReverse);
                    data.put("keepMiniAppInfoResultList", convertFavouriteBeansToJArray(list));

                    context.sendBridgeResult(data);
                } else {
                    context.sendError(result.resultIntCode, result.resultMsg);
                }
            }
        });
    }

    /**
     * 排序
     * @param allFavourite
     * @param isKeepReverse
     * @param isTopReverse
     * @return
     */
    private List<TinyAppFavoriteBean> sortFavouriteBeans(List<TinyAppFavoriteBean> allFavourite, boolean isKeepReverse, boolean isTopReverse) {
        // Splits the input by isIs_top, reverses each group unless its flag is true, then puts the
        // pinned group first. With defaults and input [a, b(top), c, d(top)]: tops [b,d] become
        // [d,b], untops [a,c] become [c,a], and the result is [d,b,c,a]. A null input returns an
        // empty list, and the input list itself is never changed.
        List<TinyAppFavoriteBean> sortList = new ArrayList<>();
        // 1.获取所有未置顶的并排序
        // 2.获取所有置顶的并排序
        // 3.返回：置顶 + 未置顶
        if (allFavourite != null) {
            List<TinyAppFavoriteBean> unTops = new ArrayList<>();
            List<TinyAppFavoriteBean> tops = new ArrayList<>();
            for (int i = 0; i < allFavourite.size(); i++) {
                TinyAppFavoriteBean tinyAppFavoriteBean = allFavourite.get(i);
                if (tinyAppFavoriteBean.isIs_top()) {
                    tops.add(tinyAppFavoriteBean);
                } else {
                    unTops.add(tinyAppFavoriteBean);
                }
            }
            // A false flag reverses the group. With isKeepReverse true, unpinned entries keep the
            // order the service returned.
            if(!isKeepReverse) {
                Collections.reverse(unTops);
            }
            if(!isTopReverse) {
                Collections.reverse(tops);
            }

            sortList.addAll(tops);
            sortList.addAll(unTops);
        }
        return sortList;
    }

    /**
     * 转json array
     * @param favouriteBeans
     * @return
     */
    private JSONArray convertFavouriteBeansToJArray(List<TinyAppFavoriteBean> favouriteBeans) {

        // Keeps the list order and maps each bean to four keys: appId, top, name and iconUrl. A
        // null list gives an empty array.
        JSONArray jsonArray = new JSONArray();
        if (favouriteBeans != null) {
            for (int i = 0; i < favouriteBeans.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", favouriteBeans.get(i).getApp_id());
                jsonObject.put("top", favouriteBeans.get(i).isIs_top());
                jsonObject.put("name", favouriteBeans.get(i).getName());
                jsonObject.put("iconUrl", favouriteBeans.get(i).getIcon_url());
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * 收藏的通知监听
     * @param event
     * @param context
     */
    private void favoriteNotificationListener(final H5Event event, final H5BridgeContext context) {
        // The "action" parameter picks the sub-action. Any value other than the two handled here
        // does nothing and sends no reply.
        String action = H5Utils.getString(event.getParam(), "action");
        if(TextUtils.equals(action, "addFavoriteNotification")) {
            // Registers only when the host app id is non-empty and no listener exists yet. Every
            // other case, including an empty host app id, is answered with error 2 "重复监听". A
            // successful registration sends no immediate reply.
            if (!TextUtils.isEmpty(TinyAppParamUtils.getHostAppId(event)) && mFavoriteListener == null) {
                // The listener captures this call's bridge context. Every later
                // postFavoriteNotification delivers its parameters to the page that registered,
                // not to the page that posts.
                mFavoriteListener = new FavoriteNotifyListener() {
                    @Override
                    public void notifyFavorite(H5Event event) {
                        if (context == null || event == null) {
                            return;
                        }
                        JSONObject jsonObject = event.getParam();
                        if (jsonObject != null) {
                            // The callback is kept open after each delivery, so one registration
                            // can receive many notifications. An event with null params is
                            // dropped.
                            context.sendBridgeResultWithCallbackKept(jsonObject);
                        }
                    }
                };
                H5Page h5page = event.getH5page();
                if(h5page != null) {
                    // The page's "isRegister" extra records the registration. The remove branch
                    // resets it.
                    h5page.setExtra("isRegister", true);
                }
            } else {
                context.sendError(2, "重复监听");
            }
        } else if(TextUtils.equals(action, "removeFavoriteNotification")) {
            // The listener is cleared only when the host app id is non-empty, but the page's
            // "isRegister" flag is reset either way. No reply is sent.
            if (!TextUtils.isEmpty(TinyAppParamUtils.getHostAppId(event))) {
                mFavoriteListener = null;
            }
            H5Page h5page = event.getH5page();
            if(h5page != null) {
                h5page.setExtra("isRegister", false);
            }
        }
    }

    /**
     * 发送收藏状态变更通知
     * @param event
     */
    private void postNotification(H5Event event) {
        // Forwards the posting event's parameters to the registered listener, if any. The poster
        // gets no bridge reply, and any exception from delivery is only logged.
        try{
            if (mFavoriteListener != null) {
                mFavoriteListener.notifyFavorite(event);
            }
        }catch (Throwable e){
            H5Log.e(TAG, e);
        }
    }

    /**
     * One callback that receives the event carrying the change notification.
     */
    private interface FavoriteNotifyListener{
        void notifyFavorite(H5Event event);
    }

    /**
     * Returns whether the add confirmation should be shown for appId. An unset or empty whitelist
     * means show (true), and a whitelist containing "all" means never show. A list such as
     * ["x","y"] hides the dialog only for "x" and "y". Any exception falls back to showing it.
     */
    private boolean isShowAddFavoriteConfirm(String appId) {
        try {
            // 获取白名单列表
            List<String> alertWhiteList = TinyAppConfig.getInstance().getAddFavoriteAlertWhiteList();
            if(alertWhiteList == null || alertWhiteList.isEmpty()) {// 未配置白名单
                return true;
            }
            if(alertWhiteList.contains("all")) {// 全部关闭
                H5Log.d(TAG, "isShowAddFavoriteConfirm...all closed");
                return false;
            }
            for (String s : alertWhiteList) {
                if (TextUtils.equals(appId, s)) {// 命中白名单
                    H5Log.d(TAG, "isShowAddFavoriteConfirm...hit whitelist");
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            H5Log.e(TAG, e);
        }
        return true;
    }

    /**
     * A mini service reports its "parentAppId". Any other page uses "MINI-PROGRAM-WEB-VIEW-TAG",
     * falling back to "appId" when that is empty. The result can be null or empty. add2Favorite
     * and cancelFavorite reject only null, while the queries reject empty too.
     */
    private String getCurrentAppId(H5Page page) {
        String appId;
        if (TinyAppMiniServicePlugin.appIsMiniService(page)) {
            appId = H5Utils.getString(page.getParams(), "parentAppId");
        } else {
            appId = H5Utils.getString(page.getParams(), "MINI-PROGRAM-WEB-VIEW-TAG");
            if (TextUtils.isEmpty(appId)) {
                appId = H5Utils.getString(page.getParams(), "appId");
            }
        }
        return appId;
    }

    /**
     * 查询小程序是否支持收藏
     * @param event
     * @param bridgeContext
     */
    private void queryIsFavoriteEnable(final H5Event event, final H5BridgeContext bridgeContext) {
        // Takes the user id from H5Utils rather than H5TinyAppUtils, and prefers the "appId"
        // parameter over the current page's app. Exceptions are caught as Exception and reported
        // as UNKNOWN_ERROR.
        final Executor scheduler = ((TaskScheduleService) H5Utils.findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        scheduler.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    String userId = H5Utils.getUserId();
                    if (TextUtils.isEmpty(userId)) {
                        bridgeContext.sendError(event, Error.INVALID_PARAM);
                        H5Log.w(getClass().getName(), "queryIsFavoriteEnable userId is invalid");
                        return;
                    }
                    H5Page h5page = event.getH5page();
                    if(h5page == null) {
                        bridgeContext.sendError(event, Error.INVALID_PARAM);
                        return;
                    }
                    String miniAppId;
                    if(TextUtils.isEmpty(H5Utils.getString(event.getParam(), "appId"))){
                        miniAppId = getCurrentAppId(h5page);
                    }else{
                        miniAppId = H5Utils.getString(event.getParam(), "appId");
                    }

                    if (TextUtils.isEmpty(miniAppId)) {
                        bridgeContext.sendError(event, Error.INVALID_PARAM);
                        H5Log.w(getClass().getName(), "queryIsFavoriteEnable miniAppId is invalid");
                        return;
                    }
                    TinyAppFavoriteService.getInstance();
                    // The page is passed along together with the user and app ids to the static
                    // isFavoriteEnable call.
                    TinyAppFavouriteResponse result = TinyAppFavoriteService.isFavoriteEnable(userId, miniAppId, h5page);
                    if (result.success) {
                        JSONObject data = new JSONObject();
                        // A null resultData is treated as "cannot favorite". Any other value is
                        // cast to Boolean.
                        data.put("canFavorite", result.resultData == null ? false : (Boolean) result.resultData);
                        bridgeContext.sendBridgeResult(data);
                    } else if(result.resultIntCode == 2){
                        bridgeContext.sendError(event, Error.INVALID_PARAM);
                    }else{
                        bridgeContext.sendError(event, Error.UNKNOWN_ERROR);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bridgeContext.sendError(event, Error.UNKNOWN_ERROR);
                    H5Log.e(getClass().getName(), e.toString());
                }

            }
        });
    }
}
