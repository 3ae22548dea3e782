/* Stand-in for the multimedia service (mPaaS): image upload options. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics;

/**
 * Upload options: the quality to upload at.
 */
public class APImageUploadOption {

    /** Upload quality. */
    public enum QUALITITY {
        ORIGINAL
    }

    private QUALITITY qua = QUALITITY.ORIGINAL;

    public void setQua(QUALITITY qua) {
        this.qua = qua;
    }

    public QUALITITY getQua() {
        return qua;
    }
}
