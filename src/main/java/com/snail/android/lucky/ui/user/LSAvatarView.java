/*
 * Shows a user's round avatar, optionally inside a gradient ring with a level icon, and opens the
 * user's home page on tap. The layout_width read at construction fixes avatarSize, and every later
 * size is derived from it. updateView loads images from the user record, picks full or shrunken
 * size through updateAvatarSize, builds the ring and replaces the click listener. A null record
 * resets the view to empty images, a hidden ring and no listener.
 */
package com.snail.android.lucky.ui.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.ui.LSRoundImageView;

public class LSAvatarView extends AURelativeLayout {

    private FrameLayout avatarContainer;
    private ImageView borderView;
    private LSRoundImageView avatarImage;
    private ImageView levelIcon;
    private int avatarSize;
    /**
     * Read when a tap happens, not when the listener is set, so calling setAvatarClickable after
     * updateView still takes effect.
     */
    private boolean avatarClickable = true;

    private SnailBaseHelper imageHelper = new SnailBaseHelper();

    public LSAvatarView(Context context) {
        super(context);
        initView(context, null);
    }

    public LSAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LSAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.View_layout, 0, 0);
        // Pixel width from the layout_width attribute, or 0 when the attribute is absent; every
        // size in this view derives from it.
        avatarSize = attrArray.getLayoutDimension(R.styleable.View_layout_android_layout_width, 0);
        attrArray.recycle();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_avatar, this, true);
        avatarContainer = (FrameLayout) view.findViewById(R.id.fl_avatar);
        borderView = (ImageView) view.findViewById(R.id.iv_border);
        avatarImage = (LSRoundImageView) view.findViewById(R.id.riv_avatar);
        levelIcon = (ImageView) view.findViewById(R.id.iv_level);
        // Runs after inflation because it needs the container's layout params.
        updateAvatarSize(true);
    }

    public void setAvatarClickable(boolean clickable) {
        avatarClickable = clickable;
    }

    public void updateView(final UserShowInfoVo vo) {
        updateView(vo, false);
    }

    public void updateView(final UserShowInfoVo vo, boolean isMiniAvatarView) {
        if (vo == null) {
            imageHelper.loadAvatarImage("", avatarImage);
            imageHelper.loadImage("", levelIcon, null);
            borderView.setVisibility(View.INVISIBLE);
            updateAvatarSize(true);
            setOnClickListener(null);
        } else {
            imageHelper.loadAvatarImage(vo.avatar, avatarImage);
            // The avatar is shrunk only when a full view has a level icon to show; mini views and
            // records without an icon keep the full size.
            updateAvatarSize(isMiniAvatarView || TextUtils.isEmpty(vo.latestMemberLevelIcon));
            if (!isMiniAvatarView) {
                levelIcon.setVisibility(View.VISIBLE);
                imageHelper.loadImageWithSize(vo.latestMemberLevelIcon, levelIcon, null, avatarSize, avatarSize);
                try {
                    int startColor = Color.parseColor(vo.startColor);
                    int endColor = Color.parseColor(vo.endColor);
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{startColor, endColor});
                    // Half of avatarSize, which rounds a square ring into a circle.
                    drawable.setCornerRadius(avatarSize >> 1);
                    borderView.setImageDrawable(drawable);
                    borderView.setVisibility(View.VISIBLE);
                } catch (Throwable error) {
                    borderView.setVisibility(View.INVISIBLE);
                }
            } else {
                levelIcon.setVisibility(View.INVISIBLE);
                borderView.setVisibility(View.INVISIBLE);
            }
            // The listener captures this vo, so each update replaces the previous user's listener.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (avatarClickable && !TextUtils.isEmpty(vo.userId)) {
                        H5PageRouter.goUserHomePage(vo.userId);
                    }
                }
            });
        }
    }

    private void updateAvatarSize(boolean fullSize) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarContainer.getLayoutParams();
        if (layoutParams != null) {
            int size = avatarSize;
            if (fullSize) {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                size = avatarSize;
            } else {
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Shrunken avatar, still centered: with avatarSize 60 px, 60 * 13 / 15 = 52 px,
                // which leaves 4 px free on each side.
                size = avatarSize * 13 / 15;
            }
            layoutParams.height = size;
            layoutParams.width = size;
            // The image radius sits one dip inside half the size: for size 52 at density 3, 26 - 3
            // = 23 px.
            int radius = (size >> 1) - DensityUtil.dip2px(getContext(), 1.0f);
            avatarImage.setRadius(radius);
        }
    }
}
