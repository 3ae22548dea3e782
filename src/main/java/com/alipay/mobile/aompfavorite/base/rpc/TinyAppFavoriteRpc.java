/*
 * Wraps the mini-app favorite ("keep") and pin-to-top server calls, plus a batch app-info lookup,
 * behind one method per operation. Each RPC method looks up the RpcService, gets a typed proxy,
 * sets RPC_EXCEED_TIME as the timeout on that proxy's invoke context, fills a request object and
 * calls the proxy. The add and remove methods turn a JSONArray of ids into a List<String> and
 * attach extraInfo parsed by convertStringToMapStringString. updateAllFavoriteStatusRpc gathers
 * the locally changed favorite and top flags from a list of beans into one aggregate update. The
 * query-all and aggregate calls report failures through the shared FavoriteTraceSpm, using code 40
 * when the server supplied no code.
 */
package com.alipay.mobile.aompfavorite.base.rpc;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.aompfavorite.base.rpc.api.MiniAppInfoQueryRpcService;
import com.alipay.mobile.aompfavorite.base.rpc.api.MiniAppKeepRpcService;
import com.alipay.mobile.aompfavorite.base.rpc.request.EntryStringString;
import com.alipay.mobile.aompfavorite.base.rpc.request.MapStringString;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppInfoBatchQueryRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepAggregateUpdateRpcRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepQueryRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepRpcRequestPB;
import com.alipay.mobile.aompfavorite.base.rpc.request.MiniAppKeepUpdatePB;
import com.alipay.mobile.aompfavorite.base.rpc.result.BaseRpcResultPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppInfoBatchQueryResultPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppInfoPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppKeepInfoPB;
import com.alipay.mobile.aompfavorite.base.rpc.result.MiniAppKeepQueryResultPB;
import com.alipay.mobile.aompfavorite.base.track.FavoriteTraceSpm;
import com.alipay.mobile.aompfavorite.common.FavoriteQueryAllAction;
import com.alipay.mobile.aompfavorite.common.TinyAppFavoriteAction;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteInfo;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.config.TinyAppConfig;

import java.util.ArrayList;
import java.util.List;

public class TinyAppFavoriteRpc {
    private static final String TAG = "TinyAppFavoriteRpc";
    /**
     * Passed to setTimeout on each proxy's invoke context before every call in this class.
     */
    private int RPC_EXCEED_TIME = 3000;
    /**
     * Built once per instance, with the switch read from TinyAppConfig at construction time. Only
     * getAllFavoriteTinyAppsRpc and updateAllFavoriteStatusRpc report through it.
     */
    private FavoriteTraceSpm mSpm = new FavoriteTraceSpm(TinyAppConfig.getInstance().getFavoriteSPMSwitch());

    /**
     * Sends a single appId to isKeep. A null result is only logged and an exception is swallowed;
     * both reach the caller as null, and no error is traced.
     */
    public MiniAppKeepQueryResultPB queryIsFavoriteRpc(String appId) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepQueryRequestPB requestPB = new MiniAppKeepQueryRequestPB();
        // The timeout is set on the proxy's context before the call is made, so it applies to this
        // request.
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        requestPB.appId = appId;
        MiniAppKeepQueryResultPB resultPB;
        try {
            resultPB = rpcProxy.isKeep(requestPB);
            if (resultPB == null) {
                H5Log.d(TAG, "query is favorite ... resultPB is null");
            }
        } catch (Exception e) {
            resultPB = null;
        }
        return resultPB;
    }

    /**
     * Returns the server result even when its success flag is false, so callers must check success
     * themselves. A null result or an exception is traced as code 40 and returned as null. A
     * server-side failure is traced with the server's own code and message.
     */
    public MiniAppKeepQueryResultPB getAllFavoriteTinyAppsRpc(FavoriteQueryAllAction queryAction) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepQueryRequestPB requestPB = new MiniAppKeepQueryRequestPB();
        // The action string is parsed like any extraInfo text; an empty action leaves extraInfo
        // null.
        requestPB.extraInfo = convertStringToMapStringString(queryAction.getAction());
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        MiniAppKeepQueryResultPB resultPB;
        try {
            resultPB = rpcProxy.queryKeep(requestPB);
            if (resultPB == null) {
                H5Log.d(TAG, "get all keep all ...resultPB is null");
                mSpm.favouriteRPCError(H5Utils.getContext(), "queryAll", 40, null);
            } else if (!resultPB.success) {
                mSpm.favouriteRPCError(H5Utils.getContext(), "queryAll", resultPB.code, resultPB.resultMsg);
            }
        } catch (Exception e) {
            H5Log.d("get All Favorite App info Failed:" + e);
            mSpm.favouriteRPCError(H5Utils.getContext(), "queryAll", 40, null);
            resultPB = null;
        }
        return resultPB;
    }

    /**
     * Asks the server to unpin the given apps through cancelTop. Returns the raw result, null
     * included, or null if the call throws.
     */
    public BaseRpcResultPB removeTinyAppTopRpc(JSONArray appIds, String userId, String bizType, String extraInfo) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepRpcRequestPB requestPB = new MiniAppKeepRpcRequestPB();
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        List<String> appIdsList = new ArrayList<>();
        // This copy runs outside the try, so a null appIds array or a non-String element throws
        // straight to the caller instead of yielding null.
        for (int i = 0; i < appIds.size(); i++) {
            appIdsList.add((String) appIds.get(i));
        }
        requestPB.appIds = appIdsList;
        requestPB.bizType = bizType;
        requestPB.extraInfo = convertStringToMapStringString(extraInfo);
        BaseRpcResultPB resultPB;
        try {
            resultPB = rpcProxy.cancelTop(requestPB);
            H5Log.d(TAG, "remove top favorite result rpc");
        } catch (Exception e) {
            H5Log.d(TAG, "remove favorite top rpc failed" + e);
            resultPB = null;
        }
        return resultPB;
    }

    /**
     * Same request shape as removeTinyAppTopRpc, but calls addTop to pin the apps. A null result
     * is logged with the ids and returned as null.
     */
    public BaseRpcResultPB addTinyAppTopRpc(JSONArray appIds, String userId, String bizType, String extraInfo) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepRpcRequestPB requestPB = new MiniAppKeepRpcRequestPB();
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        List<String> appIdsList = new ArrayList<>();
        for (int i = 0; i < appIds.size(); i++) {
            appIdsList.add((String) appIds.get(i));
        }
        requestPB.appIds = appIdsList;
        requestPB.bizType = bizType;
        requestPB.extraInfo = convertStringToMapStringString(extraInfo);
        BaseRpcResultPB resultPB;
        try {
            resultPB = rpcProxy.addTop(requestPB);
            H5Log.d(TAG, "add top favorite result rpc");
            if (resultPB == null) {
                H5Log.d(TAG, "add app top...resultPB is null:" + appIds);
            }
        } catch (Exception e) {
            H5Log.d(TAG, "add favorite top rpc failed" + e);
            resultPB = null;
        }
        return resultPB;
    }

    /**
     * Same request shape as the top methods, but calls cancelKeep to remove the apps from
     * favorites. A null result or exception is only logged, not traced.
     */
    public BaseRpcResultPB removeFavoriteRpc(JSONArray appIds, String userId, String bizType, String extraInfo) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepRpcRequestPB requestPB = new MiniAppKeepRpcRequestPB();
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        List<String> appIdsList = new ArrayList<String>();
        for (int i = 0; i < appIds.size(); i++) {
            appIdsList.add((String) appIds.get(i));
        }
        requestPB.appIds = appIdsList;
        requestPB.bizType = bizType;
        requestPB.extraInfo = convertStringToMapStringString(extraInfo);
        BaseRpcResultPB resultPB;
        try {
            resultPB = rpcProxy.cancelKeep(requestPB);
            H5Log.d(TAG, "cancel favorite result rpc");
            if (resultPB == null) {
                H5Log.d(TAG, "cancelKeepFavorite...resultPB is null:" + appIdsList);
            }
        } catch (Exception e) {
            H5Log.d(TAG, "remove favorite rpc failed" + e);
            resultPB = null;
        }
        return resultPB;
    }

    /**
     * Same request shape, calling addKeep to favorite the apps; failures are logged and returned
     * as null.
     */
    public BaseRpcResultPB addFavoriteRpc(JSONArray appIds, String userId, String bizType, String extraInfo) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepRpcRequestPB requestPB = new MiniAppKeepRpcRequestPB();
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        List<String> appIdsList = new ArrayList<>();
        for (int i = 0; i < appIds.size(); i++) {
            appIdsList.add((String) appIds.get(i));
        }
        requestPB.appIds = appIdsList;
        requestPB.bizType = bizType;
        requestPB.extraInfo = convertStringToMapStringString(extraInfo);
        BaseRpcResultPB resultPB;
        try {
            resultPB = rpcProxy.addKeep(requestPB);
            H5Log.d(TAG, "add favorite result rpc");
            if (resultPB == null) {
                H5Log.d(TAG, "add2Favorite...resultPB is null: " + appIds);
                resultPB = null;
            }
        } catch (Exception e) {
            H5Log.d(TAG, "add favorite rpc failed" + e);
            resultPB = null;
        }
        return resultPB;
    }

    /**
     * Batch-queries app details for the given ids. Returns miniAppInfoList only when the result
     * reports success. It returns null for a null result, a false flag or any exception.
     */
    public List<MiniAppInfoPB> getAppInfosFromServer(List<String> appIds) {
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppInfoQueryRpcService rpcProxy = rpcService.getRpcProxy(MiniAppInfoQueryRpcService.class);
        MiniAppInfoBatchQueryRequestPB requestPB = new MiniAppInfoBatchQueryRequestPB();
        requestPB.appIds = appIds;
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        List<MiniAppInfoPB> miniFavoriteApps;
        try {
            MiniAppInfoBatchQueryResultPB resultPB = rpcProxy.batchQueryMiniAppInfo(requestPB);
            if (resultPB == null) {
                H5Log.d(TAG, "request app info failed~");
                miniFavoriteApps = null;
                return miniFavoriteApps;
            }
            // success is a boxed Boolean; if it is null, booleanValue() throws, the catch below
            // handles it, and the method returns null.
            if (resultPB.success.booleanValue()) {
                miniFavoriteApps = resultPB.miniAppInfoList;
            } else {
                miniFavoriteApps = null;
            }
        } catch (Exception e) {
            miniFavoriteApps = null;
            H5Log.d(TAG, "add favorite top rpc failed" + e);
        }
        return miniFavoriteApps;
    }

    /**
     * Turns each non-null bean into zero, one or two update entries. Example: a bean with
     * is_favorite_local=true, is_favorite=false, is_top_local=true and is_top=true adds
     * CANCEL_KEEP and then ADD_TOP for the same appId. Beans with neither local flag add nothing.
     * Returns true only when the server result reports success.
     */
    public boolean updateAllFavoriteStatusRpc(List<TinyAppFavoriteBean> lists) {
        List<MiniAppKeepUpdatePB> updateList = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            TinyAppFavoriteBean tinyAppFavoriteBean = lists.get(i);
            if (tinyAppFavoriteBean != null) {
                MiniAppKeepUpdatePB updatePB;
                // The local flag marks a pending change; the matching value flag then picks the
                // direction, add or cancel.
                if (tinyAppFavoriteBean.isIs_favorite_local()) {
                    updatePB = new MiniAppKeepUpdatePB();
                    updatePB.appId = tinyAppFavoriteBean.getApp_id();
                    updatePB.bizType = tinyAppFavoriteBean.getBizType();
                    updatePB.extraInfo = convertStringToMapStringString(tinyAppFavoriteBean.getExtraInfo());
                    if (tinyAppFavoriteBean.isIs_favorite()) {
                        updatePB.action = TinyAppFavoriteAction.ADD_KEEP.getAction();
                    } else {
                        updatePB.action = TinyAppFavoriteAction.CANCEL_KEEP.getAction();
                    }
                    updateList.add(updatePB);
                }

                if (tinyAppFavoriteBean.isIs_top_local()) {
                    updatePB = new MiniAppKeepUpdatePB();
                    updatePB.appId = tinyAppFavoriteBean.getApp_id();
                    updatePB.bizType = tinyAppFavoriteBean.getBizType();
                    // Each entry parses the bean's extraInfo separately, so both entries for one
                    // bean carry equal but separate maps.
                    updatePB.extraInfo = convertStringToMapStringString(tinyAppFavoriteBean.getExtraInfo());
                    if (tinyAppFavoriteBean.isIs_top()) {
                        updatePB.action = TinyAppFavoriteAction.ADD_TOP.getAction();
                    } else {
                        updatePB.action = TinyAppFavoriteAction.CANCEL_TOP.getAction();
                    }
                    updateList.add(updatePB);
                }
            }
        }
        // The aggregate call is sent even when no bean had a pending change and updateList is
        // empty.
        RpcService rpcService = (RpcService) H5Utils.findServiceByInterface(RpcService.class.getName());
        MiniAppKeepRpcService rpcProxy = rpcService.getRpcProxy(MiniAppKeepRpcService.class);
        MiniAppKeepAggregateUpdateRpcRequestPB requestPB = new MiniAppKeepAggregateUpdateRpcRequestPB();
        requestPB.updateList = updateList;
        boolean success = false;
        rpcService.getRpcInvokeContext(rpcProxy).setTimeout(RPC_EXCEED_TIME);
        try {
            BaseRpcResultPB baseRpcResultPB = rpcProxy.aggregateKeepUpdateOperation(requestPB);
            if (baseRpcResultPB == null) {
                // A null result leaves success false and is traced with the fallback code 40.
                mSpm.favouriteRPCError(H5Utils.getContext(), "aggregate", 40, null);
            } else {
                if (!baseRpcResultPB.success) {
                    mSpm.favouriteRPCError(H5Utils.getContext(), "aggregate", baseRpcResultPB.code, baseRpcResultPB.resultMsg);
                }
                // The server's flag is returned as given, even after a failure has been traced.
                success = baseRpcResultPB.success;
            }
        } catch (Exception e) {
            mSpm.favouriteRPCError(H5Utils.getContext(), "aggregate", 40, null);
        }
        return success;
    }

    /**
     * Copies appId, name, iconUrl and isTop into a new TinyAppFavoriteInfo; other fields of the PB
     * are not carried over. A null app throws.
     */
    public static TinyAppFavoriteInfo convertToAppInfo(MiniAppKeepInfoPB app) {
        TinyAppFavoriteInfo info = new TinyAppFavoriteInfo();
        info.setAppId(app.appId);
        info.setName(app.name);
        info.setIconUrl(app.iconUrl);
        info.setTop(app.isTop);
        return info;
    }

    /**
     * Parses brace-wrapped key:value text into a MapStringString, or returns null for empty input
     * or a parse failure. Example: "{a:1,b:2}" gives entries a=1 and b=2. Text is not trimmed, so
     * "{a:1, b:2}" gives the key " b". Without a "}", substring gets an end of -1 and throws,
     * which yields null. "{}" gives a map with no entries, not null.
     */
    private MapStringString convertStringToMapStringString(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return null;
        }
        try {
            // Takes the text between the braces and splits it into key:value pairs
            extraInfo = extraInfo.substring(extraInfo.indexOf("{") + 1, extraInfo.indexOf("}"));
            String[] array = extraInfo.split(",");
            MapStringString map = new MapStringString();
            List<EntryStringString> lists = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                String[] itemArray = array[i].split(":");
                // split never yields null elements, so the length check decides. A pair whose
                // value contains a colon, such as "u:x:y", splits into three parts and is dropped.
                // "k:" splits to one part and is dropped as well.
                if (itemArray.length == 2 && (itemArray[0] != null && itemArray[1] != null)) {
                    EntryStringString entry = new EntryStringString();
                    entry.key = itemArray[0];
                    entry.value = itemArray[1];
                    lists.add(entry);
                }
            }
            map.entries = lists;
            return map;
        } catch (Exception e) {
            H5Log.d("parse extraInfo failed:" + e);
            return null;
        }
    }
}
