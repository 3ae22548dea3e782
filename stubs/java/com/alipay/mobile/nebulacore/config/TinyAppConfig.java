/* Stand-in for the H5 container (Nebula core): mini-app switches, read from the host's config provider. */
package com.alipay.mobile.nebulacore.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Mini-app favorites settings. Each is read from {@link H5ConfigProvider} under the key named
 * here, with the default given when the host sets none: ta_favorite_use_rpc (false),
 * ta_favorite_query_emergency (false), ta_favorite_max_size (50), ta_favorite_spm (false),
 * ta_favorite_menu_blacklist (JSON list, none), ta_favorite_bar_show ({whitelist, blacklist}, none),
 * ta_favorite_alert_whitelist (JSON list, none), ta_favorite_sync_time (seconds, 300),
 * ta_favorite_query_cache_time (seconds, 300), ta_favorite_tip_max_count (3),
 * ta_favorite_tip_atest (JSON list of app ids or "all", none). Content checks of mini-app pages:
 * ta_edge_enable (false), ta_edge_rate (share 0..1 of pages sampled, 0).
 */
public final class TinyAppConfig {
    private static final TinyAppConfig INSTANCE = new TinyAppConfig();

    public static TinyAppConfig getInstance() {
        return INSTANCE;
    }

    private static String get(String key) {
        H5ConfigProvider provider = H5Utils.getProvider(H5ConfigProvider.class.getName());
        return provider == null ? null : provider.getConfig(key);
    }

    private static boolean bool(String key, boolean def) {
        String v = get(key);
        return TextUtils.isEmpty(v) ? def : "true".equalsIgnoreCase(v.trim());
    }

    private static int integer(String key, int def) {
        try {
            String v = get(key);
            return TextUtils.isEmpty(v) ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The JSON list under key; a missing or malformed list counts as none. */
    private static List<String> list(String key) {
        List<String> result = new ArrayList<>();
        JSONArray array = H5Utils.parseArray(get(key));
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                result.add(array.getString(i));
            }
        }
        return result;
    }

    public boolean getFavoriteUseRpc() {
        return bool("ta_favorite_use_rpc", false);
    }

    public boolean getQueryEmergency() {
        return bool("ta_favorite_query_emergency", false);
    }

    public int getMaxAddFavoriteSize() {
        return integer("ta_favorite_max_size", 50);
    }

    public boolean getFavoriteSPMSwitch() {
        return bool("ta_favorite_spm", false);
    }

    public List<String> getFavoriteMenuBlacklist() {
        return list("ta_favorite_menu_blacklist");
    }

    public JSONObject getBarIsShowFavoriteAppIds() {
        return H5Utils.parseObject(get("ta_favorite_bar_show"));
    }

    public List<String> getAddFavoriteAlertWhiteList() {
        return list("ta_favorite_alert_whitelist");
    }

    public int getFavoriteSynchronisedTime() {
        return integer("ta_favorite_sync_time", 300);
    }

    public int getQueryAllFavoriteCacheTime() {
        return integer("ta_favorite_query_cache_time", 300);
    }

    public int getMaxFavoriteTipMaxCount() {
        return integer("ta_favorite_tip_max_count", 3);
    }

    public boolean isTinyFavoriteTipATest(String appId) {
        List<String> apps = list("ta_favorite_tip_atest");
        return apps.contains("all") || (appId != null && apps.contains(appId));
    }

    public boolean isEdgeEnable() {
        return bool("ta_edge_enable", false);
    }

    /** The share (0..1) of the app's responses checked for content risk. */
    public double getEdgeRate(String appId) {
        try {
            String v = get("ta_edge_rate");
            return TextUtils.isEmpty(v) ? 0d : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
