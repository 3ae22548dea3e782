/*
 * Shows a goods or lottery detail screen. onCreate copies intent extras into the public fields,
 * sets up the title bar fade, the pull-to-refresh second floor and edge-to-edge insets, then
 * either builds a lottery page from an inline JSON response (new-user guide) or calls loadDetail.
 * loadDetail picks the lottery or goods RPC by activityType, and the UI-thread callback chooses an
 * AbstractGoodsDetailHelper subclass by item.itemType and stores it in helper. Lifecycle and back
 * events are then forwarded to helper. windowInsets, captured by the inset listener, is handed to
 * each helper, and SpmTracker events carry the item and activity ids.
 */
package com.snail.android.lucky.playbiz.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.GoodsInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.GoodsInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.api.AUScrollViewListener;
import com.alipay.mobile.antui.basic.AUScrollView;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;
import com.snail.android.lucky.playbiz.R;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.detail.AbstractGoodsDetailHelper;
import com.snail.android.lucky.playbiz.ui.detail.GoodsDetailTbkPage;
import com.snail.android.lucky.playbiz.ui.detail.HidePricePage;
import com.snail.android.lucky.playbiz.ui.detail.LotteryDrawPage;
import com.snail.android.lucky.playbiz.ui.detail.LotteryStatusPage;
import com.snail.android.lucky.playbiz.ui.detail.ShowPricePage;
import com.snail.android.lucky.playbiz.util.TrackParams;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;
import com.snail.android.lucky.ui.LSTitleBar;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.util.HashMap;
import java.util.Map;

/**
 * 详情页
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     *  活动id
     */
    public String activityId;
    /**
     * When empty or "SINGLE_LOTTERY", loadDetail takes the lottery RPC and getPageTrackName uses
     * the click key; any other value goes to the goods RPC.
     */
    public String activityType;
    /**
     * Sent only in the goods request built by loadGoodsInfo.
     */
    public String itemType;
    /**
     *  商品id
     */
    public String itemId;
    /**
     * Copied into both the lottery and the goods request.
     */
    public String memberUserId;
    /**
     * 是否显示新手引导
     */
    public boolean showNewUserGuide;
    /**
     * 组队id
     */
    public String groupId;
    public String groupName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snail_goods_detail);
        // With no intent every field stays null or false, so activityType is empty and loadDetail
        // goes down the lottery path with null ids.
        if (getIntent() == null) {
            // 参数非法
            LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "必要对象为空");
        } else {
            final Bundle params = getIntent().getExtras();
            LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "传入参数：" + params);
            if (params != null) {
                activityType = params.getString("activityType");
                itemType = params.getString("itemType");
                itemId = params.getString("itemId");
                activityId = params.getString("activityId");
                memberUserId = params.getString("memberUserId");
                groupId = params.getString("groupId");
                groupName = params.getString("groupName");
                // Defaults to false when the extra is absent; when true, no RPC is made and
                // pull-to-refresh is disabled in canRefresh.
                showNewUserGuide = params.getBoolean("showNewUserGuide", false);
            }
        }
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        titleBar = (LSTitleBar)findViewById(R.id.title_bar);
        scrollView = (AUScrollView)findViewById(R.id.scroll_view);
        pullRefreshView = (LSPullRefreshView)findViewById(R.id.pull_refresh_view);
        titleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.this.onBackPressed();
            }
        });
        // Title bar background and status bar start fully transparent; the scroll listener below
        // raises their alpha as the content scrolls up.
        titleBar.getTitleBarBg().setAlpha(0.0f);
        titleBar.getStatusBar().setAlpha(0.0f);
        titleBar.setRightImageResource(R.drawable.snail_detail_share_logo);
        scrollView.setScrollViewListener(new AUScrollViewListener() {
            // Six alpha anchors, one at each 20% step of the anchor distance; the first two are
            // both 0, so the bar stays transparent for the first 20%.
            private float[] alphaSteps = new float[]{0.0f, 0.0f, 0.12f, 0.42f, 0.75f, 1.0f}; // 渐变因子
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Anchor distance of 148dp, converted to pixels on every scroll event, so the fade
                // completes once the content has scrolled that far.
                int anchor = DensityUtil.dip2px(GoodsDetailActivity.this, 148.0f);
                // Negative offsets (overscroll) are skipped and leave the previous alpha in place.
                if (y >= 0) {
                    // f is the scroll offset as a whole percent of the anchor. Example: anchor
                    // 444px, y=200 gives f=45, alphaFactor=2, noise=5,
                    // alpha=0.12+5*(0.42-0.12)/20=0.195.
                    int f = y * 100 / anchor;
                    // Capped at 5 so alphaSteps[alphaFactor + 1] stays inside the six-entry array;
                    // any scroll past the anchor keeps the bar fully opaque.
                    int alphaFactor = Math.min(f / 20, 5);
                    int  noise = f % 20;
                    // Factors 1 to 4 interpolate linearly inside their 20% band using the
                    // remainder; factors 0 and 5 use the fixed end values.
                    if (alphaFactor > 0 && alphaFactor < 5) {
                        float alpha = alphaSteps[alphaFactor] + (noise * (alphaSteps[alphaFactor + 1] - alphaSteps[alphaFactor]) / 20.0f);
                        titleBar.getTitleBarBg().setAlpha(alpha);
                        titleBar.getStatusBar().setAlpha(alpha);
                    } else if (alphaFactor == 0 || alphaFactor == 5) {
                        titleBar.getTitleBarBg().setAlpha(alphaSteps[alphaFactor]);
                        titleBar.getStatusBar().setAlpha(alphaSteps[alphaFactor]);
                    }
                }
            }
        });
        // The same header view is later used by refreshAssets to fetch the user's assets.
        floorHeaderView = new LSPullFloorHeaderView(this);
        pullRefreshView.setRefreshListener(floorHeaderView.createRefreshListener(new LSPullFloorHeaderView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A normal pull finishes at once; this screen does not reload anything on refresh.
                pullRefreshView.refreshFinished();
            }
            @Override
            public boolean canRefresh() {
                // Pulling is allowed only when the content is scrolled to its top and the new-user
                // guide is not shown.
                return scrollView != null && !scrollView.canScrollVertically(-1)
                        && !showNewUserGuide;
            }
            @Override
            public boolean canEnterSecondFloor() {
                return true;
            }

            @Override
            public int getSecondFloorOverMarginTop() {
                // Offsets the second floor by the status bar height once insets are known; before
                // the first inset dispatch, or below API 20, the offset is 0.
                return (windowInsets != null && Build.VERSION.SDK_INT >= 20) ? windowInsets.getSystemWindowInsetTop() + 0 : 0;
            }

            @Override
            public void onPreEnterSecondFloor() {
                // Slides the helper's bottom bar in as the second floor is about to open; nothing
                // happens if no page has been built yet.
                super.onPreEnterSecondFloor();
                if (helper != null) {
                    helper.slideBottomBarIn();
                }
            }

            @Override
            public void onEnterSecondFloor() {
                super.onEnterSecondFloor();
                // Waits for the header's remaining loading time before sliding the bottom bar out,
                // so the bar leaves only after the header animation ends.
                pullRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (helper != null) {
                            helper.slideBottomBarOut();
                        }
                    }
                }, floorHeaderView.getRemainedLoadingDuration());
            }
        }));

        // On Lollipop and later the content is drawn behind a transparent status bar and
        // navigation bar, and the inset listener re-adds the spacing by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            rootLayout.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "onApplyWindowInsets... ");
                    LSTitleBar titleBar = (LSTitleBar)findViewById(R.id.title_bar);
                    if (titleBar != null) {
                        titleBar.getStatusBar().setAlpha(0.0f);
                        titleBar.getStatusBar().setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams statusBarLp = (LinearLayout.LayoutParams)titleBar.getStatusBar().getLayoutParams();
                        // Sizes the title bar's status bar spacer to the top system inset, so the
                        // title content sits below the system status bar.
                        statusBarLp.height = insets.getSystemWindowInsetTop();
                    }
                    if (scrollView != null) {
                        RelativeLayout.LayoutParams scrollLp = (RelativeLayout.LayoutParams)pullRefreshView.getLayoutParams();
                        // Bottom margin on the pull-refresh view keeps content above the
                        // navigation bar.
                        scrollLp.bottomMargin = insets.getSystemWindowInsetBottom();
                    }
                    // Stored for helpers created later and for getSecondFloorOverMarginTop.
                    windowInsets = insets;
                    // Consuming the insets stops child views from applying the same padding again.
                    return insets.consumeSystemWindowInsets();
                }
            });
            // Forces an inset pass so the listener runs and windowInsets gets filled.
            rootLayout.requestApplyInsets();
        }

        // The guide page is posted with a 10ms delay so it is built after onCreate returns, by
        // which point the inset pass requested above may already have stored windowInsets.
        if (showNewUserGuide) {
            pullRefreshView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Guide path: a LotteryDrawPage is fed a response parsed from the inline JSON
                    // literal rather than from an RPC, and the loading view is never shown.
                    helper = new LotteryDrawPage(GoodsDetailActivity.this, rootLayout, windowInsets);
                    helper.setResponse((LotteryInfoResponse)JSONObject.toJavaObject(JSONObject.parseObject("{\"lotteryUrl\":\"https://render.example/p/c/187l2pphpzc0\",\"participate\":false,\"success\":true,\"groupGuideText\":\"摇一摇手机，自动参与抽奖并组队\",\"item\":{\"discount\":\"11.99\",\"itemType\":\"TBK_GOODS\",\"whiteImage\":\"https://cdn.example/mdn/rms_5b9989/afts/img/A*SC77TLWF2AYAAAAAAAAAAAAAARQnAQ\",\"itemSource\":\"淘宝\",\"itemClickUrl\":\"\",\"lotteryPersonText\":\"累计34.23万人参与抽奖\",\"title\":\"1~100元现金红包\",\"salePrice\":\"1\",\"finalPrice\":\"1587.01\",\"expireFlag\":false,\"pictUrl\":\"https://cdn.example/mdn/rms_5b9989/afts/img/A*SC77TLWF2AYAAAAAAAAAAAAAARQnAQ\",\"itemId\":\"598383265456\"},\"userLotteryInfoStatus\":\"INIT\",\"userHandleVos\":[{\"lotteryRecordId\":\"2021031800003992480\",\"nickName\":\"词库2\",\"userShowInfoVo\":{\"avatar\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*UqbkTLna0LAAAAAAAAAAAABkARQnAQ\",\"userId\":\"7088000001001806\",\"endColor\":\"#7990A3\",\"memberLevelIcon\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*niHQRaAZFpkAAAAAAAAAAAAAARQnAQ\",\"startColor\":\"#E6F5FF\",\"nickName\":\"词库2\",\"cancelRelationFlag\":false},\"displayText\":\"组队成功，概率翻5倍\",\"avatar\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*UqbkTLna0LAAAAAAAAAAAABkARQnAQ\"},{\"nickName\":\"词库2\",\"userShowInfoVo\":{\"avatar\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*UqbkTLna0LAAAAAAAAAAAABkARQnAQ\",\"userId\":\"7088000001001806\",\"endColor\":\"#7990A3\",\"memberLevelIcon\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*niHQRaAZFpkAAAAAAAAAAAAAARQnAQ\",\"startColor\":\"#E6F5FF\",\"nickName\":\"词库2\",\"cancelRelationFlag\":false},\"displayText\":\"2小时前参与抽奖\",\"avatar\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*UqbkTLna0LAAAAAAAAAAAABkARQnAQ\"},{\"nickName\":\"词库1\",\"userShowInfoVo\":{\"avatar\":\"https://dev-cdn.example/snail_avatar/afts/img/A*bstMTpbhb9wAAAAAAAAAAAAAAQAAAQ/original\",\"userId\":\"7088000010528332\",\"endColor\":\"#7990A3\",\"memberLevelIcon\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*niHQRaAZFpkAAAAAAAAAAAAAARQnAQ\",\"startColor\":\"#E6F5FF\",\"nickName\":\"词库1\",\"cancelRelationFlag\":false},\"displayText\":\"5天前参与抽奖\",\"avatar\":\"https://dev-cdn.example/snail_avatar/afts/img/A*bstMTpbhb9wAAAAAAAAAAAAAAQAAAQ/original\"},{\"lotteryRecordId\":\"2021030900000100248\",\"nickName\":\"词库1\",\"userShowInfoVo\":{\"avatar\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*2D4-Qa16b6QAAAAAAAAAAABkARQnAQ\",\"userId\":\"7088000000001489\",\"endColor\":\"#7990A3\",\"memberLevelIcon\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*niHQRaAZFpkAAAAAAAAAAAAAARQnAQ\",\"startColor\":\"#E6F5FF\",\"nickName\":\"词库1\",\"cancelRelationFlag\":false},\"displayText\":\"组队成功，概率翻5倍\",\"avatar\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*2D4-Qa16b6QAAAAAAAAAAABkARQnAQ\"}],\"idem\":false,\"activityId\":\"2021031800035382200\",\"openTimeStr\":\"明日10点开奖，不要错过大奖哦！\",\"quotaUrl\":\"https://render.example/p/c/17orqreej6v4\",\"toast\":\"得一注抽奖码\",\"ItemDetailType\":\"ALL\",\"rulePic\":\"https://cdn.example/mdn/TinyAppInnovation/afts/img/A*lwOeT5hnwM4AAAAAAAAAAAAAARQnAQ\",\"collect\":false,\"collectTotal\":\"0\",\"partTotal\":\"22\"}"), LotteryInfoResponse.class));
                    helper.onInit();
                    // Content becomes visible only after the helper has built its views in onInit.
                    pullRefreshView.setVisibility(View.VISIBLE);
                }
            }, 10L);
        } else {
            // 加载详情
            loadDetail();
        }
        // Runs off the UI thread to cap how many detail screens stay open in the app's activity
        // stack.
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                // 丢弃过多的详情页
                try {
                    ActivityApplication app = getActivityApplication();
                    if (app != null) {
                        int detailCount = 0;
                        int activityCount = app.getActiveActivityCount();
                        // Walks indices from highest to lowest and counts only GoodsDetailActivity
                        // instances. The first three found are kept and each later one is
                        // finished; for example, five open detail screens means two are closed.
                        for (int i = activityCount - 1; i >= 0; i--) {
                            Activity activity = app.getActivityAt(i);
                            if (activity instanceof GoodsDetailActivity) {
                                detailCount++;
                                if (detailCount > 3) {
                                    LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "closeOldDetails detailCount: " +detailCount);
                                    activity.finish();
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure while scanning or finishing is logged and does not reach the
                    // caller.
                    LoggerFactory.getTraceLogger().error("GoodsDetailActivity", "closeOldDetails", t);
                }
            }
        });
        // Page creation is tracked under the name chosen by getPageTrackName.
        SpmTracker.onPageCreate(this, getPageTrackName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // helper is null until a page has been built, so each lifecycle forward checks for null
        // first.
        if (helper != null) {
            helper.onResume();
        }
        SpmTracker.onPageResume(this, getPageTrackName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (helper != null) {
            // Shake handling on the helper is switched off while the screen is paused.
            helper.canShake = false;
        }
        // The pause event carries the item and activity ids, which may be null when no extras were
        // passed.
        Map<String, String> params = new HashMap<>();
        params.put("item_id", itemId);
        params.put("activity_id", activityId);
        SpmTracker.onPagePause(this, getPageTrackName(), "snailapp", params);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The helper is torn down before the activity's own destroy runs.
        if (helper != null) {
            helper.onDestroy();
        }
        super.onDestroy();
        SpmTracker.onPageDestroy(this);
    }

    @Override
    public void onBackPressed() {
        // The helper gets the back event first; only when there is no helper, or it returns false,
        // does the activity handle back itself.
        if (helper == null || !helper.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private String getPageTrackName() {
        // Empty or "SINGLE_LOTTERY" activity types use the click key. Otherwise the guide flag
        // picks the lottery id over the default event, so the guide flag only matters for
        // non-lottery activity types.
        return TextUtils.equals(activityType, "SINGLE_LOTTERY") || TextUtils.isEmpty(activityType) ?
                TrackParams.ClickEventKeys.CLICK_KEY :
                showNewUserGuide ? TrackParams.LotteryTrack.LOTTERY_ID : TrackParams.DetailLogEvents.DEFAULT_EVENT;
    }

    public final void loadDetail() {
        // Uses the same lottery test as getPageTrackName, so the tracking name and the RPC chosen
        // stay consistent.
        if (TextUtils.isEmpty(activityType) || TextUtils.equals("SINGLE_LOTTERY", activityType)) {
            loadLotteryInfo();
        } else {
            loadGoodsInfo();
        }

        // loading
        pullRefreshView.setVisibility(View.INVISIBLE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // loadingView is looked up here, and the RPC callbacks rely on it having been set by this
        // call before they hide it.
        loadingView = (LSLoadingView)findViewById(R.id.snail_loadingview);
        loadingView.setVisibility(View.VISIBLE);
    }

    public final void loadLotteryInfo() {
        // The lottery request carries only the item, activity and member ids; itemType and
        // activityType are not sent.
        LotteryInfoRequest rpcRequest = new LotteryInfoRequest();
        rpcRequest.itemId = this.itemId;
        rpcRequest.activityId = this.activityId;
        rpcRequest.memberUserId = this.memberUserId;
        PlaybizRpcService rpcService = new PlaybizRpcService();
        rpcService.lotteryInfo(rpcRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {
                // The RPC callback may arrive on another thread, so every view change is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LotteryInfoResponse response = (LotteryInfoResponse)result;
                        // The first successful load creates the helper; later loads reuse the
                        // existing helper and only feed it the new response.
                        if (helper == null) {
                            if (response != null && response.success) {
                                if (response.item != null) {
                                    pullRefreshView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    // Item type "SPECIFIC_GOODS" gets the lottery status page;
                                    // every other item type gets the GoodsDetailTbkPage.
                                    if (TextUtils.equals("SPECIFIC_GOODS", response.item.itemType)) {
                                        helper = new LotteryStatusPage(GoodsDetailActivity.this, rootLayout, windowInsets);
                                    } else {
                                        helper = new GoodsDetailTbkPage(GoodsDetailActivity.this, rootLayout, windowInsets);
                                    }
                                    helper.setResponse(response);
                                    helper.onInit();
                                } else {
                                    // A successful response without an item shows the empty view,
                                    // and its button retries the whole loadDetail.
                                    LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "详情加载失败");
                                    emptyView = (LSEmptyPageView)findViewById(R.id.snail_empty_view);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setMainBtnOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "加载失败重试");
                                            loadDetail();
                                        }
                                    });
                                    loadingView.setVisibility(View.GONE);
                                    LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "RPC 数据异常");
                                }
                            } else {
                                // A null or unsuccessful response shows the same empty view with
                                // retry, logged as an RPC failure.
                                LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "详情加载失败");
                                emptyView = (LSEmptyPageView)findViewById(R.id.snail_empty_view);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setMainBtnOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "加载失败重试");
                                        loadDetail();
                                    }
                                });
                                loadingView.setVisibility(View.GONE);
                                LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "RPC 失败");
                            }
                        } else {
                            // With a helper already present, the loading view is cleared whatever
                            // the result; a failed response leaves the old content on screen with
                            // no error view.
                            pullRefreshView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            if (response != null && response.success && response.item != null) {
                                helper.setResponse(response);
                                helper.onInit();
                            }
                        }
                    }
                });
            }
        });
    }

    public final void loadGoodsInfo() {
        // Unlike the lottery request, the goods request also carries itemType and activityType.
        GoodsInfoRequest rpcRequest = new GoodsInfoRequest();
        rpcRequest.activityId = this.activityId;
        rpcRequest.itemId = this.itemId;
        rpcRequest.itemType = this.itemType;
        rpcRequest.activityType = this.activityType;
        rpcRequest.memberUserId = this.memberUserId;
        PlaybizRpcService rpcService = new PlaybizRpcService();
        rpcService.duplicateInfo(rpcRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GoodsInfoResponse response = (GoodsInfoResponse)result;
                        if (helper == null) {
                            if (response != null && response.success) {
                                if (response.item != null) {
                                    pullRefreshView.setVisibility(View.VISIBLE);
                                    loadingView.setVisibility(View.GONE);
                                    // Item type "SPECIFIC_GOODS_2" gets the HidePricePage; every
                                    // other item type gets the ShowPricePage.
                                    if (TextUtils.equals("SPECIFIC_GOODS_2", response.item.itemType)) {
                                        helper = new HidePricePage(GoodsDetailActivity.this, rootLayout, windowInsets);
                                    } else {
                                        helper = new ShowPricePage(GoodsDetailActivity.this, rootLayout, windowInsets);
                                    }
                                    helper.setResponse(response);
                                    helper.onInit();
                                } else {
                                    // A successful response without an item shows the empty view
                                    // with a retry that calls loadDetail again.
                                    LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "详情加载失败");
                                    emptyView = (LSEmptyPageView)findViewById(R.id.snail_empty_view);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyView.setMainBtnOnClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "加载失败重试");
                                            loadDetail();
                                        }
                                    });
                                    loadingView.setVisibility(View.GONE);
                                    LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "RPC 数据异常");
                                }
                            } else {
                                // A null or failed goods response shows the same empty view with
                                // retry.
                                LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "详情加载失败");
                                emptyView = (LSEmptyPageView)findViewById(R.id.snail_empty_view);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setMainBtnOnClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "加载失败重试");
                                        loadDetail();
                                    }
                                });
                                loadingView.setVisibility(View.GONE);
                                LoggerFactory.getTraceLogger().info("GoodsDetailActivity", "RPC 失败");
                            }
                        } else {
                            // Existing helper: the view is restored and the helper is
                            // re-initialised only when the new response is valid; otherwise the
                            // previous content stays.
                            pullRefreshView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            if (response != null && response.success && response.item != null) {
                                helper.setResponse(response);
                                helper.onInit();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 刷新个人额度和抽奖币
     */
    public final void refreshAssets() {
        // Does nothing until onCreate has created the floor header.
        if (floorHeaderView != null) {
            floorHeaderView.refreshHeaderView(new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(final BaseRpcResponse result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The instanceof test also rejects a null result before the
                                // success flag is read.
                                if (result instanceof UserAssetInfoResponse && result.success) {
                                    UserAssetInfoResponse userAsset = (UserAssetInfoResponse)result;
                                    // Quota and coin text come straight from the asset response.
                                    titleBar.setQuota(userAsset.availableQuota);
                                    titleBar.setCoin(userAsset.goldNumStr);
                                } else {
                                    // On failure, the quota and cash views are hidden only if they
                                    // have no text yet, so values from an earlier refresh stay
                                    // visible.
                                    if (TextUtils.isEmpty(titleBar.getQuotaView().getText())) {
                                        titleBar.getQuotaView().setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(titleBar.getCashView().getText())) {
                                        titleBar.getCashView().setVisibility(View.GONE);
                                    }
                                }
                            } catch (Throwable t) {
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Root view that receives the inset listener and is passed to every helper as its container.
     */
    RelativeLayout rootLayout;

    LSTitleBar titleBar;
    /**
     * Kept invisible while loading and shown once a page is built; its bottom margin tracks the
     * navigation bar inset.
     */
    LSPullRefreshView pullRefreshView;
    LSPullFloorHeaderView floorHeaderView;
    /**
     * 内容视图滚动控件
     */
    AUScrollView scrollView;
    /**
     * 空状态视图
     */
    private LSEmptyPageView emptyView;
    /**
     * loading
     */
    private LSLoadingView loadingView;

    /**
     * Current page implementation, chosen from the response's item type or set to LotteryDrawPage
     * on the guide path; null until the first page is built.
     */
    AbstractGoodsDetailHelper helper;
    /**
     * Last insets received by the root listener; stays null below Lollipop or before the first
     * dispatch.
     */
    WindowInsets windowInsets;

    public final void exposeSpm(String spm) {
        // Exposure events carry only the default item, activity and activity-type parameters.
        SpmTracker.expose(this, spm, "snailapp", this.buildSpmParams(null));
    }

    public final void clickSpm(String spm, Map<String, String> params) {
        // The caller's map is filled in place with any missing default ids before the click is
        // sent.
        SpmTracker.click(this, spm, "snailapp", this.buildSpmParams(params));
    }

    /**
     * Adds item_id, activity_id and activity_type only where the caller has not set them. For
     * example, {"item_id":"x"} keeps "x" and gains the activity id and type from the fields; a
     * null map is replaced by a new one.
     */
    private Map<String, String> buildSpmParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!params.containsKey("item_id")) {
            params.put("item_id", itemId);
        }
        if (!params.containsKey("activity_id")) {
            params.put("activity_id", activityId);
        }
        if (!params.containsKey("activity_type")) {
            params.put("activity_type", activityType);
        }
        return params;
    }

}
