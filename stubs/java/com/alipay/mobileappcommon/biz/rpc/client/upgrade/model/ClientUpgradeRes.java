/* Stand-in for the mPaaS upgrade server's ClientUpgradeRes: the answer to a version check. */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

/**
 * Answer of a version check: status (201 no new version, 202 optional, 203 forced upgrade), the
 * new version, its download URL, notes and package MD5.
 */
public class ClientUpgradeRes {
    /** resultStatus: no new version. */
    public static final int STATUS_NO_NEW_VERSION = 201;

    public int resultStatus;
    public String guideMemo;
    public String downloadURL;
    public String upgradeVersion;
    public String newestVersion;
    public String fullMd5;
}
