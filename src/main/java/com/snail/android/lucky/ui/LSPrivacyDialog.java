/*
 * Shows a non-cancelable privacy-consent dialog with a title, subtitle, link-capable content and a
 * confirm button, all filled from a fixed layout. Confirming dismisses it and calls the registered
 * ClickListener. Declining dismisses it and opens a second, also non-cancelable LSCommonDialog
 * that asks again. Accepting there calls the same ClickListener, and refusing ends the process.
 * Each of these steps records an SpmTracker click or exposure event.
 */
package com.snail.android.lucky.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUButton;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.ui.helper.PrivacyDialogHelper;

public class LSPrivacyDialog extends Dialog {

    private AUTextView titleView;
    private AUTextView subTitleView;
    private AUTextView contentView;
    private AUButton confirmButton;
    private TextView cancelView;

    /**
     * Texts to show in the views. A null or empty value leaves the text the layout already gives
     * that view.
     */
    private CharSequence mainTitleText;
    private CharSequence subTitleText;
    private CharSequence contentText;
    private CharSequence confirmText;
    private ClickListener clickListener;

    /**
     * Keeps every text the layout defines, because all four text fields are still null when
     * initViews runs.
     */
    public LSPrivacyDialog(Context context) {
        super(context, R.style.dialogTranslucent);
        initViews(context);
    }

    /**
     * The fields are set before initViews on purpose, because initViews reads them to fill the
     * views; if the order were swapped, these arguments would never reach the screen.
     */
    public LSPrivacyDialog(Context context, CharSequence titleText, CharSequence subTitleText, CharSequence contentText, CharSequence confirmText) {
        super(context, R.style.dialogTranslucent);
        mainTitleText = titleText;
        this.subTitleText = subTitleText;
        this.contentText = contentText;
        this.confirmText = confirmText;
        initViews(context);
    }


    /**
     * Inflates the layout, looks up the views, applies any non-empty texts and wires both buttons.
     * Both constructors call it exactly once, so the setters below can rely on the view fields
     * being non-null.
     */
    private void initViews(final Context context) {
        setContentView(R.layout.dialog_privacy);
        titleView = findViewById(R.id.tv_privacy_title);
        subTitleView = findViewById(R.id.tv_privacy_subtitle);
        contentView = findViewById(R.id.tv_privacy_content);
        confirmButton = findViewById(R.id.btn_privacy_confirm);
        cancelView = findViewById(R.id.tv_privacy_cancel);
        // Without LinkMovementMethod, clickable spans in the content text would show but not
        // respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(mainTitleText)) {
            titleView.setText(mainTitleText);
        }
        if (!TextUtils.isEmpty(subTitleText)) {
            subTitleView.setText(subTitleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        // Dismisses first, then notifies the listener, then records the click. A listener that
        // shows another screen therefore does so after this dialog is closed.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
                SpmTracker.click(context, "a2098.b29003.c80323.d165595", "snailapp");
            }
        });
        // Declining does not go straight to the caller. It swaps this dialog for a second prompt,
        // and only a refusal there exits; accepting there reaches the same doConfirm as the first
        // button.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                    LSCommonDialog dialog = new LSCommonDialog(context);
                    dialog.setTopPicIv("", null);
                    dialog.setTitle("温馨提示");
                    // The subtitle view of the common dialog carries the explanation text with
                    // tappable agreement links.
                    TextView subTitleTv = dialog.getSubTitleTv();
                    //装饰内容
                    CharSequence privacySpanContent = PrivacyDialogHelper.wrapPrivacyContent("您需要同意《用户服务协议》和《几羊个人信息保护政策》，才能继续使用我们的服务哦。");
                    // If the helper returns null or empty text, the subtitle is made INVISIBLE
                    // rather than GONE, so the dialog keeps its height.
                    if (!TextUtils.isEmpty(privacySpanContent)) {
                        // A transparent highlight hides the tinted background that a tapped link
                        // span would otherwise leave.
                        subTitleTv.setHighlightColor(Color.TRANSPARENT);
                        subTitleTv.setMovementMethod(LinkMovementMethod.getInstance());
                        subTitleTv.setText(privacySpanContent);
                        subTitleTv.setVisibility(View.VISIBLE);
                    } else {
                        subTitleTv.setVisibility(View.INVISIBLE);
                    }
                    dialog.setAction("同意并使用");
                    dialog.setSubAction("拒绝");
                    // Only the action and sub-action callbacks do anything; the third-action and
                    // cancel callbacks are left empty.
                    dialog.setClickListener2(new LSCommonDialog.ClickListener2() {
                        @Override
                        public void doAction() {
                            // The same listener the confirm button uses, so a caller sees one
                            // doConfirm whichever path the user took to agree.
                            if (clickListener != null) {
                                clickListener.doConfirm();
                            }
                            SpmTracker.click(context, "a2098.b29003.c80326.d165599", "snailapp");
                        }

                        @Override
                        public void doSubAction() {
                            SpmTracker.click(context, "a2098.b29003.c80326.d165600", "snailapp");
                            // The click is recorded before System.exit(0), because nothing after
                            // the exit call runs.
                            System.exit(0);
                        }

                        @Override
                        public void doThirdAction() {
                        }

                        @Override
                        public void doCancel() {
                        }
                    });
                    // Back key and outside taps are both disabled, so the user must pick one of
                    // the two actions.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    SpmTracker.click(context, "a2098.b29003.c80323.d165596", "snailapp");
                    SpmTracker.expose(context, "a2098.b29003.c80326", "snailapp");
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error("LSPrivacyDialog", "show cancel dialog", throwable);
                }
            }
        });
        // Same rule as the second dialog: only the confirm and decline views can close this one.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Holds a single listener, and a later call replaces it. A null value makes both accept paths
     * skip the callback but still dismiss and track.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The setters store the new text and update the view only when it is non-empty. Passing null
     * or empty therefore keeps the text already shown instead of clearing it.
     */
    public void setMainTitle(final CharSequence titleText) {
        mainTitleText = titleText;
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    public void setSubTitle(final CharSequence titleText) {
        subTitleText = titleText;
        if (!TextUtils.isEmpty(titleText)) {
            subTitleView.setText(titleText);
        }
    }

    public void setContent(final CharSequence content) {
        contentText = content;
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }

    public void setConfirmText(final CharSequence confirmText) {
        this.confirmText = confirmText;
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
    }

    /**
     * Callback for the user agreeing, fired from either the first dialog's confirm button or the
     * second dialog's accept action.
     */
    public interface ClickListener {

        void doConfirm();
    }

}
