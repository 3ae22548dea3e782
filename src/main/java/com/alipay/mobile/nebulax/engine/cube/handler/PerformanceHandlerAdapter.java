/*
 * Receives performance reports from the Cube engine and forwards each one to the EventTracker as a
 * stub event. commit finds the Node for the report's app and page instance ids. It maps the
 * performance type to a TrackId and a cost attribute, logs the cost, and records a stub at the
 * report's last timestamp carrying the time cost. First-element and first-screen reports also
 * record an engine milestone stub for the same node.
 */
package com.alipay.mobile.nebulax.engine.cube.handler;

import com.alipay.mobile.nebulax.common.NXProxy;
import com.alipay.mobile.nebulax.common.utils.NXLogger;
import com.alipay.mobile.nebulax.engine.cube.useragent.CubeUtils;
import com.alipay.mobile.nebulax.kernel.node.Node;
import com.alipay.mobile.nebulax.kernel.track.EventAttr;
import com.alipay.mobile.nebulax.kernel.track.EventTracker;
import com.alipay.mobile.nebulax.kernel.track.TrackId;
import com.antfin.cube.platform.common.CKPerformance;
import com.antfin.cube.platform.handler.ICKPerformanceHandler;

import java.util.Map;

public final class PerformanceHandlerAdapter implements ICKPerformanceHandler {
    private static final String TAG = "NebulaXEngine.PerformanceHandlerAdapter";

    @Override
    public final void commit(PerformanceType performanceType, CKPerformance cePerformance, Map<String, String> extraInfo) {
        EventTracker eventTracker = NXProxy.get(EventTracker.class);
        // Resolved from the report's app and page instance ids. The result is passed to every stub
        // call in this method without a check.
        Node node = CubeUtils.findNode(cePerformance.getAppInstanceId(), cePerformance.getPageInstanceId());

        // Read once here for the log lines; the final putAttr reads getTimeCost again.
        long cost = cePerformance.getTimeCost();
        TrackId trackId = null;
        EventAttr costAttr = null;
        switch (performanceType) {
            case CKAnalyzerAppCreateTime:
                trackId = TrackId.ck_app_crt;
                costAttr = EventAttr.Key_ck_app_crt_cost;
                NXLogger.d(TAG, "create app context " + cost);
                break;
            case CKAnalyzerPageRenderFirstElementTime:
                trackId = TrackId.ck_fst_elem;
                costAttr = EventAttr.Key_ck_fst_elem_cost;
                // Records the first-element milestone at the report's last timestamp, in addition
                // to the ck_fst_elem stub recorded after the switch.
                eventTracker.stub(node, TrackId.Stub_Engine_FirstElement, cePerformance.getLastTimeMillion());
                NXLogger.d(TAG, "page render first element " + cost);
                break;
            case CKAnalyzerPageRenderFirstScreenTime:
                trackId = TrackId.ck_fst_scr;
                costAttr = EventAttr.Key_ck_fst_scr_cost;
                // Same pattern as the first-element case, using the first-screen milestone track
                // id.
                eventTracker.stub(node, TrackId.Stub_Engine_FirstScreen, cePerformance.getLastTimeMillion());
                NXLogger.d(TAG, "page render first screen " + cost);
                break;
            case CKAnalyzerBridgeReadyTime:
                trackId = TrackId.ck_br_ready;
                costAttr = EventAttr.Key_ck_br_ready_cost;
                NXLogger.d(TAG, "bridge ready " + cost);
                break;
            case CKAnalyzerJSFMInitTime:
                trackId = TrackId.ck_jsfm_init;
                costAttr = EventAttr.Key_ck_jsfm_init_cost;
                NXLogger.d(TAG, "init jsfm " + cost);
                break;
            case CKAnalyzerJSNodeCreateTime:
                trackId = TrackId.ck_jsnode_crt;
                costAttr = EventAttr.Key_ck_jsnode_crt_cost;
                NXLogger.d(TAG, "js node create " + cost);
                break;
            case CKAnalyzerLibInitTime:
                trackId = TrackId.ck_lib_init;
                costAttr = EventAttr.Key_ck_lib_init_cost;
                NXLogger.d(TAG, "lib init time " + cost);
                break;
            // Shares TrackId ck_sdk_init and Key_ck_sdk_init_cost with CKAnalyzerSDKInitBlock, so
            // both report types land on the same track id.
            case CKAnalyzerSDKInitExecuteTime:
                trackId = TrackId.ck_sdk_init;
                costAttr = EventAttr.Key_ck_sdk_init_cost;
                NXLogger.d(TAG, "app create cost " + cost);
                break;
            // Each of the load and init-block cases from here on maps to its own track id and cost
            // attribute, except the SDK init block below.
            case CKAnalyzerLoadCPlus:
                trackId = TrackId.ck_lib_c_plus;
                costAttr = EventAttr.Key_ck_lib_c_plus_cost;
                NXLogger.d(TAG, "lib c++ time " + cost);
                break;
            case CKAnalyzerLoadNativeBitmap:
                trackId = TrackId.ck_lib_native_bitmap;
                costAttr = EventAttr.Key_ck_lib_native_bitmap_cost;
                NXLogger.d(TAG, "lib native bitmap " + cost);
                break;
            case CKAnalyzerLoadPlatform:
                trackId = TrackId.ck_lib_native_platform;
                costAttr = EventAttr.Key_ck_lib_native_platform_cost;
                NXLogger.d(TAG, "load platform " + cost);
                break;
            case CKAnalyzerLoadCore:
                trackId = TrackId.ck_lib_native_core;
                costAttr = EventAttr.Key_ck_lib_native_core_cost;
                NXLogger.d(TAG, "load core " + cost);
                break;
            case CKAnalyzerLoadBridge:
                trackId = TrackId.ck_lib_native_bridge;
                costAttr = EventAttr.Key_ck_lib_native_bridge_cost;
                NXLogger.d(TAG, "load bridge " + cost);
                break;
            case CKAnalyzerInitPlatformBlock:
                trackId = TrackId.ck_platform_block;
                costAttr = EventAttr.Key_ck_platform_block_cost;
                NXLogger.d(TAG, "ck platform block " + cost);
                break;
            case CKAnalyzerInitCoreBlock:
                trackId = TrackId.ck_core_block;
                costAttr = EventAttr.Key_ck_core_block_cost;
                NXLogger.d(TAG, "ck core block " + cost);
                break;
            case CKAnalyzerInitBridgeBlock:
                trackId = TrackId.ck_bridge_block;
                costAttr = EventAttr.Key_ck_bridge_block_cost;
                NXLogger.d(TAG, "ck bridge block " + cost);
                break;
            // Same track id and attribute as CKAnalyzerSDKInitExecuteTime; only the log text
            // differs.
            case CKAnalyzerSDKInitBlock:
                trackId = TrackId.ck_sdk_init;
                costAttr = EventAttr.Key_ck_sdk_init_cost;
                NXLogger.d(TAG, "ck sdk init block " + cost);
                break;
            case CKAnalyzerAppCreateBlock:
                trackId = TrackId.ck_app_create_block;
                costAttr = EventAttr.Key_ck_app_create_block_cost;
                NXLogger.d(TAG, "ck app create block " + cost);
                break;
            case CKAnalyzerPageCreateBlock:
                trackId = TrackId.ck_page_create_block;
                costAttr = EventAttr.Key_ck_page_create_block_cost;
                NXLogger.d(TAG, "ck page create block " + cost);
                break;
        }

        // One generic stub is recorded per report, timed by getLastTimeMillion and carrying
        // getTimeCost as its cost attribute. For example, a first-screen report with a cost of 120
        // produces the Stub_Engine_FirstScreen stub. It also produces a ck_fst_scr stub whose
        // Key_ck_fst_scr_cost is 120.
        eventTracker.stub(node, trackId, cePerformance.getLastTimeMillion()).putAttr(costAttr, cePerformance.getTimeCost());
    }
}
