/* Stand-in for the mPaaS map adapter (apmap): how a marker is drawn. */
package com.alipay.mobile.apmap.model;

/** Position and icon of a new marker. */
public class AdapterMarkerOptions {
    private AdapterLatLng position;
    private AdapterBitmapDescriptor icon;

    public AdapterMarkerOptions position(AdapterLatLng position) {
        this.position = position;
        return this;
    }

    public AdapterMarkerOptions icon(AdapterBitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public AdapterLatLng getPosition() {
        return position;
    }

    public AdapterBitmapDescriptor getIcon() {
        return icon;
    }
}
