/*
 * Unpacks success, action, appIds, bizType, msg and resultCode from the request and passes them in
 * one call to TinyAppFavoriteService.triggerInternalFavourite.
 */
package com.alipay.mobile.aompfavorite;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcTask;

/**
 * The main process's side of TinyFavoriteBroadcast.broadcastInternalFavourite: hands a lite
 * process's favorite outcome to the main process's pages and to every lite process. Answers
 * {action, broadcast_result}.
 */
public class InternalFavouriteBroadcastTask extends TinyAppIpcTask {
    private static final String TAG = "InternalFavouriteTask";

    @Override
    public JSONObject execute(JSONObject param) {
        JSONObject result = new JSONObject();
        String action = H5Utils.getString(param, "action", "");
        result.put("action", action);
        try {
            // Absent keys become false for success, 0 for resultCode and null for the rest, so a
            // bare request still reaches the service.
            TinyAppFavoriteService.getInstance().triggerInternalFavourite(
                    H5Utils.getBoolean(param, "success", false), action,
                    H5Utils.getJSONArray(param, "appIds", null), H5Utils.getString(param, "bizType", null),
                    H5Utils.getString(param, "msg", null), H5Utils.getInt(param, "resultCode", 0));
            result.put("broadcast_result", true);
        } catch (Throwable e) {
            H5Log.e(TAG, e);
            result.put("broadcast_result", false);
        }
        return result;
    }
}
