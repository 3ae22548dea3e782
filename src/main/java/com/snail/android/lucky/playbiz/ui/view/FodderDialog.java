/*
 * Shows a dialog whose layout is inflated in the constructor. It sets a title from the given
 * string, loads an image at a fixed size, and has a close button that dismisses the dialog.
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

public final class FodderDialog extends Dialog {
    public FodderDialog(@NonNull Context context, String string) {
        super(context, 1376190464);

        View view = LayoutInflater.from(context).inflate(1375928324, null);
        setContentView(view);

        TextView titleView = (TextView) findViewById(1376256077);
        ImageView imageView = (ImageView) findViewById(1376256075);
        View closeButton = findViewById(1376256078);

        // Width and height are given as 224 by 257 dp and converted through DensityUtil, so the
        // image request is sized for the screen the dialog runs on.
        int width = DensityUtil.dip2px(context, 224.0F);
        int height = DensityUtil.dip2px(context, 257.0F);

        String imageUrl = "https://assets.example/mdn/rms_5b9989/afts/img/A*rOXxRYfuHK4AAAAAAAAAAAAAARQnAQ";

        new SnailBaseHelper().loadImageWithSize(imageUrl, imageView, null, width, height);

        // The title is set after the image request has started. A null string leaves the TextView
        // showing empty text.
        titleView.setText(string);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FodderDialog.this.dismiss();
            }
        });
    }
}
