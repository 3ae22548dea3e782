package com.alipay.pushsdk.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message read from its JSON payload: {"title", "content", "url", "params"}; params is kept
 * as JSON text. Missing keys are null.
 */
public class BDataBean {
    private String title;
    private String content;
    private String url;
    private String params;

    /** The message in this JSON text; an empty bean (never null) when it is not a JSON object. */
    public static BDataBean create(String json) {
        BDataBean bean = new BDataBean();
        if (json == null) {
            return bean;
        }
        try {
            JSONObject object = new JSONObject(json);
            bean.title = object.isNull("title") ? null : object.optString("title");
            bean.content = object.isNull("content") ? null : object.optString("content");
            bean.url = object.isNull("url") ? null : object.optString("url");
            bean.params = object.isNull("params") ? null : String.valueOf(object.opt("params"));
        } catch (JSONException ignored) {
            // not a JSON object: an empty message
        }
        return bean;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The custom data, as JSON text. */
    public String getParams() {
        return params;
    }
}
