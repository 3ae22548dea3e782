/*
 * Hosts the home screen: a top bar with sign-in, amount, quota, gold and search entries, a
 * pull-to-refresh area with a second floor, and a two-page ViewPager holding LotteryGoodsFragment
 * and GuessListFragment. onCreateView wires every view and registers a local broadcast receiver
 * and a shake listener, and onDestroy unregisters both. Page reloads are lazy: login and logout
 * broadcasts only set needsRefresh, and onResume or setUserVisibleHint consume the flag to reload
 * both pages. Sign-in runs signIn, then requestSignIn, then the RPC callback. The callback stores
 * signInResponse and, when asked, runs QuotaDialogRunnable, which runs DivinationShowTask to show
 * the result overlay.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.SheepSpeakRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.SignInRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SheepSpeakResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.snail.android.lucky.base.api.callback.ShakeListener;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.service.ShakeService;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.ui.helper.TurnPushOnHelper;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.base.api.utils.ViewUtils;
import com.snail.android.lucky.launcher.LauncherView;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.helper.LauncherHelper;
import com.snail.android.lucky.launcher.request.GoodsRpcService;
import com.snail.android.lucky.launcher.ui.fragment.home.GuessListFragment;
import com.snail.android.lucky.launcher.ui.fragment.home.HomeSubFragment;
import com.snail.android.lucky.launcher.ui.fragment.home.LoadCallback;
import com.snail.android.lucky.launcher.ui.fragment.home.LotteryGoodsFragment;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.GoodsFeedsFragment;
import com.snail.android.lucky.launcher.ui.widget.DivinationView;
import com.snail.android.lucky.launcher.ui.widget.HomeQuotaDialog;
import com.snail.android.lucky.ui.LSQuotaCoinAnimView;
import com.snail.android.lucky.ui.giftbox.GiftBoxView;
import com.snail.android.lucky.ui.pull.LSPullFloorHeaderView;
import com.snail.android.lucky.ui.pull.LSPullRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";

    private static final String LUCKY_HOME_SHP_NAME = "LUCKY_HOME";
    /**
     * Local broadcast action that makes the fragment try a silent sign-in, but only while it is
     * the visible page.
     */
    private static final String ACTION_AUTO_SIGN_IN  = "com.snail.android.action.ACTION_AUTO_SIGN_IN";

    /**
     * Captured in onCreateView and read by DivinationShowTask, QuotaDialogRunnable and the
     * callbacks here. It is null before onCreateView runs.
     */
    public Activity activity;
    /**
     * Looked up through the micro application context. The shake listener registered under
     * "HOME_DIVINATORY" is removed through it in unregisterShake.
     */
    protected ShakeService shakeService;
    /**
     * Opened in onCreateView only when the activity is alive. autoSignIn does nothing while this
     * is null.
     */
    public APSharedPreferences sharedPreferences;
    public LSPullRefreshView pullRefreshView;
    LSPullFloorHeaderView floorHeaderView;
    public GiftBoxView giftBoxView;

    private View statusBarSpacer;
    public RelativeLayout topBar;
    public ImageView signInEntry;
    private RelativeLayout amountEntry;
    ViewFlipper sheepSpeakFlipper;
    RelativeLayout availableQuotaBox;
    RelativeLayout goldBox;
    TextView availableQuotaText;
    TextView goldNumText;
    private ImageView quotaIcon;
    public ImageView searchIcon;


    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Both page fragments are created along with this fragment and reused for its whole life. The
     * adapter, the tab handlers and getCurrentSubFragment all return these exact instances.
     */
    LotteryGoodsFragment lotteryGoodsFragment = new LotteryGoodsFragment();
    GuessListFragment guessListFragment = new GuessListFragment();

    private View firstTab;
    private View secondTab;

    private TextView firstTabText;
    private TextView secondTabText;

    private View firstTabIndicator;
    private View secondTabIndicator;

    /**
     * Hidden when the second tab is selected.
     */
    public TextView badgeText;

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver actionReceiver;
    View rootView;
    /**
     * The divination overlay now on screen, or null. DivinationShowTask sets it, the overlay's
     * closing Runnable clears it, and the shake listener checks it before opening another one.
     */
    DivinationView signInDialog;
    /**
     * The last successful sign-in response. DivinationShowTask binds it into the overlay.
     */
    SignInResponse signInResponse;
    /**
     * Looked up from rootView on the first coin animation and cached here, both by
     * createQuotaDialogTask and by LoginQuotaRunnable.
     */
    LSQuotaCoinAnimView quotaCoinAnimView;
    /**
     * A pending reload of both pages. It is consumed with getAndSet(false), so even if onResume
     * and setUserVisibleHint both run, only the first of them reloads.
     */
    public AtomicBoolean needsRefresh = new AtomicBoolean(false);

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // activity and shakeService are set before the liveness check, so they stay assigned even
        // when the method returns early. onDestroy's unregisterShake relies on shakeService.
        activity = this.getActivity();
        shakeService = (ShakeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ShakeService.class
                .getName());

        View view = inflater.inflate(R.layout.launcher_home_main, container, false);
        rootView = view;
        // If the activity is no longer alive, the bare inflated layout is returned and nothing
        // else is wired. Fields such as sharedPreferences, giftBoxView and floorHeaderView then
        // stay null.
        if (!LauncherHelper.isActivityAlive(activity)) {
            return view;
        }

        sharedPreferences = SharedPreferencesManager.getInstance(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), LUCKY_HOME_SHP_NAME);

        giftBoxView = (GiftBoxView) view.findViewById(R.id.gbxv_home);

        viewPager = (ViewPager) view.findViewById(R.id.vp_goods_content);
        lotteryGoodsFragment.setHomeFragment(this);
        guessListFragment.setHomeFragment(this);

        firstTab = view.findViewById(R.id.ll_one_content);
        secondTab = view.findViewById(R.id.ll_two_content);
        badgeText = (TextView) view.findViewById(R.id.badge_tv);

        firstTabText = (TextView) view.findViewById(R.id.tv_show_one);
        secondTabText = (TextView) view.findViewById(R.id.tv_show_tow);

        firstTabIndicator = view.findViewById(R.id.view_indicator1);
        secondTabIndicator = view.findViewById(R.id.view_indicator2);

        // A tab click and a swipe both end up in selectFirstTab or selectSecondTab, so the tab
        // styling and the pager stay in step whichever one the user uses.
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFirstTab();
            }
        });

        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSecondTab();
            }
        });

        // This uses this fragment's child fragment manager, so the pages follow this fragment's
        // lifecycle. getItem always returns the two instances held in fields.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }
            @Override
            public Fragment getItem(int i) {
                return i == 0 ? lotteryGoodsFragment : guessListFragment;
            }
            @Override
            public int getItemPosition(Object object) {
                if(object == lotteryGoodsFragment){
                    return 0;
                }else if(object == guessListFragment){
                    return 1;
                }
                return POSITION_NONE;
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // When a swipe changes the page, the tab styling is updated. The select methods
                // then call setCurrentItem with the page already shown, which does not change the
                // page.
                if (i == 0) {
                    selectFirstTab();
                } else if (i == 1) {
                    selectSecondTab();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The adapter is set before selectFirstTab, so its setCurrentItem(0) has pages to select
        // and the first tab starts out styled as active.
        viewPager.setAdapter(pagerAdapter);
        selectFirstTab();

        this.pullRefreshView = (LSPullRefreshView) view.findViewById(R.id.lspr_home);
        pullRefreshView.setEnablePull(true);

        floorHeaderView = new LSPullFloorHeaderView(activity);
        // Top bar height in pixels, held in a final local so the refresh listener below can use
        // it.
        final int topBarHeight = getResources().getDimensionPixelOffset(R.dimen.home_top_bar_height);

        pullRefreshView.setRefreshListener(floorHeaderView.createRefreshListener(new LSPullFloorHeaderView.RefreshListener() {
            @Override
            public int getSecondFloorOverMarginTop() {
                // Gives the second floor an offset equal to the top bar height, made negative.
                return -topBarHeight;
            }

            @Override
            public void onRefresh() {
                // Only the page now shown is reloaded. It calls onComplete to end the pull
                // refresh, and getDelayMillis hands it the header's remaining loading time.
                getCurrentSubFragment().loadData(false, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        pullRefreshView.refreshFinished();
                    }
                    @Override
                    public long getDelayMillis() {
                        return floorHeaderView.getRemainedLoadingDuration();
                    }
                });
            }

            @Override
            public boolean canRefresh() {
                // A pull may start a refresh only while the page shown is scrolled to its top.
                return getCurrentSubFragment().isAtTop();
            }

            @Override
            public boolean canEnterSecondFloor() {
                return true;
            }

            @Override
            public void onPreEnterSecondFloor() {
                // Only a LauncherView host is reset before the second floor opens. Other
                // activities skip this step.
                if (activity instanceof LauncherView) {
                    ((LauncherView) activity).reset();
                }
            }

            @Override
            public void onEnterSecondFloor() {
                super.onEnterSecondFloor();
                // The LauncherView refresh is delayed by the header's remaining loading time and
                // goes through pullRefreshView's message queue.
                pullRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof LauncherView) {
                            ((LauncherView) activity).refresh();
                        }
                    }
                }, floorHeaderView.getRemainedLoadingDuration());
            }

            @Override
            public void onScroll(int scrollY, boolean fromTouch) {
                super.onScroll(scrollY, fromTouch);
                topBar.setVisibility(View.VISIBLE);
                if (LauncherHelper.ensureLogin(false, null)) {
                    // The progress value is scroll distance over the header's overview height,
                    // capped at 1, and the top bar fades as progress grows. For example, with
                    // overViewHeight 400 and scrollY 100, progress is 0.25 and alpha 0.75; at
                    // scrollY 500 progress caps at 1 and alpha is 0. The fade happens only when
                    // ensureLogin(false, null) passes; otherwise only the title colour changes.
                    int overViewHeight = floorHeaderView.getOverViewHeight();
                    if (overViewHeight > 0) {
                        float progress = scrollY * 1.0f / overViewHeight;
                        if (progress > 1.0f) {
                            progress = 1.0f;
                        }
                        // Logs once each time the bar reaches full fade. After this pass the alpha
                        // is 0, so the condition stays false until progress drops below 1 again.
                        if (topBar.getAlpha() != 0 && progress == 1.0f) {
                            LoggerFactory.getTraceLogger().debug(TAG, "OverSecondFloor");
                        }
                        topBar.setAlpha(1.0f - progress);
                    }
                    floorHeaderView.getTitleTv().setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    floorHeaderView.getTitleTv().setTextColor(Color.parseColor("#9599A9"));
                }
                // The header's top margin is set to minus the top bar height, plus the top system
                // inset on API 21 and above when a LauncherView supplies insets. For example, a
                // 150 px bar with a 60 px inset gives -210.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) floorHeaderView.getLayoutParams();
                if (activity instanceof LauncherView) {
                    WindowInsets insets = ((LauncherView) activity).getWindowInsets();
                    if (insets != null && Build.VERSION.SDK_INT >= Build
                            .VERSION_CODES.LOLLIPOP) {
                        params.topMargin = -(topBarHeight + insets.getSystemWindowInsetTop());
                    } else {
                        params.topMargin = -topBarHeight;
                    }
                } else {
                    params.topMargin = -topBarHeight;
                }

                LoggerFactory.getTraceLogger().debug(TAG, "dy: " + scrollY + ", isPull: " + fromTouch);
            }
        }));


        // topBar is found only after the refresh listener has been installed. The listener reads
        // the field when it is called, so it must not be triggered before this line.
        topBar = (RelativeLayout) view.findViewById(R.id.lsrl_top);
        statusBarSpacer = view.findViewById(R.id.status_bar_masker);
        signInEntry = (ImageView) view.findViewById(R.id.iv_sign_in);

        signInEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick filters out rapid repeat taps. A click signs in and asks for the
                // overlay with source SOURCE_CLICK.
                if (!ViewUtils.isFastClick()) {
                    signIn(true, DivinationShowTask.SOURCE_CLICK);
                    SpmTracker.click(getContext(),"a2098.b29003.c73612.d151495","snailapp");
                }
            }
        });

        amountEntry = (RelativeLayout) view.findViewById(R.id.rl_amount_entry);
        sheepSpeakFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        availableQuotaBox = (RelativeLayout) view.findViewById(R.id.rl_quota_box);
        quotaIcon = (ImageView) view.findViewById(R.id.iv_quota);
        availableQuotaText = (TextView) view.findViewById(R.id.tv_quota);
        goldBox = (RelativeLayout) view.findViewById(R.id.rl_gold_box);
        goldNumText = (TextView) view.findViewById(R.id.tv_gold_num);
        searchIcon = (ImageView) view.findViewById(R.id.iv_search);

        // The amount entry, the quota box and the gold box all open the same pick-amount page;
        // each click records its own tracking code.
        amountEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goPickAmountPage();
                SpmTracker.click(getContext(),"a2098.b29003.c73612.d151493","snailapp");
            }
        });

        availableQuotaBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goPickAmountPage();
                SpmTracker.click(getContext(), "a2098.b29003.c73612.d151497","snailapp");
            }
        });

        goldBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageRouter.goPickAmountPage();
                SpmTracker.click(getContext(),"a2098.b29003.c73612.d151496","snailapp");
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search page with an empty argument.
                H5PageRouter.goSearchPage("");
                SpmTracker.click(getContext(),"a2098.b29003.c73612.d151494","snailapp");
            }
        });

        topBar.setVisibility(View.VISIBLE);
        // Exposure events for the top bar and each of its five entries, recorded once each time
        // the view is created.
        SpmTracker.expose(getContext(), "a2098.b29003.c73612", "snailapp");
        SpmTracker.expose(getContext(),"a2098.b29003.c73612.d151494","snailapp");
        SpmTracker.expose(getContext(),"a2098.b29003.c73612.d151495","snailapp");
        SpmTracker.expose(getContext(),"a2098.b29003.c73612.d151493","snailapp");
        SpmTracker.expose(getContext(),"a2098.b29003.c73612.d151496","snailapp");
        SpmTracker.expose(getContext(),"a2098.b29003.c73612.d151497","snailapp");
        // Insets are applied once here, and only a LauncherView host supplies them.
        if (this.activity instanceof LauncherView) {
            applyWindowInsets(((LauncherView) activity).getWindowInsets());
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        actionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Marks the item as joined in the goods feed now shown. The broadcast is ignored
                // when the item id is empty or there is no current feed fragment.
                if ("ACTION_LOTTERY_DID".equalsIgnoreCase(intent.getAction())) {
                    String itemId = intent.getStringExtra("ITEM_ID");
                    GoodsFeedsFragment fragment = lotteryGoodsFragment.getCurrentGoodsFragment();
                    if (!TextUtils.isEmpty(itemId) && fragment != null) {
                        fragment.onGoodsParticipated(itemId);
                    }
                } else if ("com.snail.android.action.login_complete".equalsIgnoreCase(intent.getAction())) {
                    // Only a successful login sets needsRefresh, while a logout always does. The
                    // reload itself waits for onResume or for the fragment to become visible.
                    if (intent.getBooleanExtra("login_result", false)) {
                        needsRefresh.set(true);
                    }
                } else if ("com.snail.android.action.account.logout".equalsIgnoreCase(intent.getAction())) {
                    needsRefresh.set(true);
                } else if (ACTION_AUTO_SIGN_IN.equalsIgnoreCase(intent.getAction())) {
                    // Sign-in is moved onto the UI thread and is tried only while this fragment is
                    // the visible page.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (getUserVisibleHint()) {
                                autoSignIn();
                            }
                        }
                    });
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_LOTTERY_DID");
        intentFilter.addAction("com.snail.android.action.login_complete");
        intentFilter.addAction("com.snail.android.action.account.logout");
        intentFilter.addAction(ACTION_AUTO_SIGN_IN);
        // Registered here and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(actionReceiver, intentFilter);

        shakeService.addShakeListener("HOME_DIVINATORY", new ShakeListener() {
            @Override
            public void onShake() {
                LoggerFactory.getTraceLogger().info(TAG, "startShake");
                // Shakes are ignored unless the fragment is resumed and visible and
                // ensureLogin(false, null) passes.
                if (!isResumed() || !getUserVisibleHint()) {
                    return;
                }
                if (!LauncherHelper.ensureLogin(false, null)) {
                    return;
                }
                // With an overlay open, a shake only presses its action, and only when a click
                // opened it and it is still in state 0. The listener stays registered in this
                // case.
                if (signInDialog != null) {
                    if (TextUtils.equals(signInDialog.source, DivinationShowTask.SOURCE_CLICK)) {
                        if (signInDialog.state == 0) {
                            signInDialog.onActionClick();
                        }
                    }
                    return;
                }
                // With no overlay open, a shake signs in and opens the overlay by shake, unless
                // today's draw was already shown. In both cases the listener is then removed,
                // because signIn is asynchronous and signInDialog is still null. Later shakes are
                // ignored until onCreateView registers the listener again.
                if (!DivinationView.isShownToday()) {
                    signIn(true, DivinationShowTask.SOURCE_SHAKE);
                }
                unregisterShake();
            }
        });
        return view;
    }

    /**
     * Does nothing before the pager exists. The active tab is bold, dark and 18sp with its
     * indicator visible. The other tab is regular, grey and 17sp with its indicator INVISIBLE, so
     * the row keeps its layout.
     */
    public final void selectFirstTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);

            firstTabIndicator.setVisibility(View.VISIBLE);

            firstTabText.setTypeface(Typeface.DEFAULT_BOLD);
            firstTabText.setTextColor(0xFF323437);
            firstTabText.setTextSize(18);

            secondTabIndicator.setVisibility(View.INVISIBLE);

            secondTabText.setTypeface(Typeface.DEFAULT);
            secondTabText.setTextColor(0xFF6E7073);
            secondTabText.setTextSize(17);
        }
    }

    public final void selectSecondTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);

            firstTabIndicator.setVisibility(View.INVISIBLE);

            firstTabText.setTypeface(Typeface.DEFAULT);
            firstTabText.setTextColor(0xFF6E7073);
            firstTabText.setTextSize(17);

            secondTabIndicator.setVisibility(View.VISIBLE);

            secondTabText.setTypeface(Typeface.DEFAULT_BOLD);
            secondTabText.setTextColor(0xFF323437);
            secondTabText.setTextSize(18);
            // Selecting the second tab hides the badge and records it as shown in FatigueHelper
            // under "HOME_GUESS_FREE_BET_TAG".
            badgeText.setVisibility(View.GONE);
            FatigueHelper.get().markShown("HOME_GUESS_FREE_BET_TAG");
        }
    }

    /**
     * Called from the shake handler and from onDestroy, and removes the listener by its key.
     */
    protected final void unregisterShake() {
        shakeService.removeShakeListener("HOME_DIVINATORY");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume restarts the gift box and then asks again for the sheep line, the header's
        // asset figures, any pending reload and a silent sign-in.
        giftBoxView.resume();
        LoggerFactory.getTraceLogger().debug(TAG, "refreshSheepSpeak rep");
        SheepSpeakRequest sheepSpeakRequest = new SheepSpeakRequest();
        sheepSpeakRequest.bizType = "LOTTERY_INDEX";
        new GoodsRpcService().sheepSpeak(sheepSpeakRequest, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(final BaseRpcResponse baseRpcResponse) {
                // The RPC result is posted through the flipper, so the view work runs on the UI
                // thread.
                sheepSpeakFlipper.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        final List<String> sheepWords = new ArrayList<>();
                        // Only a successful SheepSpeakResponse with a non-empty title adds a line.
                        // In any other case one fixed fallback line is used, so the list is never
                        // empty.
                        if (baseRpcResponse instanceof SheepSpeakResponse && baseRpcResponse.success) {
                            SheepSpeakResponse sheepSpeakResponse = (SheepSpeakResponse) baseRpcResponse;
                            if (sheepSpeakResponse.sheepTalkVo != null) {
                                if (!TextUtils.isEmpty(sheepSpeakResponse.sheepTalkVo.title)) {
                                    sheepWords.add(sheepSpeakResponse.sheepTalkVo.title);
                                }
                            }
                        }
                        if (sheepWords.isEmpty()) {
                            sheepWords.add("快来收羊毛~");
                        }
                        // Old lines are removed before new ones are added, so repeated resumes
                        // don't stack views.
                        sheepSpeakFlipper.stopFlipping();
                        sheepSpeakFlipper.removeAllViews();
                        LoggerFactory.getTraceLogger().info("refreshSheepSpeak", "prepare to start words size: " + sheepWords.size());
                        for (int i = 0; i < sheepWords.size(); i++) {
                            TextView textView = new TextView(activity);
                            // The text is set as the hint with a white hint colour, kept to one
                            // line of at most 8 ems, with an ellipsis at the end.
                            textView.setHint(sheepWords.get(i));
                            textView.setSingleLine();
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setTextSize(12);
                            textView.setMaxEms(8);
                            textView.setHintTextColor(Color.parseColor("#FFFFFF"));
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.gravity = Gravity.CENTER_VERTICAL;
                            sheepSpeakFlipper.addView(textView,params);
                        }
                        // Flipping starts only when there is more than one line. A single line
                        // stays still.
                        if (sheepWords.size() > 1) {
                            sheepSpeakFlipper.startFlipping();
                        }
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });

        // floorHeaderView is null when onCreateView returned early.
        if (floorHeaderView != null){
            floorHeaderView.refreshHeaderView(new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(final BaseRpcResponse baseRpcResponse) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // On success, each box is shown only when its value string is
                                // non-empty. On any other result, a box is hidden only if it has
                                // never shown a value, so older figures stay on screen.
                                if (baseRpcResponse instanceof UserAssetInfoResponse && baseRpcResponse.success) {
                                    UserAssetInfoResponse userAssetInfoResponse = (UserAssetInfoResponse) baseRpcResponse;
                                    if (!TextUtils.isEmpty(userAssetInfoResponse.availableQuota)) {
                                        availableQuotaBox.setVisibility(View.VISIBLE);
                                        availableQuotaText.setText(userAssetInfoResponse.availableQuota);
                                    } else {
                                        availableQuotaBox.setVisibility(View.GONE);
                                    }
                                    if (!TextUtils.isEmpty(userAssetInfoResponse.goldNumStr)) {
                                        goldBox.setVisibility(View.VISIBLE);
                                        goldNumText.setText(userAssetInfoResponse.goldNumStr);
                                    } else {
                                        goldBox.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (TextUtils.isEmpty(availableQuotaText.getText())) {
                                        availableQuotaBox.setVisibility(View.GONE);
                                    }
                                    if (TextUtils.isEmpty(goldNumText.getText())) {
                                        goldBox.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Throwable e) {
                            }
                        }
                    });
                }
            });
        }

        // A pending reload is consumed only while the fragment is the visible page. Otherwise the
        // flag stays set for setUserVisibleHint to consume.
        if (getUserVisibleHint()) {
            if (needsRefresh.getAndSet(false)) {
                lotteryGoodsFragment.requestGoods(false, null);
                guessListFragment.loadData(false, null);
            }
        }

        // A silent sign-in on each visible resume. signIn(false, "") never opens the overlay.
        if (getUserVisibleHint()) {
            autoSignIn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        giftBoxView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localBroadcastManager != null && actionReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionReceiver);
        }
        unregisterShake();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A parent pager may call this before onCreateView, which is why giftBoxView is
        // null-checked. autoSignIn then stops on its null sharedPreferences, and signIn on its
        // null signInEntry.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (needsRefresh.getAndSet(false)) {
                lotteryGoodsFragment.requestGoods(false, null);
                guessListFragment.loadData(false, null);
            }
        }

        if (giftBoxView != null) {
            if (isVisibleToUser) {
                giftBoxView.resume();
            } else {
                giftBoxView.pause();
            }
        }

        if (isVisibleToUser) {
            autoSignIn();
        }
    }

    /**
     * Requires ensureLogin(false, null) to pass and the preference store to be open; the store is
     * opened only when onCreateView got past its liveness check.
     */
    final void autoSignIn() {
        if (LauncherHelper.ensureLogin(false, null) && sharedPreferences != null) {
            signIn(false, "");
        }
    }

    /**
     * Runs only while the sign-in entry is visible. Failed results and results that are not a
     * SignInResponse are dropped. On success the response is kept for DivinationShowTask,
     * QuotaDialogRunnable is run on the UI thread with the given source if showDialog is set, and
     * the preferences are applied.
     */
    final void signIn(final boolean showDialog, final String source) {
        if (signInEntry != null && signInEntry.getVisibility() == View.VISIBLE) {
            requestSignIn(new RpcServiceBiz.RpcCallBack() {
                @Override
                public void onResult(BaseRpcResponse baseRpcResponse) {
                    if (!(baseRpcResponse instanceof SignInResponse) || !baseRpcResponse.success) {
                        return;
                    }
                    LoggerFactory.getTraceLogger().info(TAG, "signInResponse: " + JSON.toJSONString
                            (baseRpcResponse));
                    signInResponse = (SignInResponse) baseRpcResponse;
                    if (showDialog) {
                        activity.runOnUiThread(new QuotaDialogRunnable(HomeFragment.this, source));
                    }
                    sharedPreferences.apply();
                }
            });
        }
    }

    public final void requestSignIn(final RpcServiceBiz.RpcCallBack callback) {
        SignInRequest request = new SignInRequest();
        // The request carries whether notifications are enabled for the app.
        request.systemSwitchStatus = TurnPushOnHelper.isNotificationEnabled(activity);
        new GoodsRpcService().signIn(request, new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse baseRpcResponse) {
                // The callback may be null. The result is passed on unchanged, on whatever thread
                // GoodsRpcService calls back on.
                if (callback != null) {
                    callback.onResult(baseRpcResponse);
                }
            }
        });
    }

    public final void applyWindowInsets(WindowInsets insets) {
        // Runs only on API 21 and above with a top bar and insets. It expects floorHeaderView,
        // pullRefreshView, viewPager and statusBarSpacer to exist already. The top bar and
        // second-floor background get the top inset plus the bar height, the spacer gets the inset
        // alone, the pull view's top margin gets the inset plus the bar height, and the pager's
        // bottom margin gets the bottom inset plus the tab height. For example, a 72 px inset with
        // a 144 px bar gives 216 for the top bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && topBar != null && insets != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = insets.getSystemWindowInsetTop() + getResources().getDimensionPixelOffset(R.dimen.home_top_bar_height);
            }
            layoutParams = (RelativeLayout.LayoutParams) statusBarSpacer.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = insets.getSystemWindowInsetTop();
            }
            layoutParams = (RelativeLayout.LayoutParams) floorHeaderView.getSecondFloorBgIv().getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = insets.getSystemWindowInsetTop() + getResources().getDimensionPixelOffset(R.dimen.home_top_bar_height);
            }
            layoutParams = (RelativeLayout.LayoutParams) pullRefreshView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.topMargin = insets.getSystemWindowInsetTop() + getResources().getDimensionPixelOffset(R.dimen.home_top_bar_height);
            }
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
            if (layoutParams1 != null) {
                layoutParams1.bottomMargin = insets.getSystemWindowInsetBottom() + getResources
                        ().getDimensionPixelOffset(R.dimen.qb_tab_height);
            }
        }
    }

    /**
     * Returns a Runnable that shows HomeQuotaDialog for the quota. When the dialog is dismissed,
     * coins fly from its button to the quota box with the label "+quota".
     */
    public final Runnable createQuotaDialogTask(final long quota) {
        return new Runnable() {
            @Override
            public void run() {
                HomeQuotaDialog quotaCoinDialog = new HomeQuotaDialog(activity, true, null, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        int[] from = { 0, 0 };
                        if (dialog instanceof HomeQuotaDialog) {
                            int[] position = ((HomeQuotaDialog) dialog).getQuotaDialogBtnLocation();
                            if (position.length == 2) {
                                from[0] = position[0];
                                from[1] = position[1];
                            }
                        }
                        // If the button location was not given, or either coordinate is 0, the
                        // start point falls back to two-thirds of the screen width and height. A
                        // 1080x1920 screen gives (720, 1280).
                        if (from[0] == 0 || from[1] == 0) {
                            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                            from[0] = displayMetrics.widthPixels * 2 / 3;
                            from[1] = displayMetrics.heightPixels * 2 / 3;
                        }
                        if (quotaCoinAnimView == null) {
                            quotaCoinAnimView = (LSQuotaCoinAnimView) rootView.findViewById(R.id.light_view);
                        }
                        try {
                            quotaCoinAnimView.setVisibility(View.VISIBLE);
                            // The flight plays only when the quota box exists. An exception while
                            // playing is logged as a warning and not rethrown.
                            if (availableQuotaBox != null) {
                                int[] targetPos = { 0, 0 };
                                availableQuotaBox.getLocationOnScreen(targetPos);
                                // The label is drawn 100 px to the right of the quota box's screen
                                // position, at the same height.
                                int[] titlePos = { targetPos[0] + 100, targetPos[1] };
                                quotaCoinAnimView.show(from[0], from[1], targetPos[0], targetPos[1], "+" + quota, titlePos[0], titlePos[1]);
                            }
                        } catch (Exception e) {
                            LoggerFactory.getTraceLogger().warn(TAG, e);
                        }
                    }
                }, quota);
                quotaCoinDialog.show();
            }
        };
    }

    /**
     * Today's date in the default time zone as eight digits: year, month, day. A new formatter is
     * made on every call.
     */
    public static String getTodayDate() {
        Date date = new Date();
        String strDateFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
        return sdf.format(date);
    }

    /**
     * 获取当前二级页面
     */
    public final HomeSubFragment getCurrentSubFragment() {
        // Chooses by the pager's current index, so refresh and canRefresh always act on the page
        // shown. Index 0 gives lotteryGoodsFragment and any other index gives guessListFragment.
        return viewPager.getCurrentItem() == 0 ? lotteryGoodsFragment : guessListFragment;
    }
}
