/*
 * Shows the first duplicate activity of a list as a small card with up to three item slots, each a
 * square one sixth of the screen wide. LotteryCardView supplies views, item binding and the
 * countdown, and an exposure event is reported only when a different activity is bound.
 */
package com.snail.android.lucky.launcher.ui.fragment.home.lottery.cards;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.alipay.aggrbillinfo.biz.snail.model.vo.duplicate.DuplicateActivityVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.LotteryContainer;

import java.util.List;

public final class DuplicateSmallActivityView extends LotteryCardView {
    public DuplicateSmallActivityView(@NonNull Context context, LotteryContainer.Listener listener) {
        super(context, listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cell_duplicate_activity_small;
    }

    public void bindActivities(List<DuplicateActivityVo> itemList) {
        // Set before any check, so it updates even when nothing is rebound.
        baseElapsedTime = SystemClock.elapsedRealtime();
        if (itemList == null || itemList.isEmpty()) {
            return;
        }
        // On a 1080 px wide screen each image loads at 180 by 180 px.
        int widget = getResources().getDisplayMetrics().widthPixels / 6;
        DuplicateActivityVo activity = itemList.get(0);
        // Activities matching on the five compared texts are skipped, so the countdown is not
        // restarted for them.
        if (isSameActivity(activityVo, activity)) {
            return;
        }
        activityVo = activity;
        if (activityVo != null) {
            // The layout's fourth slot is not used here, so only three slots are reset and filled;
            // a fourth item in the list is ignored.
            firstItemView.setVisibility(INVISIBLE);
            firstGroupText.setVisibility(GONE);
            secondItemView.setVisibility(INVISIBLE);
            secondGroupText.setVisibility(GONE);
            thirdItemView.setVisibility(INVISIBLE);
            thirdGroupText.setVisibility(GONE);

            if (activityVo.itemInfoList != null && !activityVo.itemInfoList.isEmpty()) {
                bindItem(firstItemView, firstGroupText, firstImage, widget, widget, activityVo.itemInfoList.get(0));
                int size = activityVo.itemInfoList.size();
                if (size > 1) {
                    bindItem(secondItemView, secondGroupText, secondImage, widget, widget, activityVo.itemInfoList.get(1));
                }
                if (size > 2) {
                    bindItem(thirdItemView, thirdGroupText, thirdImage, widget, widget, activityVo.itemInfoList.get(2));
                }
            }
            // Restarts the countdown timer for the newly bound activity.
            bindActivity(activityVo);
            SpmTracker.expose(getContext(), "a2098.b29003.c73611.d151490", "snailapp");
        }
    }
}
