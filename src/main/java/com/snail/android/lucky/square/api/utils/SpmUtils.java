/*
 * Builds dotted tracking codes and forwards exposure and click events to SpmTracker under one
 * fixed business code. The nested interfaces append a page, a block and a view segment to appId
 * when the interfaces initialize, so each constant reads appId.page.block.view. The two-argument
 * expose and click overloads pass null params to the four-argument forms, which add BIZ_CODE
 * before calling the tracker.
 */
package com.snail.android.lucky.square.api.utils;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;

import java.util.Map;

public class SpmUtils {

    public static final String BIZ_CODE = "snailapp";
    /**
     * Not final, so the codes below are not compile-time constants and are built from this field
     * when the nested interfaces initialize; nothing here reassigns it.
     */
    private static String appId = "a2098";

    // spm 编码：appId.page.block.viewId
    public interface b25150 {
        String page = appId + ".b25150";

        interface c78835 {
            String name = page + ".c78835";
            /**
             * Each level appends to its parent's name, so this resolves to
             * "a2098.b25150.c78835.d162428".
             */
            String d162428 = name + ".d162428";
        }

        interface c63163 {
            String name = page + ".c63163";
            String d130135 = name + ".d130135";
        }

        interface c63161 {
            String name = page + ".c63161";
            String d130136 = name + ".d130136";
            String d130142 = name + ".d130142";
        }

        interface c63158 {
            String name = page + ".c63158";
            String d130121 = name + ".d130121";
            String d130122 = name + ".d130122";
            String d130123 = name + ".d130123";
            String d130125 = name + ".d130125";
            String d130129 = name + ".d130129";
            String d162424 = name + ".d162424";
        }

        interface c63157 {
            String name = page + ".c63157";
            String d130115 = name + ".d130115";
        }


    }

    /**
     * 曝光埋点
     * @param viewObj 曝光视图
     * @param viewId 曝光视图位置
     */
    public static void expose(Object viewObj, String viewId) {
        // Same as the three-argument form with no extra parameters.
        expose(viewObj, viewId, null);
    }

    public static void expose(Object viewObj, String viewId, Map<String, String> params)
    {
        // BIZ_CODE is added here, so callers never pass a business code themselves.
        SpmTracker.expose(viewObj, viewId, BIZ_CODE, params);
    }

    /**
     * 点击埋点
     * @param viewObj 点击视图
     * @param viewId 点击视图位置
     */
    public static void click(Object viewObj, String viewId) {
        click(viewObj, viewId, null);
    }

    public static void click(Object viewObj, String viewId, Map<String, String> params)
    {
        SpmTracker.click(viewObj, viewId, BIZ_CODE, params);
    }

}
