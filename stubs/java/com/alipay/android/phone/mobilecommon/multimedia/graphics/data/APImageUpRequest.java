/* Stand-in for the multimedia service (mPaaS): an image upload request. */
package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageUploadOption;

/**
 * The bytes to upload, the options and the callback.
 */
public class APImageUpRequest {
    public byte[] fileData;
    public APImageUploadOption option;
    public APImageUploadCallback callback;
}
