/* Stand-in for the mPaaS map adapter (apmap): a marker on the map. */
package com.alipay.mobile.apmap.model;

/** A marker; its position can be moved. */
public class AdapterMarker {
    private AdapterLatLng position;
    private final AdapterBitmapDescriptor icon;

    public AdapterMarker(AdapterMarkerOptions options) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public void setPosition(AdapterLatLng position) {
        this.position = position;
    }

    public AdapterLatLng getPosition() {
        return position;
    }

    public AdapterBitmapDescriptor getIcon() {
        return icon;
    }
}
