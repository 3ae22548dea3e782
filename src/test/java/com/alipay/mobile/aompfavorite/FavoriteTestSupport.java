package com.alipay.mobile.aompfavorite;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.aompfavorite.service.TinyAppFavoriteService;
import com.alipay.mobile.framework.service.common.impl.RpcGateway;
import com.alipay.mobile.nebula.container.H5Container;
import com.alipay.mobile.nebula.container.H5ContainerActivity;
import com.alipay.mobile.nebula.container.H5PageImpl;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.Device;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** Shared set-up of the favorites tests: a signed-in user, gateway replies, switches and an H5 page. */
final class FavoriteTestSupport {
    static final String KEEP = "alipay.openservice.miniapp.keep.";
    static final String INFO_QUERY = "alipay.openservice.miniapp.info.batchQuery";

    static final Map<String, String> CONFIG = new HashMap<>();

    private FavoriteTestSupport() {
    }

    /** Signs in userId as the app reports it to mPaaS (null: signed out) and sets the switches read by TinyAppConfig. */
    static void signIn(String userId) {
        MPLogger.setUserId(userId);
        CONFIG.clear();
        H5Utils.setProvider(H5ConfigProvider.class.getName(), new H5ConfigProvider() {
            @Override
            public String getConfig(String key) {
                return CONFIG.get(key);
            }
        });
    }

    /** Writes gateway replies (operation type to JSON body) to a file and points the gateway at it. */
    static void gateway(File dir, String json) throws Exception {
        File data = new File(dir, "gateway.json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(RpcGateway.DATA_PROPERTY, data.getAbsolutePath());
    }

    /** The gateway replies that answer queryKeep with these favorites (a JSON array). */
    static String queryKeep(String favorites) {
        return "{\"" + KEEP + "queryKeep\": {\"success\":true,\"code\":0,\"keepMiniAppInfoResultList\":"
                + favorites + "}}";
    }

    /**
     * Signs in userId, serves these gateway replies and opens the app; a favorites service left by an earlier test
     * is dropped (as on a log-in), so the next one is built for this user. Returns the device.
     */
    static Device start(File dir, String userId, String replies) throws Exception {
        signIn(userId);
        gateway(dir, replies);
        Device device = new Device().launch(null);
        if (TinyAppFavoriteService.isInitialized()) {
            TinyAppFavoriteService.getInstance().logAction();
        }
        return device;
    }

    static String ok() {
        return "{\"success\":true,\"resultCode\":\"SUCCESS\",\"resultMsg\":\"ok\",\"code\":0}";
    }

    /** Opens an H5 page of mini app appId, as the container does, and returns it. */
    static H5PageImpl openPage(Device device, String appId) {
        Bundle params = new Bundle();
        params.putString("appId", appId);
        H5Container.startUrl("https://render.example.com/p/" + appId + "/index.html", params);
        device.pump(5);
        Activity top = device.top();
        return ((H5ContainerActivity) top).getPage();
    }

    static int codeOf(JSONObject result) {
        return result.containsKey("error") ? result.getIntValue("error") : result.getIntValue("resultCode");
    }
}
