/*
 * Dismisses the NewUserRedEnvelopeDialog it was created for whenever the view it is attached to,
 * such as that dialog's close button, is tapped.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final NewUserRedEnvelopeDialog dialog;

    DismissClickListener(NewUserRedEnvelopeDialog newUserRedEnvelopeDialog) {
        this.dialog = newUserRedEnvelopeDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
