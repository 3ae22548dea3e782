/* Stand-in for the mPaaS map adapter (apmap): where the map camera looks. */
package com.alipay.mobile.apmap.model;

/** Target point, zoom, tilt and bearing of the map camera. */
public class AdapterCameraPosition {
    public final AdapterLatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public AdapterCameraPosition(AdapterLatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
