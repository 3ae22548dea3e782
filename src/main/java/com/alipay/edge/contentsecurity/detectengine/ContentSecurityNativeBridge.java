/*
 * Declares the entry points of the native content security engine and loads its library once, when
 * the class is first initialized. The static Java methods wrap the global switch lookup, the
 * resource downloader and the rule result reporter.
 */
package com.alipay.edge.contentsecurity.detectengine;

import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.mlog.Mdap;
import com.alipay.edge.incremental.EdgeResourceDownloader;
import com.alipay.mobile.security.senative.APSE;

import java.util.concurrent.atomic.AtomicBoolean;

public class ContentSecurityNativeBridge {
    private static AtomicBoolean isLoad = new AtomicBoolean(false);

    static {
        if (!isLoad.get()) {
            // 手动初始化so，确保so加载
            try {
                APSE apse = new APSE(1);
                apse.doNothing();
                // isLoad is set only after APSE construction and doNothing both complete; any
                // Throwable, including a link error, is logged and leaves it false.
                isLoad.set(true);
            } catch (Throwable e) {
                MLog.error("content", e.getMessage());
            }
        }
    }

    public static native String getResourceInfo(String String);
    public static native int init(String configFile);
    public static native String detect(String detectId,String content);
    public static native int update(String config);

    public static String getBizIdConfig(){
        return GlobalConfig.getGlobalSwitch("edge_content_detect_business");
    }


    public static byte[] download(String resourceInfo) {
        return EdgeResourceDownloader.downloadFromJson(resourceInfo);
    }


    public static void onContentSecurityStatus(String res){
        Mdap.reportContentDetectRuleResult(res);
    }

}
