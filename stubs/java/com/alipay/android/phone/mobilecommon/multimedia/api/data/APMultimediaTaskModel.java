/* Stand-in for the multimedia service (mPaaS): state of a transfer task. */
package com.alipay.android.phone.mobilecommon.multimedia.api.data;

/**
 * A transfer task; cloudId is the server's id of the uploaded file (null when none).
 */
public class APMultimediaTaskModel {
    private String cloudId;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
}
