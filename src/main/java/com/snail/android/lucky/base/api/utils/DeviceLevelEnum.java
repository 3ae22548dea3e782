package com.snail.android.lucky.base.api.utils;

/**
 * Tiers returned by DeviceUtil.getDeviceLevel, where LOW is the fallback.
 */
public enum DeviceLevelEnum {
    HIGH, // 高端机
    MEDIUM, // 中端机
    LOW,    // 低端机
}
