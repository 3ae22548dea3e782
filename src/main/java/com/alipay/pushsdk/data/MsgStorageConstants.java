package com.alipay.pushsdk.data;

/** Names of the folders the push messages are recorded in. */
public final class MsgStorageConstants {
    /** Folder (under the app's files folder) of the message records. */
    public static final String MSG_DIR = "push_msg";

    private MsgStorageConstants() {
    }
}
