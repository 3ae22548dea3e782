/* Stand-in part of the Weibo SDK: the activity a share opens; with no client app it returns "not installed" at once. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened for result by a share. The client app is not available, so it finishes at once with
 * RESULT_CANCELED and data carrying {@link #ERROR_NOT_INSTALLED}. Needs a manifest entry.
 */
public class ShareResultActivity extends Activity {
    /** Request code a share is started with. */
    public static final int REQUEST_CODE = 0x3a1b;
    /** Marks result data as a share result. */
    public static final String EXTRA_SHARE_RESULT = "share_result";
    public static final String EXTRA_ERROR_CODE = "share_error_code";
    public static final String EXTRA_ERROR_MESSAGE = "share_error_message";
    /** Error code: the client app is not installed. */
    public static final int ERROR_NOT_INSTALLED = -1;
    /** Message that goes with {@link #ERROR_NOT_INSTALLED}. */
    public static final String MESSAGE_NOT_INSTALLED = "客户端未安装";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent()
                .putExtra(EXTRA_SHARE_RESULT, true)
                .putExtra(EXTRA_ERROR_CODE, ERROR_NOT_INSTALLED)
                .putExtra(EXTRA_ERROR_MESSAGE, MESSAGE_NOT_INSTALLED);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
