/*
 * Builds the kernel version string and the native library names derived from it, once, when the
 * class loads.
 */
package com.alipay.mobile.nebulauc;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.nebula.util.H5Log;

public class UcSdkConstants {
    public static  String UC_VERSION = "3.21.0.174.200825145737";
    public static  String PURE_SO_NAME;
    public static  String SO_NAME;

    /**
     * 检测是否是64位的环境
     */
    static {
        //check 64
        try{
            // On a 64-bit run the version gains a "_64" suffix; if the check throws, the error is
            // logged and the plain version is kept.
            if(LoggerFactory.getLogContext().runningBit() == 64){
                UC_VERSION = UC_VERSION +"_64";
            }
        }catch (Throwable t){
            H5Log.e("H5UcService", "check 64bit exception ", t);
        }
        // Both names are built after the version is final, so SO_NAME is "lib" + "WebViewCore_" +
        // version + "_7z_uc" + ".so".
        PURE_SO_NAME = "WebViewCore_"+UC_VERSION+"_7z_uc";
        SO_NAME = "lib" + PURE_SO_NAME + ".so";
    }
}
