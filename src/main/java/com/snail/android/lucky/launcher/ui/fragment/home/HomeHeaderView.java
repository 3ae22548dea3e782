/*
 * Builds the home header from one layout that holds two children: the sign-in quota block and the
 * danmaku block. The child fields are public so the host can reach them directly, for example to
 * call checkNeedOpenPushConfig on the quota block.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignListResponse;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.snail.android.lucky.launcher.R;

public class HomeHeaderView extends AUFrameLayout {
    public HomeHeaderQuota mQuotaHql;
    public HomeHeaderDanmaku mDanmakuHdl;

    public HomeHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_home_header, this);
        mQuotaHql = findViewById(R.id.hql_quota);
        mDanmakuHdl = findViewById(R.id.hdl_danmaku);
    }

    /**
     * Forwards the same response, which may be null, to both children, the quota block first.
     */
    public void update(SignListResponse response) {
        mQuotaHql.update(response);
        mDanmakuHdl.update(response);
    }

}
