/*
 * A dialog that offers an app upgrade, built on the AntUI base dialog with a no-title,
 * transparent-background style. The constructor inflates the upgrade layout once and caches its
 * title, memo, version, OK, close and progress views. onCreate later installs that same view as
 * the content, so the cached views can be filled in before the dialog is shown. Static getters and
 * public fields give outside code access to these views, and updateProgress drives the progress
 * bar and its percentage label.
 */
package com.snail.android.lucky.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUDialog;

public final class UpgradeDialog extends AUDialog {
    private final View contentView;
    private TextView titleText;
    private TextView memoText;
    private TextView versionText;
    public Button okButton;
    private ImageView closeButton;
    public View progressLayout;
    public TextView progressText;
    public ProgressBar progressBar;

    /**
     * Static accessors return the cached views of a given dialog so code outside the class can
     * fill or wire them.
     */
    public static TextView getTitleText(UpgradeDialog dialog) {
        return dialog.titleText;
    }

    public static TextView getMemoText(UpgradeDialog dialog) {
        return dialog.memoText;
    }

    public static Button getOkButton(UpgradeDialog dialog) {
        return dialog.okButton;
    }

    public static TextView getVersionText(UpgradeDialog dialog) {
        return dialog.versionText;
    }

    public static ImageView getCloseButton(UpgradeDialog dialog) {
        return dialog.closeButton;
    }

    public UpgradeDialog(@NonNull Context paramContext) {
        super(paramContext, R.style.noTitleTransBgDialogStyle);
        // Inflated with no parent so every child view exists, and can be set up, before onCreate
        // attaches the layout to the window.
        this.contentView = LayoutInflater.from(paramContext).inflate(com.snail.android.lucky.base.R.layout.dialog_upgrade, null);
        this.versionText = (TextView) this.contentView.findViewById(com.snail.android.lucky.base.R.id.tv_upgrade_version);
        this.okButton = (Button) this.contentView.findViewById(com.snail.android.lucky.base.R.id.btn_upgrade_ok);
        this.titleText = (TextView) this.contentView.findViewById(com.snail.android.lucky.base.R.id.tv_upgrade_title);
        this.memoText = (TextView) this.contentView.findViewById(com.snail.android.lucky.base.R.id.tv_upgrade_memo);
        this.closeButton = (ImageView) this.contentView.findViewById(com.snail.android.lucky.base.R.id.iv_upgrade_close);
        this.progressLayout = this.contentView.findViewById(com.snail.android.lucky.base.R.id.ll_upgrade_progress);
        this.progressText = (TextView) this.contentView.findViewById(com.snail.android.lucky.base.R.id.tv_upgrade_progress);
        this.progressBar = (ProgressBar) this.contentView.findViewById(com.snail.android.lucky.base.R.id.upgrade_progress_bar);
        // A maximum of 100 lets updateProgress pass a percentage straight to setProgress.
        this.progressBar.setMax(100);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.contentView);
    }

    public final void updateProgress(int progress) {
        // Only values 1 to 100 are applied: 42 sets the bar to 42 and shows "42%", while 0,
        // negatives or 150 leave both the bar and the label unchanged.
        if (progress > 0 && progress <= 100) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    /**
     * Plain holder of dialog texts, flags and listeners; the positive and cancel click listener
     * classes read positiveListener and cancelListener from it when clicked.
     */
    public static final class Builder {
        public final Context context;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public CharSequence negativeText;
        public CharSequence title;
        public CharSequence message;
        public String version;
        public boolean cancelable;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
