/* Stand-in for the H5 container (Nebula): finds the container's services. */
package com.alipay.mobile.nebula.util;

import com.alipay.mobile.h5container.service.H5Service;

/** The H5 service from the framework registry. */
public final class H5ServiceUtils {
    private H5ServiceUtils() {
    }

    public static H5Service getH5Service() {
        return H5Utils.findServiceByInterface(H5Service.class.getName());
    }
}
