/* Stand-in for the mPaaS map adapter (apmap): a latitude/longitude point. */
package com.alipay.mobile.apmap.model;

/** A point in degrees. */
public class AdapterLatLng {
    private final double latitude;
    private final double longitude;

    public AdapterLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
