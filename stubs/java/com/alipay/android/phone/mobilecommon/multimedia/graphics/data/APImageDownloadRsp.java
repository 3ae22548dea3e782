/* Stand-in for the multimedia service (mPaaS): result of an image load. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

/**
 * Result of an image load: the requested path, a code (0 = ok) and a message.
 */
public class APImageDownloadRsp {
    private String sourcePath;
    private int retCode;
    private String msg;

    public APImageDownloadRsp(String sourcePath, int retCode, String msg) {
        this.sourcePath = sourcePath;
        this.retCode = retCode;
        this.msg = msg;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public int getRetCode() {
        return retCode;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "APImageDownloadRsp{" + sourcePath + ", " + retCode + ", " + msg + "}";
    }
}
