/*
 * Derives small integer codes from the gateway URL reported by the framework's DefaultConfig,
 * matching fixed substrings in a set order. getHostType and getHostFlag look at the URL only in
 * debuggable builds and otherwise report 0. getGatewayMode and getGatewayUrl read it in any build.
 * A new DefaultConfig is created on each call, so each result follows the current URL.
 */
package com.alipay.apmobilesecuritysdk.tool.config;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.tool.AppTool;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.mobile.framework.service.common.impl.DefaultConfig;

public class OnlineHostConfig {

    private static OnlineHostConfig instance = new OnlineHostConfig();

    public static OnlineHostConfig getInstance() {
        return instance;
    }

    /**
     * The first matching substring wins. For example, a URL containing "mobilegwpre." gives 2 and
     * one containing "mobilegw.stable." gives 1, while a blank or unmatched URL gives 0.
     */
    public static int getHostType(Context context) {
        int hostType = 0;
        String url = new DefaultConfig().getUrl();
        if (AppTool.isDebuggable(context)) {
            if (StringTool.isNotBlank(url)) {
                if (url.contains("mobilegw.aaa.")) {
                    hostType = 4;
                } else if (url.contains("mobilegw-1-64.test.")) {
                    hostType = 3;
                } else if (url.contains("mobilegwpre.")) {
                    hostType = 2;
                } else if (url.contains("mobilegw.stable.")) {
                    hostType = 1;
                }
            }
        }
        return hostType;
    }

    /**
     * Not gated on debuggability. A URL containing "mobilegw.test." gives 1 here, although
     * getHostType has no branch for it and returns 0.
     */
    public static int getGatewayMode() {
        int mode = 0;
        String url = new DefaultConfig().getUrl();
        if (StringTool.isNotBlank(url)) {
            if (url.contains("mobilegw.aaa.") || url.contains("mobilegw-1-64.test.")
                || url.contains("mobilegw.test.")) {
                mode = 1;
            } else if (url.contains("mobilegwpre.")) {
                mode = 0;
            } else if (url.contains("mobilegw.stable.")) {
                mode = 1;
            }
        }
        return mode;
    }

    public static String getGatewayUrl() {
        String url = new DefaultConfig().getUrl();
        if (StringTool.isNotBlank(url)) {
            return url;
        } else {
            return "";
        }
    }

    /**
     * Returns 1 only in a debuggable build whose host type is 1, 3 or 4. Types 0 and 2 give 0.
     */
    public static int getHostFlag(Context context) {
        int hostFlag = 0;
        if (AppTool.isDebuggable(context)) {
            int hostType = getHostType(context);
            if (hostType == 0 || hostType == 2) {
                hostFlag = 0;
            } else {
                hostFlag = 1;
            }
        }
        return hostFlag;
    }
}
