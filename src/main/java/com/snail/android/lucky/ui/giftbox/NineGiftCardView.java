/*
 * Grid-cell variant of the gift card view that switches between three looks using scale and mask
 * visibility. In the normal look the card shrinks to 0.9 and the plain mask shows. In the large
 * look the card returns to full size and mMaskGcmv shows instead. initStatus shrinks the card with
 * both masks hidden. init looks up the card and mask after the base setup and ends in the normal
 * look.
 */
package com.snail.android.lucky.ui.giftbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.snail.android.lucky.base.R;

public class NineGiftCardView extends BaseGiftCardView {

    private View maskView;
    private View cardView;
    private float normalScale;
    private float largeScale;

    public NineGiftCardView(Context context) {
        super(context);
    }

    public NineGiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        mMaskGcmv.setBlurSize(7, 8, 7, 7);
        maskView = findViewById(R.id.v_mask);
        cardView = findViewById(R.id.rl_gift_card);
        normalScale = 0.9f;
        largeScale = 1f;
        setNormal();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_card_in_nine_grid;
    }

    public void setNormal() {
        cardView.setScaleX(normalScale);
        cardView.setScaleY(normalScale);
        mMaskGcmv.setVisibility(GONE);
        maskView.setVisibility(VISIBLE);
    }

    public void setLarge() {
        cardView.setScaleX(largeScale);
        cardView.setScaleY(largeScale);
        mMaskGcmv.setVisibility(VISIBLE);
        maskView.setVisibility(GONE);
    }

    /**
     * Unlike setNormal, this hides both masks, so the card is shrunk with no mask over it.
     */
    public void initStatus() {
        cardView.setScaleX(normalScale);
        cardView.setScaleY(normalScale);
        mMaskGcmv.setVisibility(GONE);
        maskView.setVisibility(GONE);
    }
}
