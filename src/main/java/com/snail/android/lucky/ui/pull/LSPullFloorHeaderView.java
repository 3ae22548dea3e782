/*
 * Pull-to-refresh header with an optional second floor: it inflates its layout and updates the
 * title text and loading animation as the pull view calls onOpen, onOver, onOverSecondFloor,
 * onLoad and onFinish. It also reports the heights at which the over and second-floor stages
 * begin. The second floor and member panel show only when the listener built by
 * createRefreshListener exists and allows entry, so that method must run before those stages are
 * offered. While attached, a local broadcast receiver calls refreshHeaderView, which fetches user
 * asset info over RPC and fills the member panel on the UI thread. startTime, set on load or on
 * second-floor entry, starts the one-second window that getRemainedLoadingDuration counts down.
 */
package com.snail.android.lucky.ui.pull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;
import com.snail.android.lucky.ui.user.LSAvatarView;

import java.math.BigDecimal;

/**
 * 描述: 带二楼的下拉刷新 header
 */

public class LSPullFloorHeaderView extends LSPullLoadingView {

    /**
     * Used here for the sized image load in init and for the login check in canEnterSecondFloor.
     */
    private SnailBaseHelper baseHelper;

    private RelativeLayout secondFloorRl;
    private TextView titleTv;
    private ImageView loadingIv;
    private ImageView pullTopIv;
    private ImageView secondFloorIv;
    private ImageView secondFloorBgIv;
    private LinearLayout overLl;
    private LinearLayout overLoadingLl;
    private RelativeLayout memberInfoRl;
    private LSAvatarView avatarView;
    private TextView availableQuotaTv;
    private TextView availableCashTv;
    private TextView totalWoolTv;
    private TextView woolSpeedTv;
    private TextView totalQuotaTv;
    private TextView upLimitTv;

    /**
     * Milliseconds of the latest onLoad or onEnterSecondFloor call; while it is still 0,
     * getRemainedLoadingDuration returns 0.
     */
    private long startTime;

    /**
     * Wrapper built by createRefreshListener; while it is null, isSecondFloorAvailable is false
     * and the second-floor UI stays hidden.
     */
    private LSPullRefreshView.RefreshListener refreshListener;
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow, so at most one receiver
     * is registered per attachment.
     */
    private BroadcastReceiver refreshReceiver;

    public LSPullFloorHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LSPullFloorHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LSPullFloorHeaderView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Attaches the inflated layout to this view, so the findViewById lookups below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pull_second_floor_header, this, true);

        baseHelper = new SnailBaseHelper();

        secondFloorRl = (RelativeLayout) findViewById(R.id.rl_second_floor);
        overLl = (LinearLayout) findViewById(R.id.ll_over);
        overLoadingLl = (LinearLayout) findViewById(R.id.ll_over_loading);
        titleTv = (TextView) findViewById(R.id.tv_title);
        loadingIv = (ImageView) findViewById(R.id.iv_loading);
        pullTopIv = (ImageView) findViewById(R.id.iv_pull_top);
        secondFloorIv = (ImageView) findViewById(R.id.iv_pull);
        secondFloorBgIv = (ImageView) findViewById(R.id.iv_bg_pull);

        memberInfoRl = (RelativeLayout) findViewById(R.id.rl_member_info);
        avatarView = (LSAvatarView) findViewById(R.id.av_avatar);
        availableQuotaTv = (TextView) findViewById(R.id.tv_available_quota);
        availableCashTv = (TextView) findViewById(R.id.tv_available_cash);
        totalWoolTv = (TextView) findViewById(R.id.tv_total_wool);
        woolSpeedTv = (TextView) findViewById(R.id.tv_wool_speed);
        totalQuotaTv = (TextView) findViewById(R.id.tv_total_quota);
        upLimitTv = (TextView) findViewById(R.id.tv_up_limit);

        // 适应分辨率
        final int width = getResources().getDisplayMetrics().widthPixels;
        // Scales the second-floor image to full screen width with a fixed 889:750 height ratio,
        // using integer division; a 1080 px wide screen gives 1080 * 889 / 750 = 1280 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) secondFloorIv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width * 889 / 750;
        // Loads the top image at screen width and 175 dp high, converted to pixels for this
        // display.
        baseHelper.loadImageWithSize("https://gw.alipayobjects.com/mdn/rms_5b9989/afts/img/A*VLTcSahGrkMAAAAAAAAAAAAAARQnAQ",
                pullTopIv, null, width, DensityUtil.dip2px(getContext(), 175.0F));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard stops repeated attach calls from registering a second receiver; both actions
        // below lead to refreshHeaderView.
        if (refreshReceiver == null) {
            refreshReceiver = new UserInfoRefreshReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("BROADCAST_REFRESH_QUOTA_USER_INFO");
            intentFilter.addAction("BROADCAST_ACTION_GIFT_CARD_USED");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, intentFilter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the frame animation so it does not keep running after the view leaves the window.
        resetLoadingAnim();
        if (refreshReceiver != null) {
            // Unregistering and clearing the field lets a later reattach register a fresh
            // receiver, and drops the receiver's reference to this view.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onOpen() {
        LoggerFactory.getTraceLogger().debug(TAG, "onOpen");
        // The second-floor block and member panel are shown or hidden together, based on the
        // listener's current answer each time a pull opens.
        if (isSecondFloorAvailable()) {
            secondFloorRl.setVisibility(VISIBLE);
            memberInfoRl.setVisibility(VISIBLE);
        } else {
            secondFloorRl.setVisibility(GONE);
            memberInfoRl.setVisibility(GONE);
        }
        // resetOverMargin is posted rather than called directly, so it runs on a later turn of the
        // UI thread, after this callback and the visibility changes above are done;
        // mPullRefreshView must already be set by bind.
        memberInfoRl.post(new Runnable() {
            @Override
            public void run() {
                mPullRefreshView.resetOverMargin();
            }
        });
        titleTv.setText("\u4e0b\u62c9\u5237\u65b0");
    }

    @Override
    public void onOver() {
        LoggerFactory.getTraceLogger().debug(TAG, "onOver");
        // The title for the over state depends on whether a further pull can reach the second
        // floor.
        if (isSecondFloorAvailable()) {
            titleTv.setText("\u677e\u5f00\u5237\u65b0\uff0c\u7ee7\u7eed\u4e0b\u62c9\u8fdb\u5165\u7f8a\u573a");
        } else {
            titleTv.setText("\u677e\u5f00\u5237\u65b0");
        }
    }

    @Override
    public void onOverSecondFloor() {
        LoggerFactory.getTraceLogger().debug(TAG, "onOverSecondFloor");
        titleTv.setText("\u677e\u5f00\u8fdb\u5165\u7f8a\u573a");
    }

    @Override
    public void onEnterSecondFloor() {
        // Entering the second floor ends any running refresh animation and restarts the timer read
        // by getRemainedLoadingDuration.
        resetLoadingAnim();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onLoad() {
        LoggerFactory.getTraceLogger().debug(TAG, "onLoad");
        titleTv.setText("\u6b63\u5728\u5237\u65b0");

        // The animation starts only if the current drawable is an AnimationDrawable;
        // resetLoadingAnim sets that drawable back after each stop.
        Drawable drawable = loadingIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onFinish() {
        LoggerFactory.getTraceLogger().debug(TAG, "onFinish");
        titleTv.setText("\u4e0b\u62c9\u5237\u65b0");
        // Stops the animation and restores the drawable, so the next onLoad starts from the reset
        // drawable.
        resetLoadingAnim();
    }

    @Override
    public int getOverViewHeight() {
        // The second-floor top margin is added only when the second floor is available, which also
        // ensures refreshListener is non-null when it is used; overLl 60 px and margin 20 px give
        // 80 px, or 60 px without the second floor.
        int overHeight = getOverLlHeight();
        int hintHeight = isSecondFloorAvailable() ? refreshListener.getSecondFloorOverMarginTop() : 0;
        return overHeight + hintHeight;
    }

    @Override
    public int getSecondFloorHeight() {
        // Same sum as getOverViewHeight plus overLoadingLl; with overLl 60, overLoadingLl 40 and
        // margin 20 it is 120 px, or 100 px when the second floor is unavailable.
        int overHeight = getOverLlHeight();
        int overLoadingHeight = getOverLoadingLlHeight();
        int hintHeight = isSecondFloorAvailable() ? refreshListener.getSecondFloorOverMarginTop() : 0;
        return overHeight + overLoadingHeight + hintHeight;
    }

    private int getOverLlHeight() {
        // Before the first layout the measured height is 0, so the view is measured on demand;
        // measure(0, 0) passes UNSPECIFIED specs, which gives the layout's natural height.
        int overHeight = overLl.getMeasuredHeight();
        if (overHeight <= 0) {
            overLl.measure(0, 0);
            overHeight = overLl.getMeasuredHeight();
        }
        return overHeight;
    }

    private int getOverLoadingLlHeight() {
        // Same on-demand measuring as getOverLlHeight, applied to the loading row.
        int overLoadingHeight = overLoadingLl.getMeasuredHeight();
        if (overLoadingHeight <= 0) {
            overLoadingLl.measure(0, 0);
            overLoadingHeight = overLoadingLl.getMeasuredHeight();
        }
        return overLoadingHeight;
    }

    @Override
    public long getRemainedLoadingDuration() {
        // One second minus the time since startTime, clamped at zero: 300 ms after onLoad it
        // returns 700, and after 1200 ms it returns 0.
        long remainedDuration = 1000L - (System.currentTimeMillis() - startTime);
        return remainedDuration <= 0 ? 0 : remainedDuration;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public RelativeLayout getSecondFloorRl() {
        return secondFloorRl;
    }

    public ImageView getSecondFloorIv() {
        return secondFloorIv;
    }

    public ImageView getSecondFloorBgIv() {
        return secondFloorBgIv;
    }

    public LinearLayout getOverLl() {
        return overLl;
    }

    public LinearLayout getOverLoadingLl() {
        return overLoadingLl;
    }

    private void resetLoadingAnim() {
        // Stops any running animation, then sets the loading drawable resource on loadingIv again.
        Drawable drawable = loadingIv.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
        loadingIv.setImageResource(R.drawable.anim_pull_loading);
    }

    private boolean isSecondFloorAvailable() {
        // True only when createRefreshListener has run and its wrapper allows entry, which also
        // requires a logged-in user when a caller listener was passed.
        return (refreshListener != null && refreshListener.canEnterSecondFloor());
    }

    public void refreshHeaderView() {
        // Fetches with no caller callback; the broadcast receiver uses this form.
        refreshHeaderView(null);
    }

    public void refreshHeaderView(final RpcServiceBiz.RpcCallBack callBack) {
        BaseRequest baseRequest = new BaseRequest();
        SnailCommonRpcServiceBiz apiService = new SnailCommonRpcServiceBiz();
        apiService.doUserInfoRequest(baseRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse baseRpcResponse) {
                // The caller callback gets every response, successful or not, and gets it before
                // the panel updates are posted.
                if (callBack != null) {
                    callBack.onResult(baseRpcResponse);
                }
                // Only a successful UserAssetInfoResponse updates the panel; any other result
                // leaves the old values on screen.
                if (baseRpcResponse instanceof UserAssetInfoResponse && baseRpcResponse.success) {
                    final UserAssetInfoResponse userInfoRes = (UserAssetInfoResponse) baseRpcResponse;
                    LoggerFactory.getTraceLogger().debug(TAG, "userInfo: " + JSON.toJSONString(userInfoRes));
                    // The updates are posted to this view so they run on the UI thread, whatever
                    // thread delivers the RPC result.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // A null or non-numeric totalQuota, totalWool or limitQuota makes new
                            // BigDecimal throw. Each conversion has its own catch, so only the
                            // failing field keeps its old text and the error is logged.
                            try {
                                // These four share one try, so an exception from any of them skips
                                // the rest of this block; a woolSpeed of "0.5" shows as "0.5/s",
                                // and a null one shows as "null/s".
                                avatarView.updateView(userInfoRes.userShowInfoVo);
                                availableQuotaTv.setText(userInfoRes.availableQuota);
                                availableCashTv.setText(userInfoRes.goldNumStr);
                                woolSpeedTv.setText(String.format("%s/s", userInfoRes.woolSpeed));
                            } catch (Throwable e) {
                                LoggerFactory.getTraceLogger().warn(TAG, e);
                            }
                            try {
                                // intValue drops the fraction, so "12.9" shows as 12 and "-3.7" as
                                // -3.
                                totalQuotaTv.setText(String.valueOf(new BigDecimal(userInfoRes.totalQuota).intValue()));
                            } catch (Throwable e) {
                                LoggerFactory.getTraceLogger().warn(TAG, e);
                            }
                            try {
                                totalWoolTv.setText(String.valueOf(new BigDecimal(userInfoRes.totalWool).intValue()));
                            } catch (Throwable e) {
                                LoggerFactory.getTraceLogger().warn(TAG, e);
                            }
                            try {
                                upLimitTv.setText(String.valueOf(new BigDecimal(userInfoRes.limitQuota).intValue()));
                            } catch (Throwable e) {
                                LoggerFactory.getTraceLogger().warn(TAG, e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Wraps the caller's listener, which may be null, and stores the wrapper in refreshListener
     * for this view's own checks; each forwarding method handles a null listener.
     */
    public LSPullRefreshView.RefreshListener createRefreshListener(final RefreshListener listener) {
        refreshListener = new LSPullRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onPreEnterSecondFloor() {
                if (listener != null) {
                    listener.onPreEnterSecondFloor();
                }
            }

            @Override
            public void onEnterSecondFloor() {
                // Opens the page first, then tells the refresh view that second-floor entry is
                // done, and only then notifies the caller.
                H5PageRouter.goPickAmountPage();
                mPullRefreshView.enterSecondFloorFinished();
                if (listener != null) {
                    listener.onEnterSecondFloor();
                }
            }

            @Override
            public LSPullLoadingView getOverView() {
                // This header is hidden when the refresh view asks for the over view; onScroll
                // makes it visible again.
                LSPullFloorHeaderView.this.setVisibility(INVISIBLE);
                return LSPullFloorHeaderView.this;
            }

            @Override
            public boolean canRefresh() {
                // Without a caller listener, refreshing is disabled.
                return listener != null && listener.canRefresh();
            }

            @Override
            public boolean canEnterSecondFloor() {
                // With a caller listener, entry also needs a logged-in user; without one, the base
                // class decides.
                return listener != null ? (listener.canEnterSecondFloor() && baseHelper.isLogin(false, null)) : super.canEnterSecondFloor();
            }

            @Override
            public int getSecondFloorOverMarginTop() {
                return listener != null ? listener.getSecondFloorOverMarginTop() : super.getSecondFloorOverMarginTop();
            }

            @Override
            public void onScroll(int y, boolean isLoadFinish) {
                LSPullFloorHeaderView.this.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onScroll(y, isLoadFinish);
                }
            }
        };
        return refreshListener;
    }

    /**
     * No-op default for callers to subclass: canRefresh is false and no over view is supplied, so
     * only the methods a caller overrides take effect.
     */
    public static class RefreshListener extends LSPullRefreshView.RefreshListener {

        @Override
        public void onRefresh() {
        }

        @Override
        public LSPullLoadingView getOverView() {
            return null;
        }

        @Override
        public boolean canRefresh() {
            return false;
        }
    }

    public static void notifyRefresh() {
        // Static, so any code can request a refresh through the application context; each attached
        // header's receiver answers by calling refreshHeaderView.
        Intent intent = new Intent("BROADCAST_REFRESH_QUOTA_USER_INFO");
        LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
    }
}
