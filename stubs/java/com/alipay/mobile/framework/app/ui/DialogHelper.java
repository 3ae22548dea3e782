/* Stand-in for the mPaaS framework's DialogHelper: progress dialogs over an Activity. */
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

/** The app never shows a progress dialog through it, so there is never one to hide. */
public class DialogHelper {
    public DialogHelper(Activity activity) {
    }

    /** Hides the progress dialog, if one is shown; none ever is here. */
    public void dismissProgressDialog() {
    }
}
