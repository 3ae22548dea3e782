/* Stand-in for the UT device-id SDK's DeviceInfo (the app only uses its class name as a log tag). */
package com.ta.utdid2.device;

/**
 * Device facts of the device-id SDK; the app only names the class.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }
}
