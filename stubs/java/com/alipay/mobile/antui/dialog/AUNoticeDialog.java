/* Stand-in for the AntUI widget library (mPaaS): a notice dialog with title, message and two buttons. */
package com.alipay.mobile.antui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.utils.DensityUtil;

/**
 * Shows a title, a message and up to two buttons. The positive button calls the
 * {@link OnClickPositiveListener}; either button closes the dialog. An empty button text hides
 * that button.
 */
public class AUNoticeDialog extends AUDialog {

    /** Called when the positive button is pressed. */
    public interface OnClickPositiveListener {
        void onClick();
    }

    private OnClickPositiveListener positiveListener;

    public AUNoticeDialog(Context context, CharSequence title, CharSequence message,
                          String positiveText, String negativeText) {
        this(context, title, message, positiveText, negativeText, true);
    }

    /**
     * @param cancelable whether the back key and a touch outside close the dialog
     */
    public AUNoticeDialog(Context context, CharSequence title, CharSequence message,
                          String positiveText, String negativeText, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        int pad = DensityUtil.dip2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        root.setBackgroundColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setTextColor(Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(15);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(messageView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        if (!TextUtils.isEmpty(negativeText)) {
            Button negative = new Button(context);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            buttons.addView(negative);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (positiveListener != null) {
                        positiveListener.onClick();
                    }
                }
            });
            buttons.addView(positive);
        }
        root.addView(buttons);
        setContentView(root);
    }

    public void setPositiveListener(OnClickPositiveListener listener) {
        this.positiveListener = listener;
    }
}
