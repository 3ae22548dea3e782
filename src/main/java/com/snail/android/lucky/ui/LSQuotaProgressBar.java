/*
 * Shows the user's available and total quota as a progress bar and a text label, filled in from a
 * user-info RPC. refreshQuotaWithCallback sends the request and works out a whole percent in the
 * response callback. It then posts the bar and label update to the view's thread and passes the
 * raw response on to an optional caller callback. A local broadcast receiver, registered in init
 * and registered again on each attach, calls refreshQuota when a login-complete broadcast reports
 * success. A tap on the bar notifies the Listener first, then opens a page only if the login check
 * passes.
 */
package com.snail.android.lucky.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.basic.AUAutoResizeTextView;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.base.R;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.rpc.SnailCommonRpcServiceBiz;
import com.snail.android.lucky.base.api.utils.CommonUtil;
import com.snail.android.lucky.base.api.utils.SnailBaseHelper;

import java.math.BigDecimal;

public class LSQuotaProgressBar extends AURelativeLayout {
    private static final String logTag = LSQuotaProgressBar.class.getSimpleName();

    /**
     * Optional tap hook set through setListener; it may be null and is checked on every tap.
     */
    Listener mListener;
    ProgressBar mProgressBar;
    View mZeroMaskView;
    AUAutoResizeTextView quotaNumDesc;
    private SnailBaseHelper baseHelper;
    LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver broadcastReceiver;

    public LSQuotaProgressBar(Context context) {
        super(context);
        init(context);
    }

    public LSQuotaProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LSQuotaProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from each constructor; the layout must be inflated into this view before the child
     * lookups, or findViewById would return null.
     */
    public void init(Context context) {
        inflate(context, R.layout.quota_progress_bar, this);
        mProgressBar = (ProgressBar) findViewById(R.id.quota_progress_bar);
        mZeroMaskView = findViewById(R.id.progress_zero_mask);
        quotaNumDesc = (AUAutoResizeTextView) findViewById(R.id.quota_num_desc);


        baseHelper = new SnailBaseHelper();
        mProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick();
                }
                // The page opens only when isLogin returns true at tap time. Both callbacks are
                // empty, so a login that finishes later does not open it, though a successful
                // login broadcast still refreshes the quota.
                boolean loginResult = baseHelper.isLogin(true, new AccountService.LoginCallback() {
                    @Override
                    public void onLoginSuccess(SnailUserInfo snailUserInfo, String s) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });

                if (loginResult) {
                    Bundle bundle = new Bundle();
                    // The "url" entry gives the path of the page inside the app started on the
                    // next line.
                    bundle.putString("url", "/www/pickAmount.html");
                    MPNebula.startApp("20200714", bundle);
                }
            }
        });


        // Registered once per construction on the application-wide LocalBroadcastManager.
        // onDetachedFromWindow removes it, and onAttachedToWindow registers it again.
        localBroadcastManager = LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is matched case-insensitively, and an intent without the
                // "login_result" extra counts as a failed login, so it triggers no refresh.
                if ("com.snail.android.action.login_complete".equalsIgnoreCase(intent.getAction())) {
                    boolean loginResult = intent.getBooleanExtra("login_result", false);
                    if (loginResult) {
                        refreshQuota();
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(broadcastReceiver,
                new IntentFilter("com.snail.android.action.login_complete"));
    }

    /**
     * Same refresh with no caller callback.
     */
    public void refreshQuota() {
        refreshQuotaWithCallback(null);
    }

    /**
     * rpcCallBack may be null; when present it receives the response as the last step of onResult,
     * after the UI update has been posted but possibly before it runs.
     */
    public void refreshQuotaWithCallback(final RpcServiceBiz.RpcCallBack rpcCallBack) {
        final BaseRequest request = new BaseRequest();
        new SnailCommonRpcServiceBiz().doUserInfoRequest(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rpcResponse) {
                if (rpcResponse != null && rpcResponse.success) {
                    // The cast relies on a successful response to this request being a
                    // UserAssetInfoResponse.
                    final UserAssetInfoResponse userInfoRes = (UserAssetInfoResponse) rpcResponse;
                    LoggerFactory.getTraceLogger().debug(logTag, "userInfo: " + JSON.toJSONString(userInfoRes));
                    // If either string is null or empty, the bar and label keep their previous
                    // values.
                    if (!TextUtils.isEmpty(userInfoRes.availableQuota)
                            && !TextUtils.isEmpty(userInfoRes.totalQuota)) {
                        // Whole percent from long division, truncated. For example, values of 2550
                        // and 10000 give 100*2550/10000 = 25. A total that yields 0 gives 0.
                        final long total = CommonUtil.getDecimalValue(userInfoRes.totalQuota, 100).longValue();
                        final int progress = total == 0 ? 0 : (int) (100 * CommonUtil.getDecimalValue(userInfoRes.availableQuota, 100).longValue()
                                / total);
                        // post moves the view changes onto the view's own thread, whatever thread
                        // delivered the RPC result.
                        mProgressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                mProgressBar.setProgress(progress);
                                // The available part is shown as the raw string, while the total
                                // goes through BigDecimal.intValue, which drops any fraction;
                                // "25.5" and "100.50" show as "25.5/100".
                                quotaNumDesc.setText(String.format("%s/%s",
                                        userInfoRes.availableQuota,
                                        new BigDecimal(userInfoRes.totalQuota).intValue()));
                            }
                        });
                    }
                }
                // Runs in every case, including a null or unsuccessful response, so callers can
                // end their own loading state.
                if (rpcCallBack != null) {
                    rpcCallBack.onResult(rpcResponse);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (broadcastReceiver != null) {
            // Unregistering first keeps a single registration, because init already registered the
            // receiver before the first attach.
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
            localBroadcastManager.registerReceiver(broadcastReceiver,
                    new IntentFilter("com.snail.android.action.login_complete"));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (broadcastReceiver != null) {
            LoggerFactory.getTraceLogger().info(logTag, "onDetachedFromWindow 注销监听");
            // With the receiver removed, login broadcasts cause no RPC while the view is
            // off-window.
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }
        super.onDetachedFromWindow();
    }

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    /**
     * onClick fires on every tap of the bar, before the login check.
     */
    public interface Listener {
        void onClick();
    }
}
