/* Stand-in for the mPaaS map adapter (apmap): the map's controls. */
package com.alipay.mobile.apmap;

/** Which map controls show. */
public class AdapterUiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
