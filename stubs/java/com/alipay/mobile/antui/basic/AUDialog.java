/* Stand-in for the AntUI widget library (mPaaS): a plain Dialog. */
package com.alipay.mobile.antui.basic;

import android.app.Dialog;
import android.content.Context;

/**
 * Base dialog of the widget library: an ordinary {@link Dialog}.
 */
public class AUDialog extends Dialog {

    public AUDialog(Context context) {
        super(context);
    }

    public AUDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AUDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
