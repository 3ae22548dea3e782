/* Stand-in for the Nebula H5 container engine library: H5DevDebugProvider. */
package com.alipay.mobile.nebula.provider;

import com.alibaba.fastjson.JSONObject;
/** H5DevDebugProvider. */
public interface H5DevDebugProvider {

    public default void setPkgInfo(String p0, JSONObject p1) {
        
    }
}
