/*
 * Builds and sends SPM exposure logs for favorite RPC errors and for how the local favorite cache
 * is used, all through TinyAppLoggerUtils.markSpmExpose. Each public method does nothing unless
 * the flag given to the constructor is true. FavouriteLocalStorageUsageScene turns a cache time
 * and a query action into a short scene code. The data check also flattens the local and server
 * favorite lists into "top&other" strings of app IDs, so the two can be compared in one log entry.
 */
package com.alipay.mobile.aompfavorite.base.track;

import android.content.Context;

import com.alipay.mobile.aompfavorite.common.FavoriteQueryAllAction;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteBean;
import com.alipay.mobile.aompfavorite.model.TinyAppFavoriteInfo;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.nebulaappproxy.utils.TinyAppLoggerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteTraceSpm {
    /**
     * Set only by the constructor. It gates every report below.
     */
    private boolean isUseFavoriteSPM = false;

    public FavoriteTraceSpm(boolean isUseFavoriteSPM) {
        this.isUseFavoriteSPM = isUseFavoriteSPM;
    }

    /**
     * Null inputs become placeholders so each map value is non-null: action and errorMsg fall back
     * to "unknown", and error falls back to "0".
     */
    public void favouriteRPCError(Context context, String action, Integer errorCode, String errorMessage) {
        if(isUseFavoriteSPM) {
            Map<String, String> data = new HashMap<>();
            data.put("action", action == null ? "unknown" : action);
            data.put("error", errorCode == null ? "0" : errorCode.toString());
            data.put("errorMsg", errorMessage == null ? "unknown" : errorMessage);

            TinyAppLoggerUtils.markSpmExpose(context, "a192.b9397.c22766.d42167", data);
        }
    }

    /**
     * A null scene is dropped silently even when logging is on.
     */
    public void favouriteLocalStorageSceneCheck(Context context, String scene) {
        if(isUseFavoriteSPM && scene != null) {
            TinyAppLoggerUtils.markSpmExpose(context, "a192.b9397.c22766.d42169", "scene", scene);
        }
    }

    /**
     * The computed scene is never null, since it starts as "unknown", so when enabled this
     * overload always reaches the String version.
     */
    public void favouriteLocalStorageSceneCheck(Context context, TinyAppFavoriteService.CacheTime cacheTime, FavoriteQueryAllAction action) {
        if(isUseFavoriteSPM) {
            favouriteLocalStorageSceneCheck(context, FavoriteTraceSpm.FavouriteLocalStorageUsageScene.CheckFavouriteLocalStorageUsageScene(cacheTime, action));
        }
    }

    /**
     * Logs the scene together with both flattened lists. A null or empty list becomes an empty
     * string for its key.
     */
    public void favouriteLocalStorageDataCheck(Context context, List<TinyAppFavoriteBean> localData, List<TinyAppFavoriteInfo> serverData, TinyAppFavoriteService.CacheTime cacheTime, FavoriteQueryAllAction action) {
        if(isUseFavoriteSPM) {
            String scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.CheckFavouriteLocalStorageUsageScene(cacheTime, action);

            Map<String, String> argus = new HashMap<>();

            argus.put("scene", scene);
            argus.put("server", convertFavoriteInfoToString(serverData));
            argus.put("local", convertFavoriteBeanToString(localData));

            TinyAppLoggerUtils.markSpmExpose(context, "a192.b9397.c22766.d42168", argus);
        }
    }

    /**
     * Flattens local beans to "top&other". Entries flagged as local favorite or local top are left
     * out. Example: [A top, B, C top, D] with no local flags splits into top [A, C] and other [B,
     * D], which are reversed to [C, A] and [D, B], giving "C,A&D,B". A group with nothing left
     * leaves its side empty, as in "&D,B", or just "&".
     */
    private String convertFavoriteBeanToString(List<TinyAppFavoriteBean> favoriteBeans) {
        if(favoriteBeans != null && favoriteBeans.size()!=0)     {
            List<TinyAppFavoriteBean> favoriteBeansTop = new ArrayList<TinyAppFavoriteBean>();
            List<TinyAppFavoriteBean> favoriteBeansUnTop = new ArrayList<TinyAppFavoriteBean>();
            TinyAppFavoriteBean favoriteBeanTemp;
            for (int i = 0; i < favoriteBeans.size(); i++) {
                favoriteBeanTemp = favoriteBeans.get(i);
                if (favoriteBeanTemp.isIs_top()){
                    favoriteBeansTop.add(favoriteBeanTemp);
                }else {
                    favoriteBeansUnTop.add(favoriteBeanTemp);
                }
            }
            // Each group is reversed on its own, so top IDs still come before the "&" wherever
            // they stood in the input.
            Collections.reverse(favoriteBeansUnTop);
            Collections.reverse(favoriteBeansTop);
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < favoriteBeansTop.size(); i++) {
                favoriteBeanTemp = favoriteBeansTop.get(i);
                if(favoriteBeanTemp != null && !favoriteBeanTemp.isIs_favorite_local() && !favoriteBeanTemp.isIs_top_local()){
                    if (s.length() > 0){
                        s.append(",");
                    }
                    s.append(favoriteBeanTemp.getApp_id());
                }
            }
            s.append("&");
            // The comma check for the other section measures from here, so the first ID after "&"
            // gets no leading comma even when top IDs were written.
            int unTopStart = s.length();
            for (int i = 0; i < favoriteBeansUnTop.size(); i++) {
                favoriteBeanTemp = favoriteBeansUnTop.get(i);
                if(favoriteBeanTemp != null && !favoriteBeanTemp.isIs_favorite_local() && !favoriteBeanTemp.isIs_top_local()){
                    if (s.length() > unTopStart){
                        s.append(",");
                    }
                    s.append(favoriteBeanTemp.getApp_id());
                }
            }
            return s.toString();
        }
        return "";
    }

    /**
     * Uses the same "top&other" format as the local list, but keeps input order and drops null
     * entries. Example: [A top, B, C top] gives "A,C&B". With no top entries the result starts
     * with "&", as in "&B".
     */
    private String convertFavoriteInfoToString(List<TinyAppFavoriteInfo> favoriteInfos) {
        if(favoriteInfos != null && favoriteInfos.size()!=0)     {
            StringBuffer s = new StringBuffer();
            List<TinyAppFavoriteInfo> favoriteInfosTop  = new ArrayList<TinyAppFavoriteInfo>();
            List<TinyAppFavoriteInfo> favoriteInfosUnTop  = new ArrayList<TinyAppFavoriteInfo>();
            TinyAppFavoriteInfo favoriteInfoTemp;
            for (int i = 0; i < favoriteInfos.size(); i++) {
                favoriteInfoTemp = favoriteInfos.get(i);
                if (favoriteInfoTemp != null){
                    if (favoriteInfoTemp.isTop()){
                        favoriteInfosTop.add(favoriteInfoTemp);
                    }else {
                        favoriteInfosUnTop.add(favoriteInfoTemp);
                    }
                }
            }
            for (int i = 0; i < favoriteInfosTop.size(); i++) {
                favoriteInfoTemp = favoriteInfosTop.get(i);
                s.append(favoriteInfoTemp.getAppId());
                // Commas go by index, which works here because null entries were already dropped
                // during the split.
                if (i < favoriteInfosTop.size() -1){
                    s.append(",");
                }
            }
            s.append("&");
            for (int i = 0; i < favoriteInfosUnTop.size(); i++) {
                favoriteInfoTemp = favoriteInfosUnTop.get(i);
                s.append(favoriteInfoTemp.getAppId());
                if (i < favoriteInfosUnTop.size() -1){
                    s.append(",");
                }
            }
            return s.toString();
        }
        return "";
    }

    /**
     * Two-letter codes for the favorite RPC kinds: query all, add or remove favorite, add or
     * remove top, and query single.
     */
    static class FavouriteRPCShorty {
        static final String QUERY_ALL = "qa";
        static final String ADD_FAVOURITE = "af";
        static final String ADD_TOP = "at";
        static final String REMOVE_FAVOURITE = "rf";
        static final String REMOVE_TOP = "rt";
        static final String QUERY_SINGLE = "qs";
    }

    /**
     * Scene codes sent in the "scene" field. The a5.x codes refine the write case a5 by the action
     * that caused the write.
     */
    public static class FavouriteLocalStorageUsageScene {
        public static final String USE_LOCAL_STORAGE_QUERY_ALL = "a0";        //使用 Local Storage
        public static final String USE_LOCAL_STORAGE_QUERY_SINGLE = "b0";     //使用 Local Storage
        static final String LOCAL_STORAGE_EXPIRED = "a1";                      //Local Storage 已过期
        static final String CREATE_LOCAL_STORAGE = "a2";                       //创建 Local Storage
        static final String PRE_CREATE_LOCAL_STORAGE = "a3";                   //提前创建 Local Storage
        static final String RPC_TO_LOCAL_STORAGE = "a4";                       //RPC 数据存入 Local Storage
        static final String FAVOURITE_WRITE = "a5";                            //写入缓存
        static final String FAVOURITE_ADD = "a5.1";                            //加入收藏
        static final String FAVOURITE_REMOVE = "a5.2";                         //移除收藏
        static final String FAVOURITE_ADD_TO_TOP = "a5.3";                     //设置置顶
        static final String FAVOURITE_REMOVE_FROM_TOP = "a5.4";                //取消置顶
        static final String FAVOURITE_SYNC = "a6";                             //同步消息触发更新

        /**
         * QUERY_CACHE gives a2 for INIT and a1 otherwise. IGNORE always gives a3. FORCE gives a4
         * for QUERY_ALL and a6 for SYNC, but stays "unknown" for any other action. WRITE_CACHE
         * starts at a5 and narrows to a5.1 through a5.4 for add, remove, top and untop. cacheTime
         * must not be null, because switching on a null enum throws NullPointerException.
         */
        static String CheckFavouriteLocalStorageUsageScene(TinyAppFavoriteService.CacheTime cacheTime, FavoriteQueryAllAction action) {
            String scene = "unknown";

            switch(cacheTime) {
                case QUERY_CACHE:
                    if(action == FavoriteQueryAllAction.INIT) {
                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.CREATE_LOCAL_STORAGE;
                    } else {
                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.LOCAL_STORAGE_EXPIRED;
                    }
                    break;
                case IGNORE:
                    scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.PRE_CREATE_LOCAL_STORAGE;
                    break;
                case FORCE:
                    if(action == FavoriteQueryAllAction.QUERY_ALL) {
                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.RPC_TO_LOCAL_STORAGE;
                    }
                    else if(action == FavoriteQueryAllAction.SYNC) {
                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.FAVOURITE_SYNC;
                    }
                    break;
                case WRITE_CACHE:
                    scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.FAVOURITE_WRITE;

                    if(action == FavoriteQueryAllAction.ADD_TO_FAVOURITE) {
                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.FAVOURITE_ADD;
                    } else if(action == FavoriteQueryAllAction.REMOVE_FROM_FAVOURITE) {

                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.FAVOURITE_REMOVE;
                    } else if(action == FavoriteQueryAllAction.TOP_TO_FAVOURITE) {
                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.FAVOURITE_ADD_TO_TOP;
                    } else if(action == FavoriteQueryAllAction.REMOVE_TOP_FROM_FAVOURITE) {

                        scene = FavoriteTraceSpm.FavouriteLocalStorageUsageScene.FAVOURITE_REMOVE_FROM_TOP;
                    }
                    break;
                default:
                    break;
            }

            return scene;
        }
    }
}
