/*
 * Lazily creates one shared manager and caches the long-link sync service looked up from the
 * micro-application context. processEdgeSyncData parses a JSON sync payload and acts on each key
 * it finds: switch flags go to EdgeSwitchManager, while rule text and immediate-sync requests go
 * to EdgeRiskService. The method is static and takes the manager explicitly, using its context to
 * reach EdgeSwitchManager and its logger for service messages. Any exception raised while parsing
 * or applying the payload is rethrown unchanged to the caller.
 */
package com.alipay.edge.impl;

import android.content.Context;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.apmobilesecuritysdk.commonbiz.monitor.LogAgent;
import com.alipay.edge.EdgeRiskService;
import com.alipay.edge.sync.EdgeSwitchManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.trace.TraceLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.LongLinkSyncService;
import com.alipay.security.mobile.module.commonutils.CommonUtils;

import org.json.JSONObject;

public class EdgeSyncManager
{
    /**
     * Cached lookup result shared by every instance; it is filled by getLongLinkSyncService,
     * including once from the constructor.
     */
    private static volatile LongLinkSyncService longLinkSyncService;
    private static volatile EdgeSyncManager instance;
    /**
     * Created in the constructor and bound to this instance.
     */
    public volatile ISyncCallback syncCallback;
    public TraceLogger logger;
    /**
     * Read by processEdgeSyncData to obtain the EdgeSwitchManager.
     */
    Context context;
    
    static {
        EdgeSyncManager.longLinkSyncService = null;
    }
    
    private EdgeSyncManager(final Context context) {
        this.logger = LoggerFactory.getTraceLogger();
        this.context = null;
        this.syncCallback = new EdgeSyncCallback(this);
        this.context = context;
        EdgeSyncManager.longLinkSyncService = getLongLinkSyncService();
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }
    
    /**
     * A null lookup result is not cached as final, so a later call repeats the lookup until the
     * service is found.
     */
    public static synchronized LongLinkSyncService getLongLinkSyncService() {
        if (EdgeSyncManager.longLinkSyncService == null) {
            EdgeSyncManager.longLinkSyncService = (LongLinkSyncService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(LongLinkSyncService.class.getName());
        }
        return EdgeSyncManager.longLinkSyncService;
    }
    
    /**
     * Only the context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static synchronized EdgeSyncManager getInstance(final Context context) {
        if (EdgeSyncManager.instance == null) {
            EdgeSyncManager.instance = new EdgeSyncManager(context);
        }
        return EdgeSyncManager.instance;
    }
    
    static void processEdgeSyncData(final EdgeSyncManager manager, final String data) {
        try {
            // Blank input is only logged, and no switch or service is touched.
            if (CommonUtils.isBlank(data)) {
                LoggerFactory.getTraceLogger().info("EdgeSync", "processEdgeSyncData received empty data.");
            } else {
                LogAgent.logSyncData(data);
                LoggerFactory.getTraceLogger().info("EdgeSync", "processEdgeSyncData len = " + data.length());
                // A malformed payload throws JSONException here before any key is applied.
                final JSONObject object = new JSONObject(data);
                final EdgeSwitchManager switchManager = EdgeSwitchManager.getInstance(manager.context);
                // Keys are handled independently in this fixed order, so an exception part way
                // through leaves the effects of earlier keys in place.
                if (object.has("edge_switch")) {
                    final String value = object.getString("edge_switch");
                    LoggerFactory.getTraceLogger().info("EdgeSync", "processEdgeSyncData, edge swith = " + value);
                    // "0" also marks the switch as closed, while any other value such as "2"
                    // changes nothing.
                    if (CommonUtils.isEqual("1", value)) {
                        switchManager.setEdgeSwitch(true);
                    } else if (CommonUtils.isEqual("0", value)) {
                        switchManager.setEdgeSwitch(false);
                        switchManager.setSwitchClosed(true);
                    }
                }
                if (object.has("edge_clear")) {
                    final String value = object.getString("edge_clear");
                    LoggerFactory.getTraceLogger().info("EdgeSync", "processEdgeSyncData, clear cache = " + value);
                    if (CommonUtils.isEqual("1", value)) {
                        switchManager.setEdgeClear(true);
                    } else if (CommonUtils.isEqual("0", value)) {
                        switchManager.setEdgeClear(false);
                    }
                }
                // Blank rule text is skipped, and the service is looked up again on each call; if
                // it is absent, the rules are dropped after logging.
                if (object.has("edge_rules")) {
                    final String value = object.getString("edge_rules");
                    LoggerFactory.getTraceLogger().info("EdgeSync", "processEdgeSyncData, rules = " + value);
                    if (CommonUtils.isNotBlank(value)) {
                        final EdgeRiskService riskService = (EdgeRiskService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(EdgeRiskService.class.getName());
                        if (riskService != null) {
                            manager.logger.info("EdgeSync", "processEdgeSyncData() found EdgeRiskService, update now!");
                            riskService.updateResource(value);
                        } else {
                            manager.logger.info("EdgeSync", "processEdgeSyncData() not found EdgeRiskService.");
                        }
                    }
                }
                // Only the exact string "1" triggers an immediate sync; any other value is
                // ignored.
                if (object.has("edge_update") && CommonUtils.isEqual(object.getString("edge_update"), "1")) {
                    final EdgeRiskService riskService = (EdgeRiskService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(EdgeRiskService.class.getName());
                    if (riskService != null) {
                        manager.logger.info("EdgeSync", "processEdgeSyncData() found EDGE_UPDATE_NOW!");
                        riskService.syncWithServerNow();
                    } else {
                        manager.logger.info("EdgeSync", "processEdgeSyncData() not found EdgeRiskService.");
                    }
                }
                // Unlike edge_switch, any value other than "1", such as "0" or "yes", turns the
                // safe switch off.
                if (object.has("edge_safe_switch")) {
                    final String value = object.getString("edge_safe_switch");
                    manager.logger.info("EdgeSync", "processEdgeSyncData, edge safe swith = " + value);
                    if (CommonUtils.isEqual(value, "1")) {
                        switchManager.setEdgeSafeSwitch(true);
                    } else {
                        switchManager.setEdgeSafeSwitch(false);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException reach the caller even though this method
            // declares none; the throw keyword only satisfies the compiler, because sneakyThrow
            // never returns.
            throw sneakyThrow(thrown);
        }
    }
    
    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // Because of erasure, this cast is unchecked and cannot fail, so the original throwable
        // propagates as is.
        throw (T) thrown;
    }
}
