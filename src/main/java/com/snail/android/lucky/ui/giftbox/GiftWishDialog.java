/*
 * Shows a prize certificate dialog: the constructor inflates the layout, fills in the certificate
 * code and a tip, and wires up a close button and a copy button. The copy button puts the contact
 * string on the clipboard and confirms with a toast. Any failure during the copy is logged rather
 * than thrown. Touching outside the dialog does not close it.
 */
package com.snail.android.lucky.ui.giftbox;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;

public class GiftWishDialog extends Dialog {
    private ImageView bgImage;
    private TextView titleView;
    private TextView certificateCodeView;
    private TextView tipsView;
    private TextView copyWxidView;
    private View closeView;

    private final PropsCardVo propsCard;
    private final String spmScene;


    /**
     * The context is final because the copy listener uses it to reach the clipboard service and
     * show the toast. The contact is used both in the fallback tip and as the copied text.
     */
    public GiftWishDialog(final Context context, PropsCardVo propsCard, String certificateCode, final String contact, String tips, String scene) {
        super(context, R.style.dialogTranslucent);

        this.propsCard = propsCard;
        this.spmScene = scene;

        setContentView(R.layout.dialog_gift_wish);

        bgImage = findViewById(R.id.iv_bg);
        titleView = findViewById(R.id.tv_title);
        certificateCodeView = findViewById(R.id.tv_certificate_code);
        tipsView = findViewById(R.id.tv_tips);
        copyWxidView = findViewById(R.id.tv_copy_wxid);
        closeView = findViewById(R.id.iv_close);

        certificateCodeView.setText(certificateCode);
        // A null or empty tips string falls back to the format text, with the contact in place of
        // %s. A null contact shows up as "null" in that text.
        if(!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        } else {
            tipsView.setText(String.format("请联系微信客服（%s）兑换奖品", contact));
        }
        closeView.setOnClickListener(v -> dismiss());
        copyWxidView.setOnClickListener(v -> {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", contact);
                clipboardManager.setPrimaryClip(clipData);
                AUToast.makeToast(context, 0, "已复制", 0).show();
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("GiftWishDialog", "Copy Wxid", e);
            }
        });


        setCanceledOnTouchOutside(false);
    }
    public void show() {
        super.show();

    }

}
