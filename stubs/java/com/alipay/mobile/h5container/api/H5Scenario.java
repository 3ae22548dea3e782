/* Stand-in for the Nebula H5 container engine library: H5Scenario. */
package com.alipay.mobile.h5container.api;

/** H5Scenario. */
public interface H5Scenario {
    H5ScenarioData getData();
}
