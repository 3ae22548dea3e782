/*
 * Builds JSON parameter objects for favorite and pin-to-top changes in a tiny app and hands each
 * to TinyAppIpcUtils.runOnMainProcess as a task with async set to false. The four list-changing
 * methods share one payload shape (host appId, action, success, userId, appIds, bizType,
 * extraInfo) and a FavoriteBroadcastCallback that logs failed broadcasts. The two query-style
 * methods send only userId, action and isDirty, and broadcastInternalFavourite sends result fields
 * with no callback. BROADCAST_FAVORITE_TO_OTHER_LITE_PROCESS is the message code that
 * FavoriteIpcHelper's handler routes to the lite-process status update.
 */
package com.alipay.mobile.aompfavorite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcUtils;
import com.alipay.mobile.nebulaappproxy.utils.Callback;
import com.alipay.mobile.nebulacore.util.TinyAppParamUtils;

public class TinyFavoriteBroadcast {
    private static final String TAG = "TinyFavoriteBroadcast";

    /**
     * Matched by a case label in FavoriteIpcHandler.handleMessage, so the two must stay equal.
     */
    public static final int BROADCAST_FAVORITE_TO_OTHER_LITE_PROCESS = 9;

    /**
     * The isDirty argument is sent under the success key and msg under extraInfo; the host appId
     * is taken from the page via TinyAppParamUtils.
     */
    public static void broadCastAddToFavorite(H5Page h5Page, boolean isDirty, String userId, JSONArray app_ids,
                                              String bizType, String msg) {
        JSONObject param = new JSONObject();
        param.put("appId", TinyAppParamUtils.getHostAppId(h5Page));
        param.put("action", "addToFavorite");
        param.put("success", isDirty);
        param.put("userId", userId);
        param.put("appIds", app_ids);
        param.put("bizType", bizType);
        param.put("extraInfo", msg);
        TinyAppIpcUtils.runOnMainProcess(
                new FavoriteBroadcastTask().setParam(param).setAsync(false).setCallback(new FavoriteBroadcastCallback()));
    }

    /**
     * Same payload as broadCastAddToFavorite with action removeFromFavorite.
     */
    public static void broadCastCancelFavorite(H5Page h5Page, boolean isDirty, String userId, JSONArray app_ids,
                                               String bizType, String msg) {
        JSONObject param = new JSONObject();
        param.put("appId", TinyAppParamUtils.getHostAppId(h5Page));
        param.put("action", "removeFromFavorite");
        param.put("success", isDirty);
        param.put("userId", userId);
        param.put("appIds", app_ids);
        param.put("bizType", bizType);
        param.put("extraInfo", msg);
        TinyAppIpcUtils.runOnMainProcess(
                new FavoriteBroadcastTask().setParam(param).setAsync(false).setCallback(new FavoriteBroadcastCallback()));
    }

    /**
     * Same payload with action add2Top.
     */
    public static void broadCaseAddToTop(H5Page h5Page, boolean isDirty, String userId, JSONArray app_ids, String bizType, String msg) {
        JSONObject param = new JSONObject();
        param.put("appId", TinyAppParamUtils.getHostAppId(h5Page));
        param.put("action", "add2Top");
        param.put("success", isDirty);
        param.put("userId", userId);
        param.put("appIds", app_ids);
        param.put("bizType", bizType);
        param.put("extraInfo", msg);
        TinyAppIpcUtils.runOnMainProcess(
                new FavoriteBroadcastTask().setParam(param).setAsync(false).setCallback(new FavoriteBroadcastCallback()));
    }

    /**
     * Same payload with action cancelTop.
     */
    public static void broadCaseCancelToTop(H5Page h5Page, boolean isDirty, String userId, JSONArray app_ids, String bizType, String msg) {
        JSONObject param = new JSONObject();
        param.put("appId", TinyAppParamUtils.getHostAppId(h5Page));
        param.put("action", "cancelTop");
        param.put("success", isDirty);
        param.put("userId", userId);
        param.put("appIds", app_ids);
        param.put("bizType", bizType);
        param.put("extraInfo", msg);
        TinyAppIpcUtils.runOnMainProcess(
                new FavoriteBroadcastTask().setParam(param).setAsync(false).setCallback(new FavoriteBroadcastCallback()));
    }

    /**
     * Sends only userId, the action and isFavorite under the isDirty key; the h5Page and isDirty
     * arguments are not read.
     */
    public static void broadCaseIsFavorite(H5Page h5Page, boolean isDirty, String userId, boolean isFavorite) {
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        param.put("action", "isFavorite");
        param.put("isDirty", isFavorite);
        TinyAppIpcUtils.runOnMainProcess(
                new FavoriteBroadcastTask().setParam(param).setAsync(false).setCallback(new FavoriteBroadcastCallback()));
    }

    /**
     * Same shape as broadCaseIsFavorite with action allFavorite; h5Page and isDirty are likewise
     * not read.
     */
    public static void broadCaseGetAllFavorite(H5Page h5Page, boolean isDirty, String userId, boolean isFavorite) {
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        param.put("action", "allFavorite");
        param.put("isDirty", isFavorite);
        TinyAppIpcUtils.runOnMainProcess(
                new FavoriteBroadcastTask().setParam(param).setAsync(false).setCallback(new FavoriteBroadcastCallback()));
    }

    /**
     * Carries no appId or userId and passes a null callback, so no result is checked.
     * FavoriteIpcHandler reads these same keys for code 17 and falls back to an empty string for
     * the absent appId.
     */
    public static void broadcastInternalFavourite(boolean success, String action,
                                                  JSONArray appIds, String bizType, String msg, int resultCode) {
        JSONObject param = new JSONObject();
        param.put("action", action);
        param.put("success", success);
        param.put("appIds", appIds);
        param.put("bizType", bizType);
        param.put("msg", msg);
        param.put("resultCode", resultCode);
        TinyAppIpcUtils.runOnMainProcess(
                new InternalFavouriteBroadcastTask().setParam(param).setAsync(false).setCallback(null));
    }

    /**
     * Only logs: a missing or false broadcast_result counts as failure and is logged for the four
     * list-changing actions, while failures for isFavorite, allFavorite or any other action pass
     * silently, as does a null result.
     */
    private static class FavoriteBroadcastCallback implements Callback<JSONObject> {
        @Override
        public void callback(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    boolean broadcastResult = H5Utils.getBoolean(jsonObject, "broadcast_result", false);
                    String action = H5Utils.getString(jsonObject, "action", "");
                    if (!broadcastResult) {
                        if (TextUtils.equals(action, "addToFavorite")) {
                            H5Log.e(TAG, " broadcast addToFavorite failed");
                        } else if (TextUtils.equals(action, "removeFromFavorite")) {
                            H5Log.e(TAG, " broadcast removeFromFavorite failed");
                        } else if (TextUtils.equals(action, "add2Top")) {
                            H5Log.e(TAG, " broadcast add2Top failed");
                        } else if (TextUtils.equals(action, "cancelTop")) {
                            H5Log.e(TAG, " broadcast cancelTop failed");
                        }
                    }
                } catch (Throwable e) {
                    H5Log.e(TAG, e);
                }
            }
        }
    }
}
