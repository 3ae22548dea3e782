/* Stand-in for the OPPO (HeyTap) push SDK: a callback with empty methods. */
package com.heytap.mcssdk.callback;

/** Implements every callback with nothing; override the ones needed. */
public class PushAdapter implements PushCallback {
    @Override public void onRegister(int responseCode, String registerId) { }
    @Override public void onUnRegister(int responseCode) { }
    @Override public void onGetPushStatus(int responseCode, int status) { }
    @Override public void onSetPushTime(int responseCode, String pushTime) { }
    @Override public void onGetNotificationStatus(int responseCode, int status) { }
}
