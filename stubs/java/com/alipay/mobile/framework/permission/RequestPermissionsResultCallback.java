/* Stand-in for the mPaaS framework's permission callback. */
package com.alipay.mobile.framework.permission;

/** Receives the answer to MicroApplicationContext.requestPermissions. */
public interface RequestPermissionsResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
