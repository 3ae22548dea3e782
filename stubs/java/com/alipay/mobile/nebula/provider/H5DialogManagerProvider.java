/* Stand-in for the H5 container (Nebula): the host's dialogs. */
package com.alipay.mobile.nebula.provider;

import android.app.Activity;
import android.app.Dialog;

/** Builds and shows one two-button dialog at a time. */
public interface H5DialogManagerProvider {
    /** The positive button was tapped. */
    interface OnClickPositiveListener {
        void onClick();
    }

    /** The negative button was tapped. */
    interface OnClickNegativeListener {
        void onClick();
    }

    Dialog createDialog(Activity activity, String title, String message, String positive, String negative, String align);

    void setPositiveListener(OnClickPositiveListener listener);

    void setNegativeListener(OnClickNegativeListener listener);

    void showDialog();

    void disMissDialog();

    void release();
}
