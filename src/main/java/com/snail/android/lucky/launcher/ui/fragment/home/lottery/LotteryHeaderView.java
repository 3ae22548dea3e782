/*
 * Builds the lottery home header from an inflated layout and keeps the content area, code list and
 * two danmaku views in public fields for other code to fill. It sizes and loads a banner image,
 * and it makes the whole header a link to the single-lottery list page, logging a click event each
 * time.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.ui.LSLotteryCodeList;

public final class LotteryHeaderView extends AUFrameLayout {
    public LinearLayout contentLayout;
    private ImageView bannerImage;
    public LSLotteryCodeList lotteryCodeList;
    public HomeHeaderDanmaku topDanmaku;
    public HomeHeaderDanmaku bottomDanmaku;

    public LotteryHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_snail_home_header, this);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        bannerImage = (ImageView) findViewById(R.id.banner_image);
        lotteryCodeList = (LSLotteryCodeList) findViewById(R.id.lottery_info_list);
        topDanmaku = (HomeHeaderDanmaku) findViewById(R.id.header_top_danmaku);
        bottomDanmaku = (HomeHeaderDanmaku) findViewById(R.id.header_bottom_danmaku);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        final DisplayMetrics dp = getResources().getDisplayMetrics();
        // The banner spans the screen width less three 12 dp gaps, and its height keeps the 702:42
        // ratio. For example, on a 1080 px screen where 12 dp is 36 px, the width is 972 and the
        // height is 972*42/702 = 58 after integer division.
        layoutParams.width = dp.widthPixels - 3 * DensityUtil.dip2px(context, 12);
        // 宽高 702 x 42
        layoutParams.height = layoutParams.width * 42 / 702;
        // The computed size is passed to the loader as well, and a placeholder drawable is shown
        // until the image arrives.
        new SnailBaseHelper().loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*51tVRarAntsAAAAAAAAAAAAAARQnAQ", bannerImage, getResources().getDrawable(R.drawable.snail_ui_widget_banner_placeholder), layoutParams.width, layoutParams.height);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goLotteryListPage("SINGLE_LOTTERY");
                SpmTracker.click(getContext(), "a2098.b29003.c73613.d151498", "snailapp");
            }
        });
    }
}
