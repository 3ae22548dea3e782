/*
 * Forwards a click to the owning NewUserRedEnvelopeDialog's listener, passing that dialog along,
 * and does nothing when the dialog was built without a listener.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final NewUserRedEnvelopeDialog dialog;

    ConfirmClickListener(NewUserRedEnvelopeDialog newUserRedEnvelopeDialog) {
        this.dialog = newUserRedEnvelopeDialog;
    }

    @Override
    public final void onClick(View view) {
        if(this.dialog.listener != null) {
            this.dialog.listener.onClicked(this.dialog);
        }
    }
}
