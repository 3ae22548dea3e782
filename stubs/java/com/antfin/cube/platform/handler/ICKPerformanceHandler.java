/* Stand-in for the Cube engine library: ICKPerformanceHandler. */
package com.antfin.cube.platform.handler;

import com.antfin.cube.platform.common.CKPerformance;
import java.util.Map;

/** ICKPerformanceHandler. */
public interface ICKPerformanceHandler {
    void commit(PerformanceType performanceType, CKPerformance cePerformance, Map<String, String> extraInfo);
    /** Kinds of performance record. */
    enum PerformanceType { CKAnalyzerAppCreateTime,CKAnalyzerPageRenderFirstElementTime,CKAnalyzerPageRenderFirstScreenTime,CKAnalyzerBridgeReadyTime,CKAnalyzerJSFMInitTime,CKAnalyzerJSNodeCreateTime,CKAnalyzerLibInitTime,CKAnalyzerSDKInitExecuteTime,CKAnalyzerLoadCPlus,CKAnalyzerLoadNativeBitmap,CKAnalyzerLoadPlatform,CKAnalyzerLoadCore,CKAnalyzerLoadBridge,CKAnalyzerInitPlatformBlock,CKAnalyzerInitCoreBlock,CKAnalyzerInitBridgeBlock,CKAnalyzerSDKInitBlock,CKAnalyzerAppCreateBlock,CKAnalyzerPageCreateBlock }
}
