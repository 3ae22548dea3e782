/*
 * Host screen for the lucky square. It reads scene, topLuckyRecordId and source from the launch
 * intent and puts a SquareFragment carrying them into R.id.container. Every ISquare call is
 * forwarded to that fragment. initParams must fill the three fields before initView builds the
 * fragment arguments, and onNewIntent swaps in a fresh fragment with the new values. Page create,
 * resume, pause and destroy are reported to SpmTracker under one page id.
 */
package com.snail.android.lucky.square.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.RecommendShareInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareSquareInfoVo;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.square.api.ISquare;
import com.snail.android.lucky.square.api.R;
import com.snail.android.lucky.square.api.SquareFragment;
import com.snail.android.lucky.square.api.utils.SpmUtils;
import com.snail.android.lucky.ui.base.LSBaseFragmentActivity;

import java.util.HashMap;

/**
 * 广场页面
 */
public class SquareActivity extends LSBaseFragmentActivity implements ISquare {

    private String scene;
    private String source;
    private String topLuckyRecordId;

    private SquareFragment squareFragment;

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // With no intent or no extras, the three fields stay null and are later passed as null
        // strings in the fragment arguments.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            scene = bundle.getString("scene");
            topLuckyRecordId = bundle.getString("topLuckyRecordId");
            source = bundle.getString("source");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return 1409482753;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpmTracker.onPageCreate(this, SpmUtils.b25150.page);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Fields are overwritten only when the new intent has extras; otherwise the previous
        // values feed the new fragment.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            scene = bundle.getString("scene");
            topLuckyRecordId = bundle.getString("topLuckyRecordId");
            source = bundle.getString("source");
        }
        // squareFragment is reassigned so that later ISquare calls reach the new instance rather
        // than the one being replaced.
        squareFragment = new SquareFragment();
        Bundle newBundle = new Bundle();
        newBundle.putString("scene", scene);
        newBundle.putString("topLuckyRecordId", topLuckyRecordId);
        newBundle.putString("source", source);
        squareFragment.setArguments(newBundle);
        // replace removes the old fragment from the container. commitAllowingStateLoss lets the
        // transaction go through even after state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, squareFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SpmTracker.onPageResume(this, SpmUtils.b25150.page);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpmTracker.onPagePause(this, SpmUtils.b25150.page, "snailapp", new HashMap<>());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SpmTracker.onPageDestroy(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The bundle is cleared after the superclass fills it, which discards saved fragment and
        // view state. A recreated activity then builds from the intent instead of restoring an old
        // fragment next to the one initView adds. Any error here is swallowed so saving never
        // crashes the page.
        super.onSaveInstanceState(outState);

        try {
            LoggerFactory.getTraceLogger().info("LSBaseFragmentActivity", "onSaveInstanceState: " + outState);
            if (outState != null) {
                outState.clear();
            }
        } catch (Throwable e) {
            //no op
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleTv.setText(R.string.lucky_square_title);
        // The fragment is added, not replaced, because the container is assumed empty on first
        // setup.
        squareFragment = new SquareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("scene", scene);
        bundle.putString("topLuckyRecordId", topLuckyRecordId);
        bundle.putString("source", source);
        squareFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, squareFragment).commitAllowingStateLoss();
    }

    @Override
    public void squareRefreshOnce(ShareSquareInfoVo shareSquareInfoVo, RecommendShareInfoVo thanksInfo) {
        // These delegates need squareFragment to exist, which holds only after initView or
        // onNewIntent has run.
        squareFragment.refreshOnce(shareSquareInfoVo, thanksInfo);
    }

    @Override
    public void showSquareThumbUpAnim(int[] locArr, int radius, Runnable animEndRunnable) {
        squareFragment.showThumbUpAnim(locArr, radius, animEndRunnable);
    }

    @Override
    public void notifySquareItemUpdate(boolean onlyPraiseCountChange, ShareRecordVo data) {
        squareFragment.notifyItemUpdate(onlyPraiseCountChange, data);
    }

    @Override
    public int getBrowseSquareTimeInterval() {
        return squareFragment.getBrowseTimeInterval();
    }

    @Override
    public void processSquareGiftBox(PropsGiftBoxVo propsGiftBoxVo) {
        squareFragment.processGiftBox(propsGiftBoxVo);
    }
}
