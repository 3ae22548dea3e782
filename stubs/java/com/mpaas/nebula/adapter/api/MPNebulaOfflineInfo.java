/* Stand-in for the mPaaS H5 container adapter: one bundled offline package. */
package com.mpaas.nebula.adapter.api;

/**
 * An offline package shipped with the app: file name, app id and version.
 */
public class MPNebulaOfflineInfo {
    private final String offlinePackageName;
    private final String appId;
    private final String version;

    public MPNebulaOfflineInfo(String offlinePackageName, String appId, String version) {
        this.offlinePackageName = offlinePackageName;
        this.appId = appId;
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return "MPNebulaOfflineInfo{" + appId + " " + version + " " + offlinePackageName + "}";
    }
}
