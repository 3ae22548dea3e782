/* Stand-in for the Nebula H5 container core: texts of page load errors. */
package com.alipay.mobile.nebulacore.util;

/** The text shown for a page load error code. */
public class H5ErrorMsgUtil {

    public static String getErrorMsg(int errorCode, boolean shortText) {
        if (shortText) {
            return "网络错误";
        }
        return errorCode == -2 || errorCode == -6 || errorCode == -8 ? "网络不给力，请检查网络设置" : "页面加载出错";
    }
}
