/* Stand-in for the mPaaS map adapter (apmap): the map's controls. */
package com.alipay.mobile.apmap;

/** Which map controls show; no map is drawn here, so the choice is not kept. */
public class AdapterUiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
