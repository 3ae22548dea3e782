/*
 * Holds the options for one location request: accuracy, cache and timeout limits in milliseconds,
 * whether an address or speed is wanted, a business type, source flags, distance and interval
 * limits, a request rule, a reverse-geocoding level and an optional preset LBSLocation. Instances
 * are made only through newMPRequestParams, chained Builder calls and build, since the constructor
 * is private. Every option can still be changed afterwards through setters. convert copies every
 * option into the MPRequestParams type of the com.alipay.mobile.mpaas package.
 */
package com.alipay.mobile.mpaas.adapter;

import com.alipay.mobile.common.lbs.LBSLocation;

import java.util.concurrent.TimeUnit;

public class MPRequestParams {

    // default options
    private boolean highAccuracy;
    /**
     * These initial values never survive construction, because the constructor overwrites every
     * field from the Builder, whose fields start at 0, false and null. So build() without a
     * cacheTime call gives cacheTime 0 rather than 30000 ms, and needAddress ends false unless it
     * is set.
     */
    private long cacheTime = TimeUnit.SECONDS.toMillis(30);
    private long overTime = TimeUnit.SECONDS.toMillis(31);
    private boolean needAddress = true;
    private String bizType;
    private boolean needSpeed;
    private boolean h5 = false;
    private boolean wifiScan = false;
    private boolean locationFromAmapApp = false;
    private float minDistance;
    private int requestRule = 0;
    private LBSLocation lbsLocation;
    private int reGeoLevel;
    private int callbackInterval = 0;

    /**
     * Copies each Builder field by value, so later Builder calls do not change an object already
     * built.
     */
    private MPRequestParams(Builder builder) {
        this.highAccuracy = builder.highAccuracy;
        this.cacheTime = builder.cacheTime;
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
        this.lbsLocation = builder.lbsLocation;
        this.callbackInterval = builder.callbackInterval;
    }

    /**
     * The only way to get a Builder, since its constructor is private. Each call starts from zero,
     * false and null options.
     */
    public static Builder newMPRequestParams() {
        return new Builder();
    }

    public int getRequestRule() {
        return requestRule;
    }

    /**
     * 设置当前请求规则
     *
     * @param requestRule 请求规则
     */
    public void setRequestRule(int requestRule) {
        this.requestRule = requestRule;
    }

    /**
     * Returns the same value as getReGeoLevel. Both name pairs read and write the single
     * reGeoLevel field.
     */
    public int getReGeoCodeLevel() {
        return reGeoLevel;
    }

    public void setReGeoCodeLevel(int reGeoLevel) {
        this.reGeoLevel = reGeoLevel;
    }

    public LBSLocation getLBSLocation() {
        return lbsLocation;
    }

    public void setLBSLocation(LBSLocation location) {
        this.lbsLocation = location;
    }

    /**
     * 设置缓存时间
     *
     * @param cacheTime 缓存时间 unit: ms
     */
    public void setCacheTime(long cacheTime) {
        // There are two overloads. A long argument selects this one and an int argument selects
        // the int overload below, and both store the same millisecond value.
        this.cacheTime = cacheTime;
    }

    /**
     * 设置超时时间
     *
     * @param overTime 超时时间 unit: ms
     */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /**
     * 返回逆地址编码的级别
     *
     * @return 返回逆地址编码的级别
     */
    public int getReGeoLevel() {
        return reGeoLevel;
    }

    /**
     * 设置逆地址编码的级别
     *
     * @param level 设置逆地址编码的级别
     */
    public void setReGeoLevel(int level) {
        this.reGeoLevel = level;
    }

    /**
     * 获取定位触发的最小时间间隔
     *
     * @return 最小时间间隔
     */
    public int getCallbackInterval() {
        return callbackInterval;
    }

    /**
     * 设置定位触发的最小时间间隔
     *
     * @param mCallbackInterval 最小时间间隔
     */
    public void setCallbackInterval(int mCallbackInterval) {
        this.callbackInterval = mCallbackInterval;
    }

    public boolean isHighAccuracy() {
        return highAccuracy;
    }

    public void setHighAccuracy(boolean highAccuracy) {
        this.highAccuracy = highAccuracy;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(int cacheTime) {
        // int overload: the value widens to long, so setCacheTime(5000) stores 5000 just as the
        // long version would.
        this.cacheTime = cacheTime;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(int overTime) {
        // Widens to long in the same way as the int setCacheTime.
        this.overTime = overTime;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public boolean isNeedSpeed() {
        return needSpeed;
    }

    public void setNeedSpeed(boolean needSpeed) {
        this.needSpeed = needSpeed;
    }

    public boolean isH5() {
        return h5;
    }

    public void setH5(boolean h5) {
        this.h5 = h5;
    }

    public boolean isWifiScan() {
        return wifiScan;
    }

    public void setWifiScan(boolean wifiScan) {
        this.wifiScan = wifiScan;
    }

    public boolean isLocationFromAmapApp() {
        return locationFromAmapApp;
    }

    public void setLocationFromAmapApp(boolean locationFromAmapApp) {
        this.locationFromAmapApp = locationFromAmapApp;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float mMinDistance) {
        this.minDistance = mMinDistance;
    }

    /**
     * Reads every option of params into a fresh builder of the com.alipay.mobile.mpaas
     * MPRequestParams and returns what it builds. A null params throws NullPointerException on the
     * first getter call.
     */
    public static com.alipay.mobile.mpaas.MPRequestParams convert(MPRequestParams params) {
        return com.alipay.mobile.mpaas.MPRequestParams.newMPRequestParams()
                .highAccuracy(params.isHighAccuracy())
                .cacheTime(params.getCacheTime())
                .overTime(params.getOverTime())
                .needAddress(params.needAddress)
                .bizType(params.bizType)
                .needSpeed(params.needSpeed)
                .isH5(params.h5)
                .wifiScan(params.wifiScan)
                .locationFromAmapApp(params.locationFromAmapApp)
                .minDistance(params.minDistance)
                .mRequestRule(params.getRequestRule())
                .reGeoLevel(params.getReGeoLevel())
                .callbackInterval(params.callbackInterval)
                .LBSLocation(params.lbsLocation)
                .build();
    }

    /**
     * Mutable staging object: each method stores one option and returns this so calls chain. build
     * may be called repeatedly, and each call makes a new MPRequestParams from the current values.
     */
    public static final class Builder {

        /**
         * No field here has an initializer, so any option not set before build ends as 0, false or
         * null.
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

        public MPRequestParams build() {
            return new MPRequestParams(this);
        }

        public Builder highAccuracy(boolean val) {
            highAccuracy = val;
            return this;
        }

        public Builder cacheTime(long val) {
            cacheTime = val;
            return this;
        }

        /**
         * Milliseconds, as the setters state. For example, TimeUnit.SECONDS.toMillis(31) gives
         * 31000.
         */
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

        public Builder minDistance(float val) {
            minDistance = val;
            return this;
        }

        public Builder mRequestRule(int val) {
            requestRule = val;
            return this;
        }

        /**
         * Stores the given LBSLocation as is. null is accepted and simply stored.
         */
        public Builder LBSLocation(LBSLocation location) {
            this.lbsLocation = location;
            return this;
        }

        public Builder reGeoLevel(int val) {
            reGeoLevel = val;
            return this;
        }

        /**
         * No range check is done, so zero or negative intervals pass through to build unchanged.
         */
        public Builder callbackInterval(int val) {
            callbackInterval = val;
            return this;
        }
    }
}
