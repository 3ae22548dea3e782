/*
 * Receives pushed sync messages for the edge module and acts on them in two stages. First, a
 * message typed EDGE-CONFIG or EDGE-RESOURCE is queued to EdgeIncrementalUpdate on the thread pool
 * with kind 1 or 2, but only when its global switch reads 1. Then, for any type, the data is
 * parsed as JSON on the calling thread, and its edge_switch, edge_clear, edge_rules and
 * edge_update keys update EdgeSwitchManager or call EdgeRiskService directly.
 */
package com.alipay.edge.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.apmobilesecuritysdk.globalconfig.GlobalConfig;
import com.alipay.apmobilesecuritysdk.sync.SyncListener;
import com.alipay.apmobilesecuritysdk.tool.mlog.MLog;
import com.alipay.apmobilesecuritysdk.tool.thread.ThreadPoolFrame;
import com.alipay.apmobilesecuritysdk.tool.tool.StringTool;
import com.alipay.edge.EdgeRiskService;
import com.alipay.edge.incremental.EdgeIncrementalUpdate;
import com.alipay.mobile.framework.LauncherApplicationAgent;

@SuppressWarnings("all")
public class EdgeSyncHandle implements SyncListener{

    private static volatile EdgeSyncHandle instance = null;
    Context context = null;

    private EdgeSyncHandle(Context context) {
        this.context = context;
    }

    /**
     * The first context passed in is kept; later calls return the same instance and ignore their
     * context.
     */
    public static EdgeSyncHandle getInstance(Context context) {
        if(instance == null) {
            instance = new EdgeSyncHandle(context);
        }
        return instance;
    }

    @Override
    public void onSync(String __type, final String data) {
        MLog.info("sync", "edge sync len:" + data.length() + ", data:"+data);
        if("EDGE-CONFIG".equals(__type)){
            if(GlobalConfig.getGlobalSwitch("edge_platform_sync_switch").equals("1")){
                MLog.info("sync","EDGE-CONFIG,"+data);
                // Dispatch runs on the pool, so it may happen before, during or after the JSON
                // handling below.
                ThreadPoolFrame.getInstance().executeNormal(new Runnable() {
                    public void run() {
                        // 1: 配置
                        EdgeIncrementalUpdate.dispatchSync(context,  data, 1);
                    }
                });
            }
        }else  if("EDGE-RESOURCE".equals(__type)){
            if(GlobalConfig.getGlobalSwitch("edge_resource_push_switch").equals("1")){
                MLog.info("sync","EDGE-RESOURCE,"+data);
                ThreadPoolFrame.getInstance().executeNormal(new Runnable() {
                    public void run() {
                        // 2: 资源
                        EdgeIncrementalUpdate.dispatchSync(context, data, 2);
                    }
                });
            }
        }
        try{
        	// Parsing happens for every message type. A payload that is not JSON is logged through
        	// the catch block, after any dispatch above has already been queued.
        	JSONObject json = JSON.parseObject(data);
            EdgeSwitchManager manager = EdgeSwitchManager.getInstance(context);
            if(manager != null && json != null){
				if (json.containsKey("edge_switch")) {
					String _switch = json.getString("edge_switch");
					MLog.info("sync", "updateSwitch edge_switch: " + _switch);
					// Only the exact strings 1 and 0 act. A value of 0 also marks the switch as
					// closed, and any other value is logged and ignored.
					if (StringTool.equalsNullSafe("1", _switch)) {
						manager.setEdgeSwitch(true);
					}
					if (StringTool.equalsNullSafe("0", _switch)) {
						manager.setEdgeSwitch(false);
						manager.setSwitchClosed(true);
					}
				}

				if (json.containsKey("edge_clear")) {
					String _switch = json.getString("edge_clear");
					MLog.info("sync", "updateSwitch edge_clear: " + _switch);
					if (StringTool.equalsNullSafe("1", _switch)) {
						manager.setEdgeClear(true);
					}
					if (StringTool.equalsNullSafe("0", _switch)) {
						manager.setEdgeClear(false);
					}
				}

				if (json.containsKey("edge_rules")) {
					String _switch = json.getString("edge_rules");
					MLog.info("sync", "updateSwitch edge_rules: " + _switch);
					// A blank or missing rules value leaves the current rules alone; otherwise the
					// raw string is passed to updateResource unchanged.
					if (!StringTool.isNotBlank(_switch)) {
						// 为空表示不更新
					} else {
						// The service is looked up again for each key that needs it, and a missing
						// service only produces a log line.
						EdgeRiskService _edgeRiskService = (EdgeRiskService) LauncherApplicationAgent
								.getInstance().getMicroApplicationContext()
								.getExtServiceByInterface(EdgeRiskService.class.getName());

						if (_edgeRiskService != null) {
							// 更新 edge 规则
							MLog.info("sync", "found EdgeRiskService, update now!");
							_edgeRiskService.updateResource(_switch);
						} else {
							MLog.info("sync", "not found EdgeRiskService");
						}
					}
				}

				if (json.containsKey("edge_update")) {
					String _switch = json.getString("edge_update");
					MLog.info("sync", "updateSwitch edge_update: " + _switch);
					// Only the value 1 starts an immediate server sync; any other value is just
					// logged.
					if (StringTool.equalsNullSafe(_switch, "1")) {
						// 立刻执行一次 update
						EdgeRiskService _edgeRiskService = (EdgeRiskService) LauncherApplicationAgent
								.getInstance().getMicroApplicationContext()
								.getExtServiceByInterface(EdgeRiskService.class.getName());

						if (_edgeRiskService != null) {
							MLog.info("sync", "found EDGE_UPDATE_NOW!");
							_edgeRiskService.syncWithServerNow();
						} else {
							MLog.info("sync", "not found EdgeRiskService");
						}
					}
				}
            }
        } catch (JSONException e) {
            MLog.errorWithThrowable("sync", e);
        }
    }
}
