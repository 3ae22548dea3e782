/*
 * Click listener for the dialog's cancel control: it dismisses the dialog first, then tells the
 * builder's cancel listener, if one was set, passing the dialog.
 */
package com.snail.android.lucky.base.dialog;

import android.view.View;

public final class UpgradeDialog$Builder$2 implements View.OnClickListener {
    final UpgradeDialog.Builder builder;
    final UpgradeDialog dialog;

    public UpgradeDialog$Builder$2(UpgradeDialog.Builder builder, UpgradeDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        if (this.builder.cancelListener != null) {
            this.builder.cancelListener.onCancel(this.dialog);
        }
    }
}
