/*
 * Shows a notice banner from an included layout that stays hidden until setNotice supplies text.
 * Every constructor inflates the layout and starts the view as GONE. setNotice then sets the
 * message and shows or hides the whole banner depending on whether the message is empty. When a
 * schema is given, it also shows an arrow and makes the banner clickable to process that schema.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.playbiz.R;

/**
 * included layout for notice
 *
 */
public class LSNoticeView extends FrameLayout {

    private TextView messageView;
    private ImageView arrowView;

    public LSNoticeView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public LSNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LSNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, the inflated views become children of this FrameLayout, so the
        // following findViewById calls resolve.
        LayoutInflater.from(getContext()).inflate(R.layout.tudian_lottery_code_page_header_notice, this, true);
        messageView = (TextView) findViewById(R.id.lottery_code_notice_text);
        arrowView = (ImageView) findViewById(R.id.lottery_code_notice_arrow);

        setVisibility(View.GONE);
    }

    /**
     * setNotice
     *
     * @param message message
     * @param schema  schema
     */
    public final void setNotice(String message, String schema) {
        messageView.setText(message);
        // Visibility depends on the message alone, so a schema with an empty message still leaves
        // the banner hidden.
        setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(schema)) {
            arrowView.setVisibility(View.VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SnailBaseHelper snailBaseHelper = new SnailBaseHelper();
                    snailBaseHelper.processSchema(schema);
                }
            });
        } else {
            // Without a schema only the arrow is hidden; a click listener attached by an earlier
            // call that had a schema remains in place.
            arrowView.setVisibility(View.GONE);
        }
    }
}
