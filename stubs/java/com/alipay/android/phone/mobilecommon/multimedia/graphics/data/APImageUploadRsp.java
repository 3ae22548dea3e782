/* Stand-in for the multimedia service (mPaaS): result of an image upload. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

/**
 * Result of an upload: the task (with the cloud id when it succeeded) and a message.
 */
public class APImageUploadRsp {
    private final APMultimediaTaskModel taskStatus;
    private final String msg;

    public APImageUploadRsp(APMultimediaTaskModel taskStatus, String msg) {
        this.taskStatus = taskStatus != null ? taskStatus : new APMultimediaTaskModel();
        this.msg = msg;
    }

    public APMultimediaTaskModel getTaskStatus() {
        return taskStatus;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "APImageUploadRsp{" + taskStatus.getCloudId() + ", " + msg + "}";
    }
}
