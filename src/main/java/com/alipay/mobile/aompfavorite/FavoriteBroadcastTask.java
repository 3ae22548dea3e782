/*
 * Maps the request's action string to a TinyAppFavoriteAction and takes the dirty flag from either
 * the success or the isDirty key. For add and cancel it may first notify the lite processes, then
 * it hands everything to TinyAppFavoriteService.processFavoriteAction. The reply is built up front
 * and gets a true broadcast_result only once that call returns without throwing.
 */
package com.alipay.mobile.aompfavorite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.common.TinyAppFavoriteAction;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcTask;

/**
 * The main process's side of TinyFavoriteBroadcast: runs the deferred part of a favorite call that
 * a lite process made (rpc, database, refresh) and, for add and cancel, tells every lite process of
 * the new status. Answers {action, broadcast_result}.
 */
public class FavoriteBroadcastTask extends TinyAppIpcTask {
    private static final String TAG = "FavoriteBroadcastTask";

    @Override
    public JSONObject execute(JSONObject param) {
        // The reply echoes the action, empty when it is absent, and starts as failed, so an
        // unknown action or any exception returns broadcast_result false with no further steps.
        JSONObject result = new JSONObject();
        String action = H5Utils.getString(param, "action", "");
        result.put("action", action);
        result.put("broadcast_result", false);
        try {
            String userId = H5Utils.getString(param, "userId", null);
            JSONArray appIds = H5Utils.getJSONArray(param, "appIds", null);
            String bizType = H5Utils.getString(param, "bizType", null);
            String extraInfo = H5Utils.getString(param, "extraInfo", null);
            TinyAppFavoriteAction favoriteAction;
            boolean isDirty;
            // The four changing actions take isDirty from the success key and the two queries take
            // it from isDirty. For example, {action: add2Top, success: true} gives ADD_TOP with
            // isDirty true and sends no lite-process message.
            if (TextUtils.equals(action, "addToFavorite")) {
                favoriteAction = TinyAppFavoriteAction.ADD_KEEP;
                isDirty = H5Utils.getBoolean(param, "success", false);
            } else if (TextUtils.equals(action, "removeFromFavorite")) {
                favoriteAction = TinyAppFavoriteAction.CANCEL_KEEP;
                isDirty = H5Utils.getBoolean(param, "success", false);
            } else if (TextUtils.equals(action, "add2Top")) {
                favoriteAction = TinyAppFavoriteAction.ADD_TOP;
                isDirty = H5Utils.getBoolean(param, "success", false);
            } else if (TextUtils.equals(action, "cancelTop")) {
                favoriteAction = TinyAppFavoriteAction.CANCEL_TOP;
                isDirty = H5Utils.getBoolean(param, "success", false);
            } else if (TextUtils.equals(action, "isFavorite")) {
                favoriteAction = TinyAppFavoriteAction.IS_KEEP;
                isDirty = H5Utils.getBoolean(param, "isDirty", false);
            } else if (TextUtils.equals(action, "allFavorite")) {
                favoriteAction = TinyAppFavoriteAction.ALL_KEEP;
                isDirty = H5Utils.getBoolean(param, "isDirty", false);
            } else {
                H5Log.d(TAG, "unknown action " + action);
                return result;
            }
            // Only add and cancel with a non-null appIds array reach the lite processes, and they
            // do so before processFavoriteAction runs, so that notice goes out even when the later
            // call throws.
            if ((favoriteAction == TinyAppFavoriteAction.ADD_KEEP || favoriteAction == TinyAppFavoriteAction.CANCEL_KEEP)
                    && appIds != null) {
                TinyAppFavoriteService.getInstance().sendMessageToLiteProcess(appIds, true, action);
            }
            TinyAppFavoriteService.getInstance().processFavoriteAction(favoriteAction, userId, appIds, bizType, extraInfo, isDirty);
            result.put("broadcast_result", true);
        } catch (Throwable e) {
            H5Log.e(TAG, e);
        }
        return result;
    }
}
