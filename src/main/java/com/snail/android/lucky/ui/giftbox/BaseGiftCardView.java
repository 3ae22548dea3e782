/*
 * Base for gift card views. Each constructor inflates the subclass's layout into the view itself,
 * finds the shared mask, background image and description views, and reads a fixed pixel size from
 * dimension resources. updateView then loads the card icon at that size, with a default drawable,
 * and shows the card description.
 */
package com.snail.android.lucky.ui.giftbox;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsCardVo;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

public abstract class BaseGiftCardView extends AUFrameLayout {

    protected GiftCardMaskView mMaskGcmv;
    protected ImageView        mGiftCardBgIv;
    protected TextView         mDescTv;

    /**
     * Target size for image loading, read from the dialog gift-card dimensions rather than
     * measured from the view.
     */
    protected int              mImageWidth;
    protected int              mImageHeight;

    public BaseGiftCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors go through init, so the view fields are set however the view is
        // built.
        init(context);
    }

    public BaseGiftCardView(Context context) {
        super(context);
        init(context);
    }

    public BaseGiftCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * init runs inside the superclass constructor chain, so a subclass's getLayoutId runs before
     * that subclass's own field initializers. The layout must contain gcmv_mask, iv_gift_card_bg
     * and tv_desc, or the matching fields are null.
     */
    protected void init(Context context) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        mMaskGcmv     = findViewById(R.id.gcmv_mask);
        mGiftCardBgIv = findViewById(R.id.iv_gift_card_bg);
        mDescTv       = findViewById(R.id.tv_desc);

        Resources resources = getResources();
        mImageWidth         = resources.getDimensionPixelSize(R.dimen.gift_card_view_width_in_dialog);
        mImageHeight        = resources.getDimensionPixelSize(R.dimen.gift_card_view_height_in_dialog);
    }

    protected abstract int getLayoutId();

    /**
     * A null card leaves the current image and text unchanged. Otherwise the icon is loaded at
     * mImageWidth x mImageHeight, with ic_gift_card_default as the fallback drawable.
     */
    public void updateView(PropsCardVo giftCardVo) {
        if(giftCardVo != null) {
            new SnailBaseHelper().loadImageWithSize(giftCardVo.cardIcon, mGiftCardBgIv, getResources().getDrawable(R.drawable.ic_gift_card_default), mImageWidth, mImageHeight);
            mDescTv.setText(giftCardVo.cardDesc);
        }
    }
}
