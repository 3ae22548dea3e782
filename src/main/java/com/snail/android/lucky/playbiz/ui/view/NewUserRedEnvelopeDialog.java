/*
 * Shows a full-window dialog whose image reports taps to a NewUserClickListener and whose close
 * button dismisses it. The views are built in onCreate rather than the constructor, so they exist
 * only once the dialog is first shown. Both clicks go through ConfirmClickListener and
 * DismissClickListener, which read this dialog's package-private listener field.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public final class NewUserRedEnvelopeDialog extends Dialog {
    /**
     * The listener may be null; ConfirmClickListener checks for that before calling it.
     */
    final NewUserClickListener listener;
    private ImageView closeButton;
    private ImageView imageView;

    public NewUserRedEnvelopeDialog(@NonNull Context context, NewUserClickListener listener) {
        super(context, 1376190464);

        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, since Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(1);

        Context context = this.getContext();
        View contentView = LayoutInflater.from(context).inflate(1375928328, null);
        this.setContentView(contentView);

        this.imageView = (ImageView)this.findViewById(1376256074);

        this.closeButton = (ImageView)this.findViewById(1376256078);

        int width = DensityUtil.dip2px(context, 270.0F);
        int height = DensityUtil.dip2px(context, 355.0F);

        new SnailBaseHelper().loadImageWithSize("https://assets.example/mdn/rms_5b9989/afts/img/A*wZAAS4l6s2IAAAAAAAAAAAAAARQnAQ", this.imageView, null, width, height);
        this.imageView.setOnClickListener(new ConfirmClickListener(this));
        this.closeButton.setOnClickListener(new DismissClickListener(this));

        // Window sizing happens last, after the content is set, and the null check skips it when
        // the dialog has no window.
        if(this.getWindow() != null) {
            this.getWindow().setLayout(-1, -1);
        }
    }

    public interface NewUserClickListener {
        void onClicked(Dialog dialog);
    }
}
