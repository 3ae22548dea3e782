/*
 * Holds SPM tracking ids and forwards click and exposure events to SpmTracker under the fixed biz
 * code "snailapp". Ids are built by string concatenation in nested interfaces. The page id is
 * appCode plus the b segment, the block id adds the c segment, and the element id adds the d
 * segment. For example, b25136.c63121.d130009 evaluates to "a2098.b25136.c63121.d130009". appCode
 * is not final, so these interface fields are not compile-time constants; each is computed when
 * its interface is initialised.
 */
package com.snail.android.lucky.account.utils;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;

import java.util.Map;

public class SpmUtils {
    public static final String BIZ_CODE = "snailapp";
    /**
     * Every page id in the nested interfaces starts with this value.
     */
    private static String appCode = "a2098"; // AppCode

    // SPM 埋点位置：页面 (b) / 区块 (c) / 元素 (d)
    public static interface b25136 {
        String page = appCode + ".b25136";

        interface c63121 {
            String name = page + ".c63121";
            String d130009 = name + ".d130009";
            String d130010 = name + ".d130010";
            String d130011 = name + ".d130011";
        }

        interface c63120 {
            String name = page + ".c63120";
            String d130008 = name + ".d130008";
        }

    }

    public static interface b21083 {
        String page = appCode + ".b21083";

        interface c53906 {
            String name = page + ".c53906";
            String d111407 = name + ".d111407";
            String d111408 = name + ".d111408";
            String d111409 = name + ".d111409";
            String d111410 = name + ".d111410";
            String d111411 = name + ".d111411";
        }
    }

    public static interface b21084 {
        String page = appCode + ".b21084";

        interface c53907 {
            String name = page + ".c53907";
            String d111412 = name + ".d111412";
            String d111413 = name + ".d111413";
            String d111414 = name + ".d111414";
        }
    }

    public static interface b21085 {
        String page = appCode + ".b21085";

        interface c53908 {
            String name = page + ".c53908";
            String d111415 = name + ".d111415";
            String d111416 = name + ".d111416";
        }
    }

    public static interface b21086 {
        String page = appCode + ".b21086";

        interface c53909 {
            String name = page + ".c53909";
            String d111418 = name + ".d111418";
            String d111419 = name + ".d111419";
            String d111420 = name + ".d111420";
            String d123118 = name + ".d123118";
        }
    }

    /**
     * Sends the click with null params.
     */
    public static void click(Object source, String elementName) {
        click(source, elementName, null);
    }

    public static void click(Object source, String elementName, Map<String, String> params) {
        // Every click is tagged with BIZ_CODE.
        SpmTracker.click(source, elementName, BIZ_CODE, params);
    }

    /**
     * Sends the exposure with null params.
     */
    public static void expose(Object source, String elementName) {
        expose(source, elementName, null);
    }

    public static void expose(Object source, String elementName, Map<String, String> params) {
        // Every exposure is tagged with BIZ_CODE.
        SpmTracker.expose(source, elementName, BIZ_CODE, params);
    }

}
