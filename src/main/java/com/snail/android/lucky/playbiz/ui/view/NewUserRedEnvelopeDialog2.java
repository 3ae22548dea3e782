/*
 * Builds a full-screen prize dialog whose texts and buttons depend on whether the prize has
 * already been received. The constructor only stores its arguments. onCreate inflates the layout,
 * loads a banner, fills in the texts and wires the buttons to PrizeDialogListener. In the received
 * state, a non-empty cash amount becomes a withdraw link; otherwise it becomes a plain note. In
 * both states the main button calls onContinue with the dialog, and the close button dismisses the
 * dialog before it calls onDismiss.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.util.GroupJumper;

/**
 * 新人红包弹窗
 */
public final class NewUserRedEnvelopeDialog2 extends Dialog {

    private final String prize;

    private String cashAmount;

    private boolean received;
    private TextView statusText;
    private TextView prizeText;
    private TextView subText;
    private ImageView closeButton;
    private TextView actionButton;
    private ImageView bannerImage;

    /**
     * Optional: each click handler checks it for null before calling it.
     */
    final PrizeDialogListener listener;

    public NewUserRedEnvelopeDialog2(Context context,
                                     String prize, String cashAmount, boolean received, PrizeDialogListener listener) {
        super(context, R.style.lottery_dialog);
        this.listener = listener;
        this.prize = prize;
        this.cashAmount = cashAmount;
        this.received = received;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because a window feature cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Context context = getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.lottery_dialog_open_prize, null);
        setContentView(view);

        bannerImage = (ImageView) findViewById(R.id.banner_image);
        statusText = (TextView) findViewById(R.id.status_text);
        prizeText = (TextView) findViewById(R.id.prize_text);
        subText = (TextView) findViewById(R.id.sub_text);
        closeButton = (ImageView) findViewById(R.id.close_button);
        actionButton = (TextView) findViewById(R.id.action_button);

        SnailBaseHelper baseHelper = new SnailBaseHelper();
        // The banner is requested at 270 by 355dp, converted to pixels for the current screen
        // density.
        baseHelper.loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*DX9NRZ7vJn8AAAAAAAAAAAAAARQnAQ", bannerImage, null,
                DensityUtil.dip2px(context, 270), DensityUtil.dip2px(context, 355));

        prizeText.setText(prize);
        // Picks the status text, the button label and the sub-text treatment. The prize text
        // itself is the same in both states.
        if (received) {
            statusText.setText("已收下");
            actionButton.setText("继续抽奖");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContinue(NewUserRedEnvelopeDialog2.this);
                    }
                }
            });
            // When cashAmount is null or empty, subText keeps whatever the layout gives it.
            if (!TextUtils.isEmpty(cashAmount)) {
                // The cash amount and the withdraw phrase are passed with two colours to
                // GroupJumper.setClickableText, together with a handler that forwards to
                // onWithdraw.
                GroupJumper.setClickableText(cashAmount + "，去提现 >", "去提现", 0xa6ffeec2, 0xffffd977, subText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onWithdraw();
                        }
                    }
                });
            }
        } else {
            statusText.setText("恭喜中奖");
            actionButton.setText("开心收下");
            // The same callback as the received branch. The dialog is not dismissed here, so the
            // listener gets the dialog and decides what to do with it.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContinue(NewUserRedEnvelopeDialog2.this);
                    }
                }
            });
            if (!TextUtils.isEmpty(cashAmount)) {
                subText.setText(cashAmount + "，可售卖提现");
            }
        }


        // This is the only path in this class that dismisses the dialog itself; the listener is
        // told afterwards.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

        // getWindow can be null, so the check avoids a crash. MATCH_PARENT in both directions
        // makes the dialog fill the screen.
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * onContinue receives the dialog so the receiver can close it. onWithdraw comes only from the
     * received state's link, and onDismiss only from the close button.
     */
    public interface PrizeDialogListener {
        void onContinue(Dialog dialog);

        void onWithdraw();

        void onDismiss();
    }

}
