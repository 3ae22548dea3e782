/* Stand-in for the Nebula H5 container engine library: H5ScenarioData. */
package com.alipay.mobile.h5container.api;

/** H5ScenarioData. */
public interface H5ScenarioData {
    void set(String key, String value);
}
