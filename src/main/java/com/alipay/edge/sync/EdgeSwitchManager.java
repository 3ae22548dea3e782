package com.alipay.edge.sync;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.tool.store.system.SharePreferenceStorage;
import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * The edge switches pushed by the server, kept in SharedPreferences "edge_config_data" (beside the
 * pushed rules) as "1"/"0": edge_switch (edge on), edge_closed (edge was switched off by the
 * server), edge_clear (clear the edge cache), edge_safe_switch.
 */
public class EdgeSwitchManager {
    private static final String FILE = "edge_config_data";
    private static final String[] KEYS = {"edge_switch", "edge_closed", "edge_clear", "edge_safe_switch"};

    private static volatile EdgeSwitchManager instance;
    private final Context context;

    private EdgeSwitchManager(Context context) {
        this.context = context;
    }

    /** The one manager; a null context falls back to the application's. */
    public static EdgeSwitchManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EdgeSwitchManager.class) {
                if (instance == null) {
                    Context ctx = context;
                    if (ctx == null) {
                        ctx = LauncherApplicationAgent.getInstance().getApplicationContext();
                    } else if (ctx.getApplicationContext() != null) {
                        ctx = ctx.getApplicationContext();
                    }
                    instance = new EdgeSwitchManager(ctx);
                }
            }
        }
        return instance;
    }

    public void setEdgeSwitch(boolean on) {
        put("edge_switch", on);
    }

    public void setSwitchClosed(boolean closed) {
        put("edge_closed", closed);
    }

    public void setEdgeClear(boolean clear) {
        put("edge_clear", clear);
    }

    public void setEdgeSafeSwitch(boolean on) {
        put("edge_safe_switch", on);
    }

    /** Forgets every pushed switch. */
    public void clearSwitches() {
        for (String key : KEYS) {
            SharePreferenceStorage.removeString(context, FILE, key);
        }
    }

    private void put(String key, boolean value) {
        SharePreferenceStorage.putString(context, FILE, key, value ? "1" : "0");
    }
}
