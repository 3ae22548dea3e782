/* Stand-in for the Huawei mobile services SDK's instance id: no Huawei services here. */
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

/** Fetches the push token; without Huawei mobile services every fetch fails. */
public class HmsInstanceId {
    /** Status code of a device without Huawei mobile services. */
    public static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "Huawei mobile services not available");
    }
}
