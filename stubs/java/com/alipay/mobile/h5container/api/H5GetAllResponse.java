/* Stand-in for the Nebula H5 container engine library: H5GetAllResponse. */
package com.alipay.mobile.h5container.api;

import java.io.ByteArrayInputStream;

/** H5GetAllResponse. */
public class H5GetAllResponse {
    /** Offered the body of a response; nothing reads it here, so it is not kept. */
    public void setData(String url, ByteArrayInputStream in) {
    }
}
