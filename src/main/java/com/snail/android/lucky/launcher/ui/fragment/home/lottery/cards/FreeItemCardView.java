/*
 * Base for the free-item cards: it inflates the subclass layout, finds the banner and four item
 * slots, and opens the free-item page with a click event on any tap. Subclasses fill the slots
 * through bindItem after hiding them.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.free.FreeGetItemSimpleVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.launcher.R;

/**
 * Subclasses supply the layout, which must contain every view id looked up in initViews.
 */
public abstract class FreeItemCardView extends AUFrameLayout {
    protected ImageView bannerImage;
    protected View firstItemView;
    protected ImageView firstImage;
    protected TextView firstGroupText;

    protected View secondItemView;
    protected ImageView secondImage;
    protected TextView secondGroupText;

    protected View thirdItemView;
    protected ImageView thirdImage;
    protected TextView thirdGroupText;

    protected View fourthItemView;
    protected ImageView fourthImage;
    protected TextView fourthGroupText;

    /**
     * Loads item and banner images at the requested pixel size.
     */
    protected SnailBaseHelper imageHelper = new SnailBaseHelper();

    public FreeItemCardView(@NonNull Context context) {
        super(context);
        // initViews runs during superclass construction, so an override executes before the
        // subclass's own field initializers and must not rely on them.
        initViews();
    }

    protected void initViews() {
        // Attaching to this view makes the inflated content its child, so the lookups below find
        // the layout's views.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bannerImage = findViewById(R.id.image_banner);

        firstItemView = findViewById(R.id.layout_item_first);
        firstImage = findViewById(R.id.image_first);
        firstGroupText = findViewById(R.id.text_first_group);

        secondItemView = findViewById(R.id.layout_item_second);
        secondImage = findViewById(R.id.image_second);
        secondGroupText = findViewById(R.id.text_second_group);

        thirdItemView = findViewById(R.id.layout_item_third);
        thirdImage = findViewById(R.id.image_third);
        thirdGroupText = findViewById(R.id.text_third_group);

        fourthItemView = findViewById(R.id.layout_item_fourth);
        fourthImage = findViewById(R.id.image_fourth);
        fourthGroupText = findViewById(R.id.text_fourth_group);

        // The whole card is one tap target; item slots have no listeners of their own.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goActivityForFreePage();
                SpmTracker.click(getContext(), "a2098.b29003.c73611.d172419", "snailapp");
            }
        });
    }

    /**
     * Shows one slot with its picture; the price label is only made visible for a non-empty
     * salePrice, so callers hide labels beforehand for an empty price to stay hidden.
     */
    protected final void bindItem(View view, TextView textView, ImageView imageView, int widget, int height, FreeGetItemSimpleVo itemInfoVo) {
        view.setVisibility(VISIBLE);
        imageHelper.loadImageWithSize(itemInfoVo.pictUrl, imageView, null, widget, height);
        if (!TextUtils.isEmpty(itemInfoVo.salePrice)) {
            textView.setVisibility(VISIBLE);
            textView.setText(itemInfoVo.salePrice);
        }
    }

    protected abstract int getLayoutId();
}
