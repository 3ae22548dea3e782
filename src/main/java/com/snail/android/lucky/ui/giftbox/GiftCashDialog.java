/*
 * Modal dialog that shows the cash amount gained from using a card. It has a close button that
 * dismisses it and an action that opens the withdraw page.
 */
package com.snail.android.lucky.ui.giftbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;

import java.math.BigDecimal;

public class GiftCashDialog extends Dialog {
    private final String scene;
    private final PropsCardVo cardVo;
    private ImageView backgroundImage;
    private TextView cashText;
    private TextView actionButton;
    private View closeButton;

    public GiftCashDialog(Context context, PropsCardVo cardVo, Double value, String scene) {
        super(context, R.style.dialogTranslucent);
        this.cardVo = cardVo;
        this.scene = scene;
        this.setContentView(R.layout.dialog_gift_cash);
        this.backgroundImage = (ImageView) this.findViewById(R.id.iv_bg);
        this.cashText = (TextView) this.findViewById(R.id.tv_cash);
        this.actionButton = (TextView) this.findViewById(R.id.tv_action);
        this.closeButton = this.findViewById(R.id.iv_close);
        // The amount is shown as a whole number truncated toward zero, so 12.8 becomes "+12".
        // value must not be null; GiftCardDialog ensures this by checking that it is above zero
        // first.
        cashText.setText(String.format("+%s", (new BigDecimal(value)).intValue()));
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                GiftCashDialog.this.dismiss();
            }
        });
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the withdraw page without dismissing this dialog.
                H5PageRouter.goWithdrawPage("");
            }
        });
        // Touches outside the dialog do not dismiss it; only the close button does.
        this.setCanceledOnTouchOutside(false);
    }

    public void show() {
        super.show();
    }
}
