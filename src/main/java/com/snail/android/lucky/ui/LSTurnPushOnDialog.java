/*
 * Builds a dialog with a top picture, main and sub titles, a confirm button and a cancel text, and
 * reports which of the two was tapped. Text given to the constructor or the setters replaces the
 * layout's own text only when it is non-empty, so null or empty keeps what the layout shows. Each
 * button calls the optional ClickListener and then dismisses the dialog. Outside touches do not
 * close it.
 */
package com.snail.android.lucky.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public class LSTurnPushOnDialog extends Dialog {
    private ClickListener clickListener;
    private AUImageView topPic;
    private AUTextView mainTitleView, subTitleView, cancelView;
    private String mainTitle, subTitle, confirmText, cancelText;
    private AUButton confirmButton;

    /**
     * All four strings stay null here, so every view keeps its layout text.
     */
    public LSTurnPushOnDialog(Context context) {
        super(context, R.style.dialogTranslucent);
        initViews();
    }

    public LSTurnPushOnDialog(Context context,
                              String mainTitle,
                              String subTitle,
                              String confirmText,
                              String cancelText) {
        super(context, R.style.dialogTranslucent);
        this.mainTitle = mainTitle;
        this.subTitle = subTitle;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        initViews();
    }

    /**
     * Reads the string fields only once, so constructors must set them before calling this; the
     * setters depend on the views found here.
     */
    private void initViews() {
        setContentView(R.layout.dialog_turn_sys_push_on);
        topPic = (AUImageView) findViewById(R.id.turn_push_on_top_pic);
        mainTitleView = (AUTextView) findViewById(R.id.turn_push_on_main_title);
        subTitleView = (AUTextView) findViewById(R.id.turn_push_on_sub_title);
        cancelView = (AUTextView) findViewById(R.id.turn_push_on_cancel);
        confirmButton = (AUButton) findViewById(R.id.turn_push_on_main_btn);
        if (!TextUtils.isEmpty(mainTitle)) {
            mainTitleView.setText(mainTitle);
        }
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        // The listener is read at tap time, so setClickListener may be called any time before the
        // dialog is used.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
                dismiss();
            }
        });
        // Only outside touches are blocked; the back key can still cancel the dialog, and then
        // neither doConfirm nor doCancel is called.
        setCanceledOnTouchOutside(false);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Each setter stores the value even when it is empty, but then leaves the view showing its
     * earlier text.
     */
    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
        if (!TextUtils.isEmpty(mainTitle)) {
            mainTitleView.setText(mainTitle);
        }
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        if (!TextUtils.isEmpty(subTitle)) {
            subTitleView.setText(subTitle);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
    }

    /**
     * Loads the picture at path into the top image view, passing the bundled push icon drawable to
     * loadImage.
     */
    public void setTopPic(String path) {
        new SnailBaseHelper().loadImage(path, topPic,
                getContext().getResources().getDrawable(R.drawable.icon_push_enable_dialog));
    }

    /**
     * Each tap calls exactly one of these methods, and the dialog is dismissed right after it
     * returns.
     */
    public interface ClickListener {
        void doConfirm();

        void doCancel();
    }


}
