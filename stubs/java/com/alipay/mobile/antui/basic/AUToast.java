/* Stand-in for the AntUI widget library (mPaaS): toasts shown with android.widget.Toast. */
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds a text toast. The icon argument names the kind of toast (ok, warning, failure); the
 * stand-in shows the text only. The caller calls {@link Toast#show()}.
 */
public final class AUToast {

    private AUToast() {
    }

    public static Toast makeToast(Context context, int iconResId, CharSequence text, int duration) {
        return Toast.makeText(context, text == null ? "" : text, toastDuration(duration));
    }

    public static Toast makeToast(Context context, int iconResId, int textResId, int duration) {
        return makeToast(context, iconResId, context.getText(textResId), duration);
    }

    public static Toast makeToast(Context context, int textResId, int duration) {
        return makeToast(context, 0, context.getText(textResId), duration);
    }

    /** Shows the toast over the activity at once. */
    public static void showToastWithSuper(android.app.Activity activity, int gravity, CharSequence text, int duration) {
        Toast toast = makeToast(activity, 0, text, duration);
        if (gravity != android.view.Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    /** Whether the app may show toasts (the notification op); always allowed here (0, MODE_ALLOWED). */
    public static int checkOp(Context context, int requestedMode) {
        return 0;
    }

    private static int toastDuration(int duration) {
        return duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
