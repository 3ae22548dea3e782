/* Stand-in for the mPaaS map adapter (apmap): how the user's own location is drawn. */
package com.alipay.mobile.apmap.model;

/** Colours of the accuracy circle around the user's location. */
public class AdapterMyLocationStyle {
    private int radiusFillColor;
    private int strokeColor;

    public AdapterMyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public AdapterMyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
