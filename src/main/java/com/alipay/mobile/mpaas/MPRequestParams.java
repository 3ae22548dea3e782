/*
 * Holds the options of one location request in final fields, filled from a Builder that
 * newMPRequestParams() returns. Each builder setter stores one value and returns the builder so
 * calls can chain. build() then copies every value into a new MPRequestParams, and the getters
 * read them back. Options left unset keep Java's defaults: 0, false or null.
 */
package com.alipay.mobile.mpaas;

import com.alipay.mobile.common.lbs.LBSLocation;

/**
 * The options of one location request to MPLocationService: cache and time-out in ms, accuracy,
 * whether an address (reverse geocoding) is wanted, the business type that asks, and how often
 * continuous updates come. Built with newMPRequestParams(); the values are fixed once built.
 */
public final class MPRequestParams {
    private final long cacheTime;
    private final boolean highAccuracy;
    private final long overTime;
    private final boolean needAddress;
    private final String bizType;
    private final boolean needSpeed;
    private final boolean h5;
    private final boolean wifiScan;
    private final boolean locationFromAmapApp;
    private final float minDistance;
    private final int requestRule;
    private final int reGeoLevel;
    private final int callbackInterval;
    private final LBSLocation lbsLocation;

    /**
     * Copies each builder field once, so later changes to the builder do not reach this object;
     * lbsLocation is copied as a reference, so the same LBSLocation object is shared with the
     * builder.
     */
    private MPRequestParams(Builder builder) {
        this.cacheTime = builder.cacheTime;
        this.highAccuracy = builder.highAccuracy;
        this.overTime = builder.overTime;
        this.needAddress = builder.needAddress;
        this.bizType = builder.bizType;
        this.needSpeed = builder.needSpeed;
        this.h5 = builder.h5;
        this.wifiScan = builder.wifiScan;
        this.locationFromAmapApp = builder.locationFromAmapApp;
        this.minDistance = builder.minDistance;
        this.requestRule = builder.requestRule;
        this.reGeoLevel = builder.reGeoLevel;
        this.callbackInterval = builder.callbackInterval;
        this.lbsLocation = builder.lbsLocation;
    }

    /**
     * This is the only way to get a builder, as both constructors are private; each call gives a
     * fresh builder with all defaults.
     */
    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isHighAccuracy() {
        return highAccuracy;
    }

    public long getOverTime() {
        return overTime;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public String getBizType() {
        return bizType;
    }

    public boolean isNeedSpeed() {
        return needSpeed;
    }

    public boolean isH5() {
        return h5;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public boolean isLocationFromAmapApp() {
        return locationFromAmapApp;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public int getRequestRule() {
        return requestRule;
    }

    public int getReGeoLevel() {
        return reGeoLevel;
    }

    public int getCallbackInterval() {
        return callbackInterval;
    }

    /**
     * Returns the LBSLocation given to the builder, or null if none was set.
     */
    public LBSLocation getLBSLocation() {
        return lbsLocation;
    }

    /** Sets the options one by one; build() gives the params. */
    public static final class Builder {
        /**
         * Mirrors the fields of MPRequestParams; each keeps its type's default until its setter
         * runs.
         */
        private long cacheTime;
        private boolean highAccuracy;
        private long overTime;
        private boolean needAddress;
        private String bizType;
        private boolean needSpeed;
        private boolean h5;
        private boolean wifiScan;
        private boolean locationFromAmapApp;
        private float minDistance;
        private int requestRule;
        private int reGeoLevel;
        private int callbackInterval;
        private LBSLocation lbsLocation;

        private Builder() {
        }

        /**
         * May be called more than once; each call yields a new, separate MPRequestParams holding
         * the builder's values at that moment, so one builder can make several variants.
         */
        public MPRequestParams build() {
            return new MPRequestParams(this);
        }

        /**
         * No range check is made: any long, negative included, is stored as given, and the same
         * holds for overTime.
         */
        public Builder cacheTime(long val) {
            cacheTime = val;
            return this;
        }

        public Builder highAccuracy(boolean val) {
            highAccuracy = val;
            return this;
        }

        public Builder overTime(long val) {
            overTime = val;
            return this;
        }

        public Builder needAddress(boolean val) {
            needAddress = val;
            return this;
        }

        public Builder bizType(String val) {
            bizType = val;
            return this;
        }

        public Builder needSpeed(boolean val) {
            needSpeed = val;
            return this;
        }

        /**
         * Named isH5 but sets h5, which MPRequestParams.isH5() reads back.
         */
        public Builder isH5(boolean val) {
            h5 = val;
            return this;
        }

        public Builder wifiScan(boolean val) {
            wifiScan = val;
            return this;
        }

        public Builder locationFromAmapApp(boolean val) {
            locationFromAmapApp = val;
            return this;
        }

        /**
         * Stored as given, with no check for negative or NaN values.
         */
        public Builder minDistance(float val) {
            minDistance = val;
            return this;
        }

        /**
         * Sets requestRule, which getRequestRule() reads back.
         */
        public Builder mRequestRule(int val) {
            requestRule = val;
            return this;
        }

        public Builder reGeoLevel(int val) {
            reGeoLevel = val;
            return this;
        }

        public Builder callbackInterval(int val) {
            callbackInterval = val;
            return this;
        }

        /**
         * Sets lbsLocation, which getLBSLocation() reads back; passing null clears it.
         */
        public Builder LBSLocation(LBSLocation val) {
            lbsLocation = val;
            return this;
        }
    }
}
