/*
 * Listens to automatic page-open and click behaviour logs and turns selected ones into user-action
 * posts for the risk analyzer. getInstance builds the singleton once, registers its inner listener
 * with the logging context and keeps the first context passed; later contexts are ignored. Actions
 * are posted only while enabled is set. An xpath that is a key of xpathTags posts autoTrack with
 * its mapped tag, and one found in deepSensorXpaths posts deepSensorPayOk. Clicks are also
 * forwarded to the user behaviour manager whatever enabled says.
 */
package com.alipay.edge.interceptor;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.face.EdgeRiskAnalyzer;
import com.alipay.edge.userBehavior.UserBehaviorManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;
import com.alipay.mobile.common.logging.api.behavor.BehavorLogListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BehavorLogFilter {
    private volatile static BehavorLogFilter instance = null;
    private static LogListener listener = null;
    /**
     * xpath -> tag
     */
    private final Map<String, String> xpathTags = new HashMap<String, String>() {{
        // Keys are matched exactly against the behaviour's xpath, so the trailing underscore and
        // leading slashes matter.
        put("com.alipay.android.widget.security.ui.SecurityWebviewActivity_", "ax1");
        put("//com.alipay.mobile.beehive.photo.ui.BrowsePhotoAsListActivity", "ax2");
        put("//com.alipay.mobile.beehive.photo.ui.PhotoPreviewActivity", "ax3");
        put("//com.alipay.mobile.beehive.photo.ui.PhotoSelectActivity", "ax4");
    }};
    /**
     * 命中时上报 deepSensorPayOk 的 xpath
     */
    private final Map<String, String> deepSensorXpaths = new HashMap<String, String>() {{
    }};
    /**
     * Starts false; a caller must set it before any action is posted.
     */
    public AtomicBoolean enabled = new AtomicBoolean(false);
    private Context context = null;

    private BehavorLogFilter() {
    }

    public static BehavorLogFilter getInstance(Context ctx) {
        // Double-checked locking on the volatile field. The listener is registered and the context
        // stored before instance is published, so this class registers at most one listener.
        if (null == instance) {
            synchronized (BehavorLogFilter.class) {
                if (null == instance) {
                    BehavorLogFilter ins = new BehavorLogFilter();
                    listener = ins.new LogListener();
                    MLog.info("edge", "setBehavorLogListener");
                    LoggerFactory.getLogContext().setBehavorLogListener(listener);
                    ins.context = ctx;
                    instance = ins;
                }
            }
        }
        return instance;
    }

    final class LogListener implements BehavorLogListener {
        @Override
        public final void onAutoOpenPage(Behavor behavor) {
            handleBehavor(behavor);
            MLog.info("edge", "onAutoOpenPage------");
        }

        @Override
        public final void onAutoClick(Behavor behavor) {
            handleBehavor(behavor);
            MLog.info("edge", "onAutoClick------");
            // Clicks reach the user behaviour manager with the stored context even while enabled
            // is false.
            UserBehaviorManager.filterBehavior(behavor, context);
        }

        private void handleBehavor(Behavor behavor) {
            MLog.info("edge", behavor.getxPath());
            if (enabled.get() && behavor != null && StringTool.isNotBlank(behavor.getxPath()) && xpathTags.containsKey(behavor.getxPath())) {
                Map<String, String> map = new HashMap<>();
                map.put("xpath", xpathTags.get(behavor.getxPath()));

                // Only the short tag, not the full xpath, is sent as the xpath parameter.
                EdgeRiskAnalyzer.getInstance(context).postUserAction("autoTrack", map);
                MLog.info("edge", "post ua " + xpathTags.get(behavor.getxPath()));
            }
            // This check is independent of the one above, so an xpath present in both maps would
            // post two actions.
            if (enabled.get() && behavor != null && deepSensorXpaths.containsKey(behavor.getxPath())) {
                Map<String, String> payMap = new HashMap<>();
                EdgeRiskAnalyzer.getInstance(context).postUserAction("deepSensorPayOk", payMap);
                MLog.info("edge", "post ua deepSensorPayOk xpath " + behavor.getxPath());
            }
        }
    }
}
