/*
 * Title bar made of a status-bar spacer, a back button, an optional right icon and two asset
 * views: quota and cash. initViews inflates the layout into this view and caches the child views.
 * Every constructor calls it, so the fields are set before any setter or getter runs.
 * refreshQuota() sends a user-info RPC and passes the result to refreshQuota(response). That
 * method posts to the view's thread, where it fills in or hides the asset views. The getters hand
 * out the inner views so screens can change their look or add listeners.
 */
package com.snail.android.lucky.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;

public class LSTitleBar extends AURelativeLayout {
    private View statusBar;
    private RelativeLayout titleBarRl;
    private ImageView backIv;
    private View titleBarBg;

    private ImageView rightIv;
    private LSAssetView quotaView;
    private LSAssetView cashView;

    public LSTitleBar(Context context) {
        super(context);

        initViews();
    }

    public LSTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        initViews();
    }

    public LSTitleBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view, which is
        // what the findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_ls, LSTitleBar.this, true);

        statusBar = findViewById(R.id.v_status_bar);
        titleBarRl = (RelativeLayout) findViewById(R.id.rl_title_bar);
        titleBarBg = findViewById(R.id.v_title_bar_bg);
        backIv = (ImageView) findViewById(R.id.iv_back);

        rightIv = (ImageView) findViewById(R.id.iv_right);

        quotaView = (LSAssetView) findViewById(R.id.v_quota);
        quotaView.setLogo(R.drawable.quota_icon);
        // Tapping the quota view opens the amount-picking page and records a click event.
        quotaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goPickAmountPage();

                SpmTracker.click(SpmTracker.getTopPage(),
                        "a2098.b29721.c75424.d155593",
                        "snailapp");
            }
        });

        cashView = (LSAssetView) findViewById(R.id.v_withdraw);
        cashView.setLogo(R.drawable.ic_cash);
        // The cash view opens the same page and records the same tracking event as the quota view.
        cashView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goPickAmountPage();
                SpmTracker.click(SpmTracker.getTopPage(),
                        "a2098.b29721.c75424.d155593",
                        "snailapp");
            }
        });
    }

    /**
     * A null or empty value hides the quota view; any other value shows it with that text. setCoin
     * does the same for the cash view.
     */
    public void setQuota(String quota) {
        if (TextUtils.isEmpty(quota)) {
            quotaView.setVisibility(GONE);
        } else {
            quotaView.setVisibility(VISIBLE);
            quotaView.setText(quota);
        }
    }

    public void setCoin(String coin) {
        if (TextUtils.isEmpty(coin)) {
            cashView.setVisibility(GONE);
        } else {
            cashView.setVisibility(VISIBLE);
            cashView.setText(coin);
        }
    }

    /**
     * 设置右侧的图标
     */
    public void setRightImageResource(int resId) {
        // The right icon only becomes visible once an image is set; nothing in this class hides it
        // again.
        rightIv.setImageResource(resId);
        rightIv.setVisibility(VISIBLE);
    }

    public void setOnRightImageClickListener(OnClickListener onClickListener) {
        rightIv.setOnClickListener(onClickListener);
    }

    public void setOnBackClickListener(OnClickListener onClickListener) {
        backIv.setOnClickListener(onClickListener);
    }

    public View getStatusBar() {
        return statusBar;
    }

    public RelativeLayout getTitleBarRl() {
        return titleBarRl;
    }

    public View getTitleBarBg() {
        return titleBarBg;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public ImageView getBackIv() {
        return backIv;
    }

    public LSAssetView getQuotaView() {
        return quotaView;
    }

    public LSAssetView getCashView() {
        return cashView;
    }

    /**
     * 刷新额度等个人资产信息
     */
    public void refreshQuota() {
        // The callback may arrive on any thread the RPC helper chooses; the overload it calls
        // posts its work, so view updates happen on the view's thread.
        BaseRequest baseRequest = new BaseRequest();
        new SnailCommonRpcServiceBiz().doUserInfoRequest(baseRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse response) {
                refreshQuota(response);
            }
        });
    }

    public void refreshQuota(final BaseRpcResponse response) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null or other response type fails the instanceof check and goes to the
                    // failure branch. A successful response with empty fields hides the matching
                    // view through setQuota and setCoin.
                    if (response instanceof UserAssetInfoResponse && response.success) {
                        UserAssetInfoResponse userAssetInfoResponse = (UserAssetInfoResponse) response;

                        setQuota(userAssetInfoResponse.availableQuota);
                        setCoin(userAssetInfoResponse.goldNumStr);
                    } else { // 请求不成功
                        // On failure, values already on screen are kept; a view is hidden only if
                        // it has never shown any text.
                        if (TextUtils.isEmpty(getQuotaView().getText())) {// 还没有显示过资产时，隐藏资产等控件
                            getQuotaView().setVisibility(GONE);
                        }

                        if (TextUtils.isEmpty(getCashView().getText())) {
                            getCashView().setVisibility(GONE);
                        }
                    }
                } catch (Throwable throwable) {
                    LoggerFactory.getTraceLogger().error("LSTitleBar", "refreshQuota", throwable);
                }
            }
        });
    }
}
