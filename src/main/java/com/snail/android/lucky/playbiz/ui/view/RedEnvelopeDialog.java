/*
 * Shows a dialog that sets a message text, loads a fixed-size image and reports image taps to an
 * optional RedEnvelopeClickListener, while the close button dismisses it. Everything is built in
 * the constructor, so the views are ready before show is called.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public final class RedEnvelopeDialog extends Dialog {
    private ImageView imageView;
    private final RedEnvelopeClickListener listener;
    private TextView messageView;
    private ImageView closeButton;

    public RedEnvelopeDialog(@NonNull Context context, String message, RedEnvelopeClickListener listener) {
        super(context, 1376190464);

        // The listener is stored before any view work so the image click handler can read it. Null
        // is allowed and makes image taps do nothing.
        this.listener = listener;

        View contentView = LayoutInflater.from(context).inflate(1375928327, null);

        this.setContentView(contentView);

        this.imageView = (ImageView)this.findViewById(1376256074);

        this.messageView = (TextView)this.findViewById(1376256093);

        this.closeButton = (ImageView)this.findViewById(1376256078);

        this.messageView.setText(message);

        // The image size is given as 357 by 405 dp and converted by DensityUtil before the load
        // request.
        int width = DensityUtil.dip2px(context, 357.0F);
        int height = DensityUtil.dip2px(context, 405.0F);

        new SnailBaseHelper().loadImageWithSize("https://assets.example/mdn/rms_5b9989/afts/img/A*EY7bTaQYhmcAAAAAAAAAAAAAARQnAQ", this.imageView, null, width, height);

        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if(RedEnvelopeDialog.this.listener != null) {
                    // The dialog itself is passed so the listener can act on it; the tap does not
                    // close the dialog on its own.
                    RedEnvelopeDialog.this.listener.onClicked(RedEnvelopeDialog.this);
                }
            }
        });

        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RedEnvelopeDialog.this.dismiss();
            }
        });
    }

    public interface RedEnvelopeClickListener {
        void onClicked(Dialog dialog);
    }
}
