/*
 * Full-screen, transparent-backed dialog that shows a quota number and a single button. A tap on
 * the button records a tracking click, stores the button's right-edge screen position and then
 * dismisses the dialog. Only the five-argument constructor supplies the quota, which onCreate
 * writes into quota_num. Callers read the stored position through getQuotaDialogBtnLocation once
 * the button has been tapped, for example from the dismiss listener.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUDialog;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.utils.SpmUtil;

public class HomeQuotaDialog extends AUDialog {
    private AUTextView quotaNumView;
    private AUButton dialogButton;
    private Long quota; // 额度
    private boolean cancelable;

    /**
     * The button click fills this with x set to the button's right edge and y set to its top on
     * screen. If the dialog closes any other way it keeps its previous contents, which are {0, 0}
     * at first. The getter hands out this same array.
     */
    private int[] quotaDialogBtnLocation = new int[2];

    public HomeQuotaDialog(Context context) {
        super(context);
    }

    public HomeQuotaDialog(Context context, int theme) {
        super(context, theme);
    }

    public HomeQuotaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelable = cancelable;
    }

    /**
     * Only this constructor stores quota; it and the three-argument constructor store cancelable.
     * With the other constructors cancelable stays false, so onCreate makes the dialog
     * non-cancelable, and no quota text is set.
     */
    public HomeQuotaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, DialogInterface.OnDismissListener dismissListener, Long quota) {
        super(context, cancelable, cancelListener);
        this.cancelable = cancelable;
        if (dismissListener != null) {
            super.setOnDismissListener(dismissListener);
        }
        this.quota = quota;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.home_quota_dialog);
        // On an Android Dialog, setCanceledOnTouchOutside(true) also turns cancelable on, so the
        // setCancelable call after it is what lets a false value take effect.
        setCanceledOnTouchOutside(true);
        setCancelable(cancelable);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background and MATCH_PARENT in both directions, the window frame adds
        // nothing and the layout fills the screen.
        getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        quotaNumView = (AUTextView) findViewById(R.id.quota_num);
        // A null quota, from the other constructors or from a null argument, leaves whatever text
        // the layout defines.
        if (quota != null) {
            quotaNumView.setText(String.valueOf(quota));
        }
        dialogButton = (AUButton) findViewById(R.id.dialog_btn);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButton.getLocationOnScreen(quotaDialogBtnLocation);
                // Moves x from the left edge to the right edge: a left of 100 px with a measured
                // width of 300 px stores 400, and y stays the top.
                quotaDialogBtnLocation[0] = quotaDialogBtnLocation[0] + dialogButton.getMeasuredWidth();

                // 点击按钮
                SpmTracker.click(getContext(), SpmUtil.PAGE_MAIN.SPM_QUOTA_DIALOG_BTN_D, SpmUtil.SPM_BIZ);
                // This runs after the location is stored, so a dismiss listener can already read
                // it.
                dismiss();
            }
        });
    }

    public int[] getQuotaDialogBtnLocation() {
        return quotaDialogBtnLocation;
    }
}
