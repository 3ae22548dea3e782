/*
 * Inflates the guess header card, sizes its banner and loads the banner image. A tap on the card
 * opens the guess list page and records the click. The lottery code list, container and both
 * danmaku views are public so that callers can fill them.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.guess;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.HomeHeaderDanmaku;
import com.snail.android.lucky.ui.LSLotteryCodeList;

public final class GuessHeaderView extends AUFrameLayout {
    public LSLotteryCodeList lotteryCodeList;
    public LinearLayout container;
    public HomeHeaderDanmaku danmakuBottom;
    public HomeHeaderDanmaku danmakuTop;
    private ImageView bannerImage;

    public GuessHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(604176419, this);
        container = (LinearLayout) this.findViewById(604438674);
        bannerImage = (ImageView) findViewById(604438675);
        lotteryCodeList = (LSLotteryCodeList) findViewById(604438580);
        danmakuTop = (HomeHeaderDanmaku) findViewById(604438672);
        danmakuBottom = (HomeHeaderDanmaku) findViewById(604438673);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        // The width is the screen width minus three 12dp gaps, and the height keeps a 702:42 ratio
        // using integer division. For example, a 1080px screen at density 3 gives 1080 - 108 =
        // 972px wide and 972 * 42 / 702 = 58px tall.
        layoutParams.width = this.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 12.0f) * 3;
        layoutParams.height = (layoutParams.width * 42) / 702;
        // The computed size goes to the loader together with a placeholder drawable, so the image
        // is fetched at the size the banner will show.
        new SnailBaseHelper().loadImageWithSize("https://assets.example/img/guess_banner.png", bannerImage, this.getResources().getDrawable(604110900), layoutParams.width, layoutParams.height);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                H5PageRouter.goGuessListPage();
                SpmTracker.click(GuessHeaderView.this.getContext(), "a2098.b29714.c75409.d155539", "snailapp");
            }
        });
    }
}
