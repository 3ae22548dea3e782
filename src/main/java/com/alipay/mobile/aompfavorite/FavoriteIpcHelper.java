/*
 * Moves favorite-change notifications between the main process and the lite processes over the
 * liteprocess IPC channel tagged FAVORITE_IPC_BIZ. On the sending side, sendDataToAllLiteProcess
 * stamps one copy of the payload with a shared timestamp and replies it to each live lite process.
 * On the receiving side, the singleton FavoriteIpcHandler, bound to the main looper, strips that
 * timestamp and routes by message code. Code 9 updates TinyAppFavoriteService's favorite status,
 * and code 17 rebuilds the payload as JSON and pushes it to registered pages of the top session;
 * both routes act only when running inside a lite process.
 */
package com.alipay.mobile.aompfavorite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.liteprocess.LiteProcess;
import com.alipay.mobile.liteprocess.LiteProcessApi;
import com.alipay.mobile.liteprocess.ipc.IpcMsgServer;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.ipc.TinyAppIpcUtils;
import com.alipay.mobile.nebulacore.Nebula;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FavoriteIpcHelper {

    /**
     * Business key that every Message sent by sendDataToLiteProcess is tagged with.
     */
    public static final String FAVORITE_IPC_BIZ = "FAVORITE_IPC_BIZ";

    /**
     * Single handler shared by all callers of getIpcHandler; the nested class's private
     * constructor keeps other instances from being made outside FavoriteIpcHelper.
     */
    private static final FavoriteIpcHandler mHandler = new FavoriteIpcHandler();

    public static FavoriteIpcHandler getIpcHandler() {
        return mHandler;
    }

    /**
     * Does nothing when data is null or no alive-process list comes back. One timestamp is taken
     * per call and written into a copy of data, so the caller's Bundle never gains the logTag
     * entry and every process gets the same tag; e.g. with three alive processes, all three
     * handleMessage log lines show the same logTag as this send's log line.
     */
    public static void sendDataToAllLiteProcess(int what, Bundle data) {
        if (data != null) {
            List<LiteProcess> lpList = LiteProcessApi.getAllAliveProcess();
            if (lpList != null) {
                long logTag = System.currentTimeMillis();
                H5Log.d("FavoriteIpcHelper", "sendDataToAllLiteProcess..." + lpList.size() + ",logTag=" + logTag);
                Bundle newData = new Bundle(data);
                newData.putLong(FavoriteIpcHandler.ITEM_LOG_TAG, logTag);
                for (LiteProcess lp : lpList) {
                    sendDataToLiteProcess(lp, what, newData);
                }
            }
        }
    }

    /**
     * Wraps data in a pooled Message whose what is the caller's code and replies it on that
     * process's reply channel; null entries in the list are skipped.
     */
    private static void sendDataToLiteProcess(LiteProcess lp, int what, Bundle data) {
        if (lp != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.setData(data);
            IpcMsgServer.reply(lp.getReplyTo(), FAVORITE_IPC_BIZ, msg);
        }
    }

    /**
     * Receives favorite IPC messages on the main thread and dispatches them by what; it only acts
     * when running in a lite process.
     */
    static class FavoriteIpcHandler extends Handler {
        public static final String ITEM_LOG_TAG = "logTag";
        private static final String TAG = "TinyAppHandler";

        private FavoriteIpcHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // 数据说明：
                // 所有消息的数据都存放在 data 中，不使用 msg 的 obj、arg1、arg2 等字段
                Bundle data = msg.getData();
                if (data == null) {
                    H5Log.d(TAG, "handleMessage...data is null: " + msg.what);
                    return;
                }
                // Bundle.getLong yields 0 when logTag is absent, so messages not sent through
                // sendDataToAllLiteProcess log 0. The key is removed so the handlers below see
                // only business fields; a failure here is logged and handling continues.
                long logTag = 0;
                try {
                    logTag = data.getLong(ITEM_LOG_TAG);
                    data.remove(ITEM_LOG_TAG);
                } catch (Throwable e) {
                    H5Log.e(TAG, "handleMessage...e=" + e);
                }
                H5Log.d(TAG, "handleMessage...what : " + msg.what + ",logTag: " + logTag);
                // Codes other than 17 and BROADCAST_FAVORITE_TO_OTHER_LITE_PROCESS (9) are only
                // logged above.
                switch (msg.what) {
                    // internal favorite broadcast
                    case 17: {
                        handleBroadcastInternalFavourite(data);
                        break;
                    }
                    case TinyFavoriteBroadcast.BROADCAST_FAVORITE_TO_OTHER_LITE_PROCESS: {
                        handleBroadcastFavoriteToLiteProcess(data);
                        break;
                    }
                }
            }
        }

        /**
         * Passes appIds (null if the key is missing), action (default empty) and success (default
         * false) straight to TinyAppFavoriteService; if that service is not initialized the
         * message is dropped without a log line.
         */
        private void handleBroadcastFavoriteToLiteProcess(Bundle data) {
            if (data != null && TinyAppIpcUtils.isLiteProcess()) {
                try {
                    String action = H5Utils.getString(data, "action", "");
                    boolean success = H5Utils.getBoolean(data, "success", false);
                    ArrayList<String> app_ids = data.getStringArrayList("appIds");
                    if (TinyAppFavoriteService.isInitialized()) {
                        H5Log.d(TAG, "handle broadcast favorite to lite process action: " + action + " result " + success);
                        TinyAppFavoriteService.getInstance().changeFavoriteStatus(app_ids, action, success);
                    }
                } catch (Throwable e) {
                    H5Log.e(TAG, e);
                }
            }
        }

        /**
         * Copies the Bundle fields into a JSON object, using empty strings, false and 0 as
         * defaults, and delivers it to web pages on the main thread.
         */
        private void handleBroadcastInternalFavourite(Bundle data) {
            if (data != null) {
                if (TinyAppIpcUtils.isLiteProcess()) {
                    JSONObject jsonObject = null;
                    // If building the object throws, the error is logged and whatever was built,
                    // null if the constructor itself failed, is still delivered below.
                    try {
                        jsonObject = new JSONObject();
                        String action = H5Utils.getString(data, "action", "");
                        boolean success = H5Utils.getBoolean(data, "success", false);
                        ArrayList<String> app_ids = data.getStringArrayList("appIds");
                        jsonObject.put("appId", H5Utils.getString(data, "appId", ""));
                        jsonObject.put("action", action);
                        jsonObject.put("success", success);
                        jsonObject.put("appIds", app_ids);
                        jsonObject.put("bizType", H5Utils.getString(data, "bizType", ""));
                        jsonObject.put("msg", H5Utils.getString(data, "msg", ""));
                        jsonObject.put("resultCode", H5Utils.getInt(data, "resultCode", 0));
                    } catch (Throwable e) {
                        H5Log.e(TAG, e);
                    }

                    final JSONObject finalJsonObject = jsonObject;
                    H5Utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                H5Service h5Service = H5ServiceUtils.getH5Service();
                                if (h5Service != null) {
                                    H5Session topSession = h5Service.getTopSession();
                                    if (topSession != null) {
                                        Stack<H5Page> pages = topSession.getPages();
                                        if (pages != null && !pages.empty()) {
                                            // Pre-rendered pages are left out of delivery.
                                            Stack<H5Page> pagesWithout = Nebula.getSessionPagesWithOutPrerender(topSession.getPages());
                                            if (pagesWithout != null && !pagesWithout.empty()) {
                                                // Marks whether the single internalFavorite bridge
                                                // call has been made. Example: pages A (not
                                                // registered), B and C (both registered) give B the
                                                // bridge data and the event, C only the
                                                // postFavoriteNotification event, and A nothing.
                                                boolean keepAlive = false;
                                                for (H5Page p : pagesWithout) {
                                                    if (p != null) {
                                                        // A missing or non-Boolean isRegister extra counts
                                                        // as not registered.
                                                        Object isRegister = p.getExtra("isRegister");
                                                        if (isRegister instanceof Boolean && ((Boolean) isRegister).booleanValue()) {
                                                            if (!keepAlive) {
                                                                // keepAlive is set even when this page has no
                                                                // bridge, so no later page receives the bridge call
                                                                // in its place.
                                                                if (p.getBridge() != null) {
                                                                    p.getBridge().sendDataWarpToWeb("internalFavorite", finalJsonObject, null);
                                                                }
                                                                keepAlive = true;
                                                            }
                                                            p.sendEvent("postFavoriteNotification", finalJsonObject);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable ee) {
                                // A failure while walking the pages is logged and stops delivery
                                // to the remaining pages.
                                H5Log.e(TAG, ee);
                            }
                        }
                    });
                }
            }
        }
    }
}
