/*
 * Horizontal, vertically centred row of overlapping round avatar images, optionally ending in a
 * small "more" icon. Every constructor runs initLayout before any content is added. Each
 * setAvatars call rebuilds the children from a list of URLs. A null or empty list only hides the
 * view and leaves any earlier children in place.
 */
package com.snail.android.lucky.playbiz.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.antui.basic.AULinearLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.util.ClickTracker;
import com.snail.android.lucky.ui.LSRoundImageView;

import java.util.List;

public class AvatarListView extends AULinearLayout {

    public AvatarListView(Context context) {
        super(context);
        initLayout();
    }

    public AvatarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public AvatarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * This two-argument form always appends the more icon.
     */
    public final void setAvatars(List<String> urls, int size) {
        setAvatars(urls, size, true);
    }

    public final void setAvatars(List<String> urls, int size, boolean isMore) {
        if (urls != null && !urls.isEmpty()) {
            removeAllViews();
            this.setVisibility(View.VISIBLE);
            // Using half the side length as the radius on all four corners makes each square view
            // a circle, e.g. size 84 px gives radius 42.
            int radius = size / 2;
            LayoutParams params;
            for (int i = 0; i < urls.size(); i++) {
                // 第一个之后的头像向左偏移四分之一，重叠显示
                params = new LayoutParams(size, size);
                if (i == 0) {
                    params.leftMargin = 0;
                } else {
                    // With size 84 px, each later avatar overlaps its left neighbour by 21 px.
                    params.leftMargin = -size / 4;
                }
                LSRoundImageView avatar = new LSRoundImageView(getContext());
                avatar.setRadiusTopLeft(radius);
                avatar.setRadiusTopRight(radius);
                avatar.setRadiusBottomLeft(radius);
                avatar.setRadiusBottomRight(radius);
                addView(avatar, params);

                // 得到当前头像的URL
                new ClickTracker();
                String url = urls.get(i);
                // 用url给每一个头像加载图片
                new SnailBaseHelper().loadAvatarImageWithSize(url, avatar, 50, 50);
            }

            if (isMore) {
                ImageView more = new ImageView(getContext());
                more.setImageResource(R.drawable.icon_function_is_more);
                // The more icon is a fixed 8 by 2 dp with a 2 dp gap, independent of avatar size.
                params = new LayoutParams(DensityUtil.dip2px(getContext(), 8), DensityUtil.dip2px(getContext(), 2));
                params.leftMargin = DensityUtil.dip2px(getContext(), 2);
                addView(more, params);
            }

        } else {
            this.setVisibility(View.GONE);
        }
    }
}
