/* Stand-in for the mPaaS map adapter (apmap): how the user's own location is drawn. */
package com.alipay.mobile.apmap.model;

/**
 * Colours of the accuracy circle around the user's location; no location is drawn here, so they are
 * not kept.
 */
public class AdapterMyLocationStyle {
    public AdapterMyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public AdapterMyLocationStyle strokeColor(int color) {
        return this;
    }
}
