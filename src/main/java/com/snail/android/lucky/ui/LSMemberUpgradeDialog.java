/*
 * Full-screen, untitled dialog with a single confirm button. A tap runs the listener given to the
 * constructor, if there is one, and then dismisses the dialog.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUDialog;
import com.snail.android.lucky.base.R;

public class LSMemberUpgradeDialog extends AUDialog {

    private final View.OnClickListener clickListener;
    private AUButton confirmButton;

    /**
     * 构造函数
     *
     * @param context
     * @param clickListener
     */
    public LSMemberUpgradeDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialogTranslucent);
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.member_upgrade_dialog);

        // Touches outside do not close it, but the back key still does, and that path never calls
        // the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // Stretches the window to the full screen width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //确定按钮
        confirmButton = (AUButton) findViewById(R.id.hmud_confirm_btn);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so the dialog is still showing when it runs;
                // with a null listener the tap only closes the dialog.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
                dismiss();

            }
        });

    }

}
