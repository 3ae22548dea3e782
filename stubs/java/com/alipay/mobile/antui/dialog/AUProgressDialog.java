/* Stand-in for the AntUI widget library (mPaaS): a spinner progress dialog with a message. */
package com.alipay.mobile.antui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a spinner and the message set with {@link #setMessage(CharSequence)}.
 */
public class AUProgressDialog extends ProgressDialog {

    public AUProgressDialog(Context context) {
        super(context);
    }
}
