/* Stand-in for the vivo push SDK: a failed check. */
package com.vivo.push.util;

/** The app's set-up for vivo push is wrong or missing. */
public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
