/* Stand-in for the OPPO (HeyTap) push SDK: its callbacks. */
package com.heytap.mcssdk.callback;

/** Results of the push manager's calls; code 0 is success. */
public interface PushCallback {
    void onRegister(int responseCode, String registerId);

    void onUnRegister(int responseCode);

    void onGetPushStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetNotificationStatus(int responseCode, int status);
}
