/*
 * A general-purpose dialog with an optional top image, a title and subtitle, up to three actions
 * (right main, left third, and a text sub action) and a close icon. Each click calls the matching
 * ClickListener2 method and then dismisses the dialog. The setters show or hide parts and style
 * the buttons from ButtonContext values. Color strings are parsed with Color.parseColor, and any
 * parse failure is ignored, so the view keeps its previous look.
 */
package com.snail.android.lucky.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUTextView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

/**
 * 通用弹窗
 */

public class LSCommonDialog extends Dialog {
    
    /**
     * Holds both top images; setTopPicIv and setTopPicIvSmall hide it when given neither a url nor
     * a default drawable.
     */
    private View topPicLayout;
    private AUImageView topPicImage;    // 上部大图
    private LSRoundImageView topPicRoundImage;    // 上部小图
    private AUTextView mainTitleView;
    private AUTextView subTitleView;
    
    private RelativeLayout leftLayout;
    private LinearLayout leftContainer;
    private TextView leftTitle;
    private TextView leftSubtitle;
    private RelativeLayout leftTagLayout;
    private TextView leftTag;
    
    private RelativeLayout rightLayout;
    private LinearLayout rightContainer;
    private TextView rightTitle;
    private TextView rightSubtitle;
    private RelativeLayout rightTagLayout;
    private TextView rightTag;

    private View btnGap;
    private AUTextView subActionView;
    private ImageView closeButton;

    /**
     * Replaced by whichever setter is called last. While it is null, each click only dismisses the
     * dialog.
     */
    private ClickListener2 actionListener;
    
    public LSCommonDialog(Context context) {
        super(context, R.style.dialogTranslucent);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.dialog_common_ls);
        
        topPicLayout = findViewById(R.id.rl_top_pic);
        topPicImage = (AUImageView) findViewById(R.id.iv_top_pic);
        topPicRoundImage = (LSRoundImageView) findViewById(R.id.riv_top_pic);
        mainTitleView = (AUTextView) findViewById(R.id.tv_main_title);
        subTitleView = (AUTextView) findViewById(R.id.tv_sub_title);
        
        leftLayout = findViewById(R.id.rl_left);
        leftContainer = findViewById(R.id.ll_left);
        leftTitle = findViewById(R.id.tv_left_title);
        leftSubtitle = findViewById(R.id.tv_left_subtitle);
        leftTagLayout = findViewById(R.id.rl_left_tag);
        leftTag = findViewById(R.id.tv_left_tag);
    
        rightLayout = findViewById(R.id.rl_right);
        rightContainer = findViewById(R.id.ll_right);
        rightTitle = findViewById(R.id.tv_right_title);
        rightSubtitle = findViewById(R.id.tv_right_subtitle);
        rightTagLayout = findViewById(R.id.rl_right_tag);
        rightTag = findViewById(R.id.tv_right_tag);

        btnGap = findViewById(R.id.v_btn_gap);
        subActionView = (AUTextView) findViewById(R.id.tv_sub_action);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        
        // The right layout is the main action. The callback runs before dismiss, so it can still
        // read the dialog's views.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.doAction();
                }
                LSCommonDialog.this.dismiss();
            }
        });
        
        subActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.doSubAction();
                }
                LSCommonDialog.this.dismiss();
            }
        });
        
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.doThirdAction();
                }
                LSCommonDialog.this.dismiss();
            }
        });
        
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.doCancel();
                }
                LSCommonDialog.this.dismiss();
            }
        });
        // Only outside touches are blocked. The back key still cancels the dialog through Dialog's
        // default behavior, and that path does not call doCancel.
        setCanceledOnTouchOutside(false);
    }
    
    /**
     * Full callback set; doThirdAction is tied to the left layout.
     */
    public interface ClickListener2 {
        void doAction();
        void doSubAction();
        void doThirdAction();
        void doCancel();
    }

    /**
     * Callback set without a third action, for dialogs that only use the right and sub actions.
     */
    public interface ClickListener {
        void doAction();

        void doSubAction();

        void doCancel();
    }

    /**
         * 设置按钮点击事件
         */
    public void setClickListener(final ClickListener listener) {
        // Adapts the three-method ClickListener into ClickListener2. The left button then only
        // dismisses, and a null listener gives a wrapper whose methods do nothing.
        actionListener = new ClickListener2() {
            @Override
            public void doAction() {
                if (listener != null) {
                    listener.doAction();
                }
            }
    
            @Override
            public void doSubAction() {
                if (listener != null) {
                    listener.doSubAction();
                }
            }
    
            @Override
            public void doThirdAction() {
    
            }
    
            @Override
            public void doCancel() {
                if (listener != null) {
                    listener.doCancel();
                }
            }
        };
    }
    
    public void setClickListener2(final ClickListener2 listener) {
        actionListener = listener;
    }
    
    /**
     * An empty or null title makes the view INVISIBLE rather than GONE, so its space is kept and
     * its old text remains.
     */
    public void setTitle(String title) {
        setTextOrHide(mainTitleView, title);
    }

    public void setSubtitle(String subtitle) {
        setTextOrHide(subTitleView, subtitle);
    }
    
    public TextView getSubTitleTv() {
        return subTitleView;
    }

    /**
     * The string shortcuts build a ButtonContext with only a title, so the button keeps its layout
     * colors and background.
     */
    public void setAction(String action) {
        ButtonContext bc = new ButtonContext();
        bc.title = action;
        setAction(bc);
    }

    public void setSubAction(String subAction) {
        ButtonContext bc = new ButtonContext();
        bc.title = subAction;
        setSubAction(bc);
    }
    
    public void setThirdAction(String action) {
        ButtonContext bc = new ButtonContext();
        bc.title = action;
        setThirdAction(bc);
    }
    
    public void setAction(ButtonContext action) {
        // With a null context or an empty title, the right layout is left exactly as it was.
        // Unlike setSubAction and setThirdAction, nothing is hidden.
        if (action != null && !TextUtils.isEmpty(action.title)) {
            rightLayout.setVisibility(View.VISIBLE);
            rightTitle.setText(action.title);
    
            if (!TextUtils.isEmpty(action.subtitle)) {
                rightSubtitle.setVisibility(View.VISIBLE);
                rightSubtitle.setText(action.subtitle);
            } else {
                rightSubtitle.setVisibility(View.GONE);
            }
    
            if (!TextUtils.isEmpty(action.tip)) {
                rightTagLayout.setVisibility(View.VISIBLE);
                rightTag.setText(action.tip);
            } else {
                rightTagLayout.setVisibility(View.GONE);
            }
    
            // A string Color.parseColor cannot read, such as "blue!", throws and is swallowed
            // here, leaving the title and subtitle colors unchanged.
            try {
                if (!TextUtils.isEmpty(action.textColor)) {
                    int textColor = Color.parseColor(action.textColor);
                    rightTitle.setTextColor(textColor);
                    rightSubtitle.setTextColor(textColor);
                }
            } catch (Throwable ignored) {
            }
    
            applyBackground(rightContainer, action);
        }
    }

    public void setSubAction(ButtonContext subAction) {
        // Shown only for a non-empty title; otherwise the sub action is GONE and takes no space.
        if (subAction != null && !TextUtils.isEmpty(subAction.title)) {
            subActionView.setText(subAction.title);
            subActionView.setVisibility(View.VISIBLE);
        } else {
            subActionView.setVisibility(View.GONE);
        }
    }
    
    public void setThirdAction(ButtonContext thirdAction) {
        // The gap view is shown and hidden together with the left layout, so no gap appears when
        // the third action is absent.
        if(thirdAction != null && !TextUtils.isEmpty(thirdAction.title)) {
            leftLayout.setVisibility(View.VISIBLE);
            btnGap.setVisibility(View.VISIBLE);
            leftTitle.setText(thirdAction.title);
        
            if (!TextUtils.isEmpty(thirdAction.subtitle)) {
                leftSubtitle.setVisibility(View.VISIBLE);
                leftSubtitle.setText(thirdAction.subtitle);
            } else {
                leftSubtitle.setVisibility(View.GONE);
            }
        
            if (!TextUtils.isEmpty(thirdAction.tip)) {
                leftTagLayout.setVisibility(View.VISIBLE);
                leftTag.setText(thirdAction.tip);
            } else {
                leftTagLayout.setVisibility(View.GONE);
            }
        
            try {
                if (!TextUtils.isEmpty(thirdAction.textColor)) {
                    int textColor = Color.parseColor(thirdAction.textColor);
                    leftTitle.setTextColor(textColor);
                    leftSubtitle.setTextColor(textColor);
                }
            } catch (Throwable ignored) {
            }
        
            applyBackground(leftContainer, thirdAction);
        } else {
            leftLayout.setVisibility(View.GONE);
            btnGap.setVisibility(View.GONE);
        }
    }
    
    /**
     * Runs only when startColor is set. styleType selects a solid fill, a left-to-right gradient
     * or a 1dp outline, each with 20dp corners. Any other or null styleType leaves the current
     * background. An unreadable startColor is caught by the outer catch, with the same result.
     */
    private void applyBackground(View targetView, ButtonContext context) {
        if (context != null && !TextUtils.isEmpty(context.startColor)) {
            try {
                final int startColor = Color.parseColor(context.startColor);
                if (TextUtils.equals(context.styleType, "solid")) {
                    // 实心
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(startColor);
                    drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 20));
                    targetView.setBackground(drawable);
                } else if (TextUtils.equals(context.styleType, "gradient")) {
                    // 渐变色
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    try {
                        // A null or unreadable endColor makes parseColor throw. The fill then
                        // falls back to startColor alone, so "gradient" with only startColor
                        // behaves like "solid".
                        drawable.setColors(new int[]{startColor, Color.parseColor(context.endColor)});
                    } catch (Throwable th) {
                        drawable.setColor(startColor);
                    }
                    drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 20));
                    targetView.setBackground(drawable);
                } else if (TextUtils.equals(context.styleType, "stroke")) {
                    // 描边
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    // No fill color is set, so this background is transparent with only the
                    // outline drawn.
                    drawable.setStroke(DensityUtil.dip2px(getContext(), 1), startColor);
                    drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 20));
                    targetView.setBackground(drawable);
                }
            } catch (Throwable th) {
            }
        }
    }
    
    /**
     *
     * @param visibility one of {@code VISIBLE}, {@code INVISIBLE}, or {@code GONE}.
     */
    public void setCloseVisibility(int visibility) {
        closeButton.setVisibility(visibility);
    }

    /**
     * Empty text makes the view INVISIBLE, not GONE, so layout positions stay stable.
     */
    private static void setTextOrHide(TextView textView, String text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * 设置上部大图
     *
     * @param url 图片 url
     * @param defaultDrawable 默认本地图片
     */
    public void setTopPicIv(String url, Drawable defaultDrawable) {
        if (TextUtils.isEmpty(url) && defaultDrawable == null) {
            topPicLayout.setVisibility(View.GONE);
            // The cast requires the title's parent to be a LinearLayout. When the image area is
            // removed, the title gets a 24dp top margin instead.
            LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams)mainTitleView.getLayoutParams();
            if(lp != null) {
                lp.topMargin = DensityUtil.dip2px(getContext(), 24);
                mainTitleView.setLayoutParams(lp);
            }
        } else {
            SnailBaseHelper helper = new SnailBaseHelper();
            // The size requested for loading is double the values 241 and 143, giving 482 by 286.
            int width = 241 * 2;
            int height = 143 * 2;
            helper.loadImageWithSize(url, topPicImage, defaultDrawable, width, height);
        }
    }
    
    /**
     * 设置正方形小图标
     *
     * @param url 图片 url
     * @param defaultDrawable 默认本地图片
     */
    public void setTopPicIvSmall(String url, Drawable defaultDrawable) {
        if (TextUtils.isEmpty(url) && defaultDrawable == null) {
            topPicLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp  = (LinearLayout.LayoutParams)mainTitleView.getLayoutParams();
            if(lp != null) {
                lp.topMargin = DensityUtil.dip2px(getContext(), 24);
                mainTitleView.setLayoutParams(lp);
            }
        } else {
            SnailBaseHelper helper = new SnailBaseHelper();
            // The square icon is requested at 200 by 200 and loaded into the round image view, not
            // the large one.
            int width = 100 * 2;
            int height = 100 * 2;
            helper.loadImageWithSize(url, topPicRoundImage, defaultDrawable, width, height);
        }
    }

    /**
     * Plain value holder read by setAction, setThirdAction and applyBackground. The color fields
     * are strings for Color.parseColor, such as "#1677FF". subtitle, tip and textColor are used
     * only by the right and left buttons.
     */
    public static class ButtonContext {
        /**
         * 标题
         */
        public String title;

        /**
         * 副标题
         */
        public String subtitle;

        /**
         * 角标说明,如分享得碎片
         */
        public String tip;

        /**
         * 文字颜色
         */
        public String textColor;

        /**
         * 背景颜色
         */
        public String startColor;

        /**
         * 渐变
         */
        public String endColor;

        /**
         * 按钮样式
         * "solid" 实心背景
         * "gradient" 渐变色背景
         * "stroke" 外边框
         */
        public String styleType;

        public ButtonContext() {
        }

        public ButtonContext(String title) {
            this.title = title;
        }
    }
    
}
