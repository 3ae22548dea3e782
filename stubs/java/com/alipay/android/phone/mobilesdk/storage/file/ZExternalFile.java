/* Stand-in for the mPaaS storage SDK's ZExternalFile: a file in the app's external storage area. */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

/** A file under the app's external files folder, in a folder per owner group. */
public class ZExternalFile extends File {
    public ZExternalFile(Context context, String groupId, String name) {
        super(new File(base(context), groupId), name);
    }

    private static File base(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
