/* Stand-in for the Cube engine library: CKPerformance. */
package com.antfin.cube.platform.common;

/** CKPerformance. */
public class CKPerformance {
    private final String appInstanceId;
    private final String pageInstanceId;
    private final long timeCost;
    private final long lastTimeMillion;

    public CKPerformance(String appInstanceId, String pageInstanceId, long timeCost, long lastTimeMillion) {
    this.appInstanceId = appInstanceId;
    this.pageInstanceId = pageInstanceId;
    this.timeCost = timeCost;
    this.lastTimeMillion = lastTimeMillion;
    }

    public String getAppInstanceId() {
    return appInstanceId;
    }

    public String getPageInstanceId() {
    return pageInstanceId;
    }

    public long getTimeCost() {
    return timeCost;
    }

    public long getLastTimeMillion() {
    return lastTimeMillion;
    }
}
