package com.alipay.apmobilesecuritysdk.sensors.data;

/**
 * Numbers pages for sensor collection. A page is named by its class name or, for launcher tabs, by
 * its tab id; "" and "-" (no page) have code 0, which never starts collection and stops a running
 * one. Every other name has a fixed code in 1..65535 made from the name.
 */
public class PageName {

    /** The page's code, 0 for no page. */
    public static int getPageCode(String pageName) {
        if (pageName == null || pageName.trim().isEmpty() || "-".equals(pageName)) {
            return 0;
        }
        int code = pageName.hashCode() & 0xFFFF;
        return code == 0 ? 1 : code;
    }

    /** The id a collection segment of the page is tagged with: its code. */
    public static int getPageId(String pageName) {
        return getPageCode(pageName);
    }
}
