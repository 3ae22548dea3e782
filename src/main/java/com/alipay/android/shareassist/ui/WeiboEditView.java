/*
 * Layout of the Weibo editor: it shows the remaining-character counter, strips atPrefix from the
 * text on send and passes send and @friend clicks to an OnShareListener. A TextWatcher recomputes
 * the counter on every edit against textLimit, which the owning activity sets before it puts in
 * the text. No listener is called until setOnShareListener is called.
 */
package com.alipay.android.shareassist.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.shareassist.ui.widget.APTitleBar;
import com.alipay.mobile.share.R;

public class WeiboEditView extends LinearLayout {

    static String atPrefix = "//";
    static int maxLength = 140;
    static int urlLength = 20;
    /**
     * Stays 0 until the owner sets it; with 0, any text makes the count negative and disables
     * send.
     */
    int textLimit = 0;
    ImageView shareImage;
    EditText contentEdit;
    private OnShareListener shareListener;
    private TextView notifyView;
    private APTitleBar titleBar;
    private TextView atFriendView;

    public WeiboEditView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_weibo_edit, this, true);

        titleBar = (APTitleBar) this.findViewById(R.id.titleBar);
        notifyView = (TextView) this.findViewById(R.id.edit_text_box_notify_view);
        shareImage = (ImageView) this.findViewById(R.id.share_img);
        contentEdit = (EditText) this.findViewById(R.id.share_content);
        atFriendView = (TextView) this.findViewById(R.id.at_frind_view);

        titleBar.setGenericButtonListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (shareListener != null) {
                    String sendText = contentEdit.getText().toString();
                    String txt = null;
                    // Only one leading prefix is removed: "//hi" sends "hi", "hi" is sent
                    // unchanged and "a//b" keeps its slashes.
                    if (sendText != null && sendText.startsWith(atPrefix)) {
                        txt = sendText.substring(atPrefix.length());
                    } else {
                        txt = sendText;
                    }
                    shareListener.submitShare(txt);
                }
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public final void afterTextChanged(Editable editable) {
            }

            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count,
                                                int after) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before,
                                            int count) {
                // The length includes the "//" prefix, since the whole text is counted.
                WeiboEditView.this.setNotifyText(charSequence.length());
            }
        });

        atFriendView.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (shareListener != null) {
                    shareListener.openFriendList();
                }
            }
        });

    }

    void setNotifyText(int length) {
        // Send stays enabled down to exactly 0 remaining. With limit 120 and length 125, reset is
        // -5: the counter turns to the disabled color and the send button is disabled.
        int reset = textLimit - length;
        if (reset < 0) {
            notifyView.setTextColor(getResources().getColor(R.color.notify_text_disabled));
            titleBar.getGenericButton().setEnabled(false);
        } else {
            notifyView.setTextColor(getResources().getColor(R.color.notify_text_enabled));
            titleBar.getGenericButton().setEnabled(true);
        }
        notifyView.setText(String.valueOf(reset));
    }

    public void setOnShareListener(OnShareListener l) {
        shareListener = l;
    }

    /**
     * WeiboEditActivity implements this interface and registers itself with setOnShareListener.
     */
    public interface OnShareListener {
        void openFriendList();

        void submitShare(String str);
    }

}
