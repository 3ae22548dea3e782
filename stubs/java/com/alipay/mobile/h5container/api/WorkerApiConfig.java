/* Stand-in for the Nebula H5 container: JSAPI lists of the service worker. */
package com.alipay.mobile.h5container.api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Which JSAPIs a service worker may call synchronously, and which run off the main thread. */
public class WorkerApiConfig {

    /** A new, changeable set of the JSAPIs a worker may call synchronously. */
    public static Set<String> getDefaultSyncJsApiSet() {
        return new HashSet<>(Arrays.asList("getStorage", "getSystemInfo", "getStartupParams", "getNetworkType"));
    }

    /** The JSAPIs whose worker calls are run on the async dispatch thread. */
    public static List<String> getDefaultAsyncJsApiList() {
        return Arrays.asList("httpRequest", "request", "mtop", "rpc");
    }
}
