/*
 * Gift card view built on BaseGiftCardView that supplies its own layout, adds a help button that
 * opens a fixed web page, and sizes the card's glow.
 */
package com.snail.android.lucky.ui.giftbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.base.R;

public class GiftCardView extends BaseGiftCardView {
    private ImageView qaButton;

    public GiftCardView(Context context) {
        super(context);
        init(context);
    }

    public GiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor right after the base constructor. mMaskGcmv gets a 25 dp inset,
     * a 20 dp blur and 18 dp corners.
     */
    protected void init(Context context) {
        super.init(context);
        this.qaButton = (ImageView) this.findViewById(R.id.iv_gift_card_qa);
        this.qaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MPNebula.startUrl("https://render.alipay.com/p/c/1827tmp7ibds");
            }
        });
        this.mMaskGcmv.setBlurSize(25.0F, 20.0F, 18.0F);
    }

    /**
     * Layout resource returned to the base class.
     */
    protected int getLayoutId() {
        return R.layout.view_gift_card;
    }
}
