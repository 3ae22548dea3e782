/*
 * Checked exception that only passes its detail message to Exception.
 */
package com.alipay.pushsdk.exception;

public class PermissionNotGranted extends Exception {

    public PermissionNotGranted(String detailMessage) {
        super(detailMessage);
    }

}
