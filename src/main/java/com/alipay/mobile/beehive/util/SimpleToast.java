/*
 * Static helpers that build toasts through AUToast from resource or text, using Gravity.NO_GRAVITY
 * when no gravity is given, and show them through AUToast for Activities or as a system toast
 * otherwise.
 */
package com.alipay.mobile.beehive.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.utils.AuiLogger;

@SuppressLint("ShowToast")
public class SimpleToast {

    public static Toast makeToast(Context context, int gravity, int resID, int duration) {
        return makeToast(context, gravity, context.getResources().getText(resID), duration);
    }

    /**
     * The resource is resolved to text here, outside any try, so an unknown resID throws to the
     * caller.
     */
    public static Toast makeToast(Context context, int resID, int duration) {
        return makeToast(context, Gravity.NO_GRAVITY, context.getResources().getText(resID), duration);
    }

    public static Toast makeToast(Context context, int gravity, CharSequence text, int duration) {
        return AUToast.makeToast(context, gravity, text, duration);
    }

    public static boolean showToastWithSuper(Context context,CharSequence text, int duration){
        return showToastWithSuper(context, Gravity.NO_GRAVITY, text, duration);
    }

    /**
     * Returns true when either path finishes without throwing; any Throwable is swallowed and
     * reported only as false.
     */
    public static boolean showToastWithSuper(Context context, int gravity, CharSequence text, int duration){
        boolean showSuccess;
        try {
            if (context instanceof Activity) {
                AUToast.showToastWithSuper((Activity) context, gravity, text, duration);
            } else{
                AuiLogger.error("SimpleToast", "context is not Activity");
                // Any non-Activity context, null included since instanceof fails, takes this
                // fallback.
                showSysToast(context, gravity, text, duration);
            }
            showSuccess = true;
        } catch (Throwable e) {
            showSuccess = false;
            e.getMessage();
        }
        return showSuccess;
    }

    /**
     * Returns the toast already shown, so callers keep a handle to it, for example to cancel it.
     */
    public static Toast showSysToast(Context ctx, int gravity, CharSequence text, int duration){
        Toast toast = makeToast(ctx, gravity, text, duration);
        toast.show();
        return toast;
    }

    public static int checkOp(Context ctx, int requestedMode) {
        return AUToast.checkOp(ctx, requestedMode);
    }

}
