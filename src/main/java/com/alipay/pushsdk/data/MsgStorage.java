package com.alipay.pushsdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.pushsdk.util.PushPrefs;
import com.alipay.pushsdk.util.log.LogUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Records of the messages already received, one empty file each named "&lt;millis&gt;_&lt;key&gt;"
 * in a folder per user (files/push_msg/&lt;user&gt;/), so a message sent twice is shown once.
 */
public class MsgStorage {
    private static final String TAG = LogUtil.makeLogTag(MsgStorage.class);
    /** Folder name used while no user is set. */
    static final String DEFAULT_USER = "default";

    private final Context context;
    /** The current user's folder name: the push user id, or "default". */
    public final String userDir;

    public MsgStorage(Context context) {
        this.context = context;
        String userId = PushPrefs.getInstance(context).getString("USER_ID");
        this.userDir = TextUtils.isEmpty(userId) ? DEFAULT_USER : userId;
    }

    public static void log(String msg) {
        LogUtil.d(TAG, msg);
    }

    /** The path of a folder under the app's files folder, ending in "/". */
    public String getDirPath(String dir) {
        File folder = new File(context.getFilesDir(), dir);
        folder.mkdirs();
        return folder.getAbsolutePath() + "/";
    }

    /** The current user's record folder (made if missing). */
    public String getMsgDir() {
        File folder = new File(getDirPath(MsgStorageConstants.MSG_DIR) + userDir);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /** The record names, oldest first; null when the folder cannot be read. */
    public String[] getMsgList() {
        String[] names = new File(getMsgDir()).list();
        if (names != null) {
            Arrays.sort(names);
        }
        return names;
    }

    /** True when a record of this message's key exists. */
    public boolean isContainMsg2(NotifierInfo info) {
        if (info == null || TextUtils.isEmpty(info.getMsgKey())) {
            return false;
        }
        String[] names = getMsgList();
        if (names == null) {
            return false;
        }
        String suffix = "_" + info.getMsgKey();
        for (String name : names) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
