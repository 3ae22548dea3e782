/* Stand-in for the vivo push SDK: a notification message. */
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

/** A notification of the vivo channel: title, where a tap leads (skip type and content), extras. */
public class UPSNotificationMessage {
    private String title;
    private int skipType;
    private String skipContent;
    private Map<String, String> params = new HashMap<>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getSkipType() { return skipType; }
    public void setSkipType(int skipType) { this.skipType = skipType; }
    public String getSkipContent() { return skipContent; }
    public void setSkipContent(String skipContent) { this.skipContent = skipContent; }
    public Map<String, String> getParams() { return params; }
    public void setParams(Map<String, String> params) { this.params = params; }
}
