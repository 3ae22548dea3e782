/* Stand-in for the H5 container (Nebula): native-to-page events of one page. */
package com.alipay.mobile.nebula.container;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps every event sent to the page ({"action": name, "data": data}) and fires it in the page
 * as a DOM CustomEvent of that name. The page never answers, so callbacks are not called.
 */
public class H5BridgeImpl implements H5Bridge {
    private final H5PageImpl page;
    private final List<JSONObject> sentToWeb = new CopyOnWriteArrayList<>();

    public H5BridgeImpl(H5PageImpl page) {
        this.page = page;
    }

    @Override
    public void sendDataWarpToWeb(String action, JSONObject data, H5CallBack callback) {
        JSONObject record = new JSONObject();
        record.put("action", action);
        record.put("data", data);
        sentToWeb.add(record);
        page.runScript("document.dispatchEvent(new CustomEvent(" + JSON.toJSONString(action)
                + ",{detail:" + (data != null ? data.toJSONString() : "{}") + "}))");
    }

    /** Events sent to the page so far, oldest first, each {"action": ..., "data": ...}. */
    public List<JSONObject> getSentToWeb() {
        return new ArrayList<>(sentToWeb);
    }
}
