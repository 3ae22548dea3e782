/*
 * Hosts the launcher's four tab pages (home, square, messages and the H5 "mine" page) in a
 * non-swipeable pager that only the bottom tab bar drives. An incoming intent's tabId and
 * tabParams pick the starting tab and are routed into that tab's fragment arguments, and a later
 * intent does the same for the running activity. Local broadcasts carry tab badge updates out, and
 * logout and login-complete broadcasts come back in to reset or refresh the tab fragments.
 * onCreate also schedules a daily auto sign-in alarm, and onResume polls the unread counts. The
 * LauncherView callbacks let fragments and presenters reach the home and square fragments and
 * animate the tab bar.
 */
package com.snail.android.lucky.launcher;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MessageUnReadCountResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SignInResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.RecommendShareInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareSquareInfoVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.base.api.adsdk.TTAdManagerHolder;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.base.api.ui.helper.LSMemberDialogHelper;
import com.snail.android.lucky.base.api.ui.helper.PrivacyDialogHelper;
import com.snail.android.lucky.base.api.utils.AsyncTaskUtil;
import com.snail.android.lucky.base.api.utils.FatigueHelper;
import com.snail.android.lucky.launcher.helper.LauncherHelper;
import com.snail.android.lucky.launcher.model.TabItem;
import com.snail.android.lucky.launcher.request.GoodsRpcService;
import com.snail.android.lucky.launcher.ui.adapter.TabPagerAdapter;
import com.snail.android.lucky.launcher.ui.fragment.H5OfflineFragment;
import com.snail.android.lucky.launcher.ui.fragment.HomeFragment;
import com.snail.android.lucky.launcher.ui.fragment.MessageFragment;
import com.snail.android.lucky.launcher.ui.fragment.RemoveViewOnClickListener;
import com.snail.android.lucky.launcher.ui.fragment.home.lottery.CountdownViewHolder;
import com.snail.android.lucky.launcher.ui.widget.GuideOverlayLayout;
import com.snail.android.lucky.launcher.ui.widget.HomeTabController;
import com.snail.android.lucky.launcher.ui.widget.HomeViewPager;
import com.snail.android.lucky.launcher.ui.widget.TranslationUpdateListener;
import com.snail.android.lucky.launcher.ui.widget.TranslationUpdateListener2;
import com.snail.android.lucky.launcher.utils.AlarmManagerReveiver;
import com.snail.android.lucky.square.api.SquareFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class MainActivity extends BaseFragmentActivity implements LauncherView {
    /**
     * Log tag shared by every trace in this class, including the anonymous callbacks.
     */
    static final String TAG = MainActivity.class.getSimpleName();
    HomeViewPager viewPager;
    HomeTabController tabController;
    List<TabItem> tabItems;
    private TabPagerAdapter pagerAdapter;
    HomeFragment homeFragment;
    SquareFragment squareFragment;
    MessageFragment messageFragment;
    H5OfflineFragment h5OfflineFragment;
    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver tabBadgeReceiver;
    /**
     * Wall-clock time of the last back press that showed the exit hint; 0 until the first press,
     * so the first press always shows the hint.
     */
    private long lastBackPressTime;
    /**
     * Last insets received from the pager's listener, returned by getWindowInsets; null below
     * Lollipop or before the first inset dispatch.
     */
    WindowInsets windowInsets;
    /**
     * Zero-based index of the tab that should be shown. handleIntent sets it from the 1-based
     * tabId extra, and tab clicks update it. onStart, double-tap detection and logout handling all
     * read it.
     */
    int pendingTabIndex;
    /**
     * Extras of the most recent intent; handleIntent replaces it with an empty Bundle when an
     * intent has no extras, so reads on it never see null.
     */
    private Bundle intentExtras = new Bundle();
    private View bottomBarView;

    /**
     * Created with the activity as context; the same instance is exposed through getPrivacyDialog
     * so other callers share the confirmation state.
     */
    private PrivacyDialogHelper privacyDialogHelper = new PrivacyDialogHelper(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Runs before any view field is assigned, so handleIntent returns early after setting
        // pendingTabIndex and intentExtras; the fragment setup below relies on both to decide
        // which tab receives tabParams.
        handleIntent(getIntent());

        viewPager = (HomeViewPager) findViewById(R.id.view_pager);
        bottomBarView = findViewById(R.id.acb_bottom_bar);
        tabController = (HomeTabController) findViewById(R.id.layout_pager_tab);

        // Tab order fixes the indexes used everywhere else: 0 home, 1 square, 2 messages, 3 mine;
        // the badge broadcasts and the pendingTabIndex checks assume this order.
        tabItems = new ArrayList<>(4);

        TabItem tabItem = new TabItem();
        homeFragment = new HomeFragment();
        Bundle arguments = new Bundle();
        homeFragment.setArguments(arguments);
        tabItem.fragment = homeFragment;
        tabItem.title ="";
        tabItem.position = R.drawable.acb_tab_btn_bg;
        tabItem.iconRes = R.drawable.acb_tab_home_icon;
        tabItem.colorRes =  R.color.colorFontHighLight;
        tabItems.add(tabItem);

        tabItem = new TabItem();
        squareFragment = new SquareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source","INDEX_TAB");
        // tabParams from the launch intent goes only to the fragment of the requested tab, e.g.
        // tabId "2" makes pendingTabIndex 1 and only the square fragment receives it.
        if (pendingTabIndex == 1) {
            bundle.putString("tabParams",intentExtras.getString("tabParams"));
        }
        squareFragment.setArguments(bundle);
        tabItem.fragment = squareFragment;
        tabItem.title = "";
        tabItem.position  = R.drawable.acb_tab_btn_bg_square;
        tabItem.iconRes = R.drawable.acb_tab_4;
        tabItems.add(tabItem);

        tabItem = new TabItem();
        messageFragment = new MessageFragment();
        // Message and mine tabs start from bundles supplied by H5PageRouter, with tabParams added
        // on top when that tab was requested.
        Bundle messageBundle = H5PageRouter.getMessageTabInfo();
        if (pendingTabIndex == 2) {
            messageBundle.putString("tabParams",intentExtras.getString("tabParams"));
        }
        messageFragment.setArguments(messageBundle);
        tabItem.fragment = messageFragment;
        tabItem.title = "";
        tabItem.position  = R.drawable.acb_tab_btn_bg_msg;
        tabItem.iconRes = R.drawable.acb_tab_message_icon;
        tabItems.add(tabItem);

        tabItem = new TabItem();
        h5OfflineFragment = new H5OfflineFragment();
        Bundle bundle3 = H5PageRouter.getMineTabInfo();
        if (pendingTabIndex == 3) {
            bundle3.putString("tabParams",intentExtras.getString("tabParams"));
        }
        h5OfflineFragment.setArguments(bundle3);
        tabItem.fragment = h5OfflineFragment;
        tabItem.title ="";
        tabItem.position  = R.drawable.acb_tab_btn_bg_mine;
        tabItem.iconRes = R.drawable.acb_tab_mine_icon;

        tabItems.add(tabItem);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        // Paging is disabled so the pager moves only through setCurrentItem calls from the tab bar
        // and intents.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the tab count keeps all four fragments attached, so the
        // direct fragment fields stay usable from broadcasts and callbacks while their tab is
        // hidden.
        viewPager.setOffscreenPageLimit(tabItems.size());

        // An out-of-range request falls back to home; a missing tabId that parses to 0 becomes -1
        // here and lands on tab 0.
        if (pendingTabIndex >= 0 && pendingTabIndex < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(pendingTabIndex);
        } else {
            viewPager.setCurrentItem(0);
        }

        if(tabItems.size() > 1) {
            tabController.setUpModels(tabItems);

            tabController.setOnClickListener(new HomeTabController.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int targetIndex) {
                    // Must be computed before pendingTabIndex is overwritten below: a tap on the
                    // already selected tab counts as a repeat tap.
                    boolean doubleClick = pendingTabIndex == targetIndex;

                    if (targetIndex < tabItems.size()) {
                        pendingTabIndex = targetIndex;
                        viewPager.setCurrentItem(targetIndex);

                        // A repeat tap on the home tab scrolls its current sub-page back to the
                        // top instead of only reselecting it.
                        if (doubleClick) {
                            TabItem item = tabItems.get(targetIndex);
                            if (item != null && item.fragment instanceof HomeFragment) {
                                ((HomeFragment) item.fragment).getCurrentSubFragment().scrollToTop();
                            }
                        }
                    }

                    // Opening the square tab clears its badge by broadcasting to whatever listens
                    // for ACTION_SET_TAB_BADGE.
                    if (targetIndex == 1) {
                        Intent intent = new Intent("ACTION_SET_TAB_BADGE");
                        intent.putExtra("tabIndex",1);
                        intent.putExtra("clearBadge",true);
                        LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
                    } else if (targetIndex == 3) {
                        Intent intent = new Intent("ACTION_SET_TAB_BADGE");
                        intent.putExtra("tabIndex",3);
                        intent.putExtra("clearBadge",true);
                        LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);


                        // Opening the mine tab also triggers a sign-in request through the home
                        // fragment; only a successful SignInResponse shows the member guide
                        // dialog, and other responses are ignored.
                        if (homeFragment != null) {
                            homeFragment.requestSignIn(new RpcServiceBiz.RpcCallBack() {
                                @Override
                                public void onResult(BaseRpcResponse rep) {
                                    if (rep instanceof SignInResponse && rep.success) {
                                        LoggerFactory.getTraceLogger().info(TAG,"signInResponse: " + JSON.toJSONString(rep));
                                        SignInResponse response = (SignInResponse) rep;
                                        LSMemberDialogHelper helper = new LSMemberDialogHelper(MainActivity.this, response);
                                        helper.showMemberGuideIfNeeded();
                                    }
                                }
                            });
                        }
                    }
                }
            });

            // Syncs the tab bar highlight with the page chosen above, since the pager was moved
            // without going through the tab controller.
            tabController.setTabBarItemSelected(viewPager.getCurrentItem());

        } else {
            // With one tab or fewer the bar is hidden; with the four tabs built above this branch
            // is not taken.
            tabController.setVisibility(View.GONE);
        }

        View decorView = viewPager;
        // Draws edge to edge on Lollipop and later: the layout extends under the status and
        // navigation bars, and the insets are then handed to each fragment by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LoggerFactory.getTraceLogger().info("WindowInsetsHelper", "requestApplyWindowInsets... ");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    LoggerFactory.getTraceLogger().info(TAG, "onApplyWindowInsets... ");
                    // Cached for getWindowInsets so fragments that ask later still get the values.
                    windowInsets = insets;

                    if (homeFragment != null) {
                        homeFragment.applyWindowInsets(insets);
                    }

                    if (squareFragment != null) {
                        squareFragment.applyWindowInsets(insets);
                    }

                    if (messageFragment != null) {
                        messageFragment.applyWindowInsets(insets);
                    }

                    if (h5OfflineFragment != null) {
                        h5OfflineFragment.applyWindowInsets(insets);
                    }

                    // Lifts the tab bar above the navigation bar by the bottom system inset, e.g.
                    // a 126px navigation bar gives a 126px bottom margin.
                    if (tabController != null) {
                        ((RelativeLayout.LayoutParams) tabController.getLayoutParams()).bottomMargin = insets.getSystemWindowInsetBottom();
                    }

                    // Consuming the insets stops them from being dispatched again to the pager's
                    // children, because every fragment has already been given them explicitly.
                    return insets.consumeSystemWindowInsets();
                }
            });

            // Asks the framework to dispatch insets now, so the listener runs even though the
            // window may already have been laid out.
            decorView.requestApplyInsets();
        }

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        tabBadgeReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                MPLogger.info(TAG,""+intent.getAction());
                // On logout, a user on the message or mine tab is sent back to home; home and
                // square are left where they are.
                if ("com.snail.android.action.account.logout".equalsIgnoreCase(intent.getAction())) {
                    if (tabController != null && pendingTabIndex != 0 && pendingTabIndex != 1) {
                        tabController.selectTab(0);
                    }

                    // Clears the badges of tabs 1, 2 and 3 one broadcast at a time, because each
                    // broadcast names a single tabIndex.
                    Intent intent1 = new Intent("ACTION_SET_TAB_BADGE");
                    intent1.putExtra("tabIndex",1);
                    intent1.putExtra("clearBadge",true);
                    LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent1);

                    Intent intent2 = new Intent("ACTION_SET_TAB_BADGE");
                    intent2.putExtra("tabIndex",2);
                    intent2.putExtra("clearBadge",true);
                    LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent2);

                    Intent intent3 = new Intent("ACTION_SET_TAB_BADGE");
                    intent3.putExtra("tabIndex",3);
                    intent3.putExtra("clearBadge",true);
                    LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent3);

                    if (messageFragment != null) {
                        messageFragment.clearMessages();
                    }

                    if (h5OfflineFragment != null) {
                        H5OfflineFragment fragment = h5OfflineFragment;
                        // Tear down the loaded H5 page so it is rebuilt for the next user
                        try {
                            if (fragment.h5Page != null) {
                                fragment.h5Page.exitPage();
                            }
                            // Resets both flags and drops the page view and page references so the
                            // fragment's loading logic treats the page as never loaded; any
                            // failure during teardown is swallowed so the rest of logout handling
                            // still runs.
                            fragment.initializing.set(false);
                            fragment.h5PageLoaded.set(false);
                            fragment.contentContainer.removeView(fragment.pageView);
                            fragment.pageView = null;
                            fragment.h5Page = null;
                        } catch (Throwable t) {
                        }
                    }

                    // Square content depends on the account, so its tabs and pager are rebuilt
                    // after logout and after a successful login.
                    if (squareFragment != null) {
                        squareFragment.setUpTabsAndPager();
                    }
                } else if ("com.snail.android.action.login_complete".equalsIgnoreCase(intent.getAction())) {
                    // A login-complete broadcast without a true login_result does nothing.
                    boolean loginSuccess = intent.getBooleanExtra("login_result",false);
                    if (loginSuccess) {
                        if (messageFragment != null) {
                            messageFragment.clearMessages();
                        }
                        if (h5OfflineFragment != null) {
                            // After a successful login the mine tab's web view is prepared again,
                            // since logout discarded the previous page.
                            h5OfflineFragment.tryPreInitWebView();
                        }
                        if (squareFragment != null) {
                            squareFragment.setUpTabsAndPager();
                        }
                    }
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.snail.android.action.account.logout");

        intentFilter.addAction("com.snail.android.action.login_complete");

        // Registered with the local manager for this activity and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(tabBadgeReceiver,intentFilter);


        // One-key login setup is looked up and started off the main thread; nothing happens if the
        // account service is not found.
        AsyncTaskUtil.execute(new Runnable() {
            @Override
            public void run() {
                AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
                if (accountService != null) {
                    accountService.initOneKeyLoginIfNeeded();
                }
            }
        });
        // Builds the next 00:00:01 in GMT+8: today's time if it is still ahead, otherwise
        // tomorrow's. E.g. opened at 09:30 GMT+8, today's 00:00:01 has passed, so one day is added
        // and the alarm is for tomorrow at 00:00:01.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
        gregorianCalendar.set(Calendar.HOUR_OF_DAY,0);
        gregorianCalendar.set(Calendar.MINUTE,0);
        gregorianCalendar.set(Calendar.SECOND,1);

        if (gregorianCalendar.before(Calendar.getInstance())) {
            gregorianCalendar.add(Calendar.DATE,1);
        }
        long firstTime = gregorianCalendar.getTimeInMillis();
        // 首次执行操作的PendingIntent
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            Intent intent = new Intent(this, AlarmManagerReveiver.class);
            intent.setAction("com.snail.android.action.ACTION_AUTO_SIGN_IN");
            // Fixed request code 9001 with FLAG_CANCEL_CURRENT cancels any earlier pending intent
            // for this alarm, so each onCreate leaves only one scheduled auto sign-in; it is set
            // once and does not repeat.
            PendingIntent pi = PendingIntent.getBroadcast(this, 9001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            // From Marshmallow on, setExactAndAllowWhileIdle lets the alarm fire in Doze; KitKat
            // to Lollipop use setExact because plain set may be batched; older releases only have
            // set. RTC does not wake a sleeping device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC, firstTime, pi);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC, firstTime, pi);
            } else {
                am.set(AlarmManager.RTC, firstTime, pi);
            }
        }


        // Initialized here so that TTAdManagerHolder.get() inside the privacy runnable below has
        // something to return.
        TTAdManagerHolder.init(getApplicationContext());

        // The upgrade check and permission request wait for the user's privacy confirmation; the
        // runnable is handed over before the dialog is shown so it is in place before the dialog
        // can appear.
        privacyDialogHelper.doAfterUserConfirm(new Runnable() {
            @Override
            public void run() {
                LauncherHelper.checkUpgrade(MainActivity.this);
                TTAdManagerHolder.get().requestPermissionIfNecessary(MainActivity.this);
            }
        });
        privacyDialogHelper.showPrivacyDialogIfNeeded();
        SpmTracker.onPageCreate(this, "");

        //sign here for push
        FatigueHelper.get().markOpenApp("push");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if(homeFragment != null) {
            // Marks home data stale before the new intent is handled, so the home fragment can
            // reload when it is next shown.
            homeFragment.needsRefresh.set(true);
        }
        handleIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

       // Reapplies the requested tab when the pager disagrees with pendingTabIndex; going through
       // tabController.selectTab keeps the bar highlight and the pager in step.
       if (tabController != null && viewPager != null) {
           if (pendingTabIndex != viewPager.getCurrentItem()) {
               tabController.selectTab(pendingTabIndex);
           }
       }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // 刷新用户信息
        AccountService accountService = (AccountService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(AccountService.class.getName());
        if (accountService != null) {
            accountService.refreshUserInfo(null);
        }

        GoodsRpcService goodsRpcService = new GoodsRpcService();

        // Polls unread counts on each resume. Any failure, including a response of another type
        // that fails the cast, is swallowed so resuming never crashes.
        goodsRpcService.dispatchRpc("unreadCount", new BaseRequest(), new RpcServiceBiz.RpcCallBack() {
            @Override
            public void onResult(BaseRpcResponse rep) {
                try {
                    MPLogger.debug(TAG,"refreshUnreadCount rep: " + JSON.toJSONString(rep));
                    MessageUnReadCountResponse response = (MessageUnReadCountResponse) rep;
                    if (response != null && response.success) {
                        // The square tab red dot is shown at most once per shareLatestTime: the
                        // time is recorded before broadcasting, so later polls with the same value
                        // skip it.
                        boolean isBeforeTimeShown = FatigueHelper.get().isBeforeTimeShown("SHARE_RED_BADGE_LAST_TIME", response.shareLatestTime);
                        if (!isBeforeTimeShown) {
                            FatigueHelper.get().markBeforeTimeShown("SHARE_RED_BADGE_LAST_TIME",response.shareLatestTime);
                            Intent intent = new Intent("ACTION_SET_TAB_BADGE");
                            intent.putExtra("tabIndex",1);
                            intent.putExtra("showRedPoint",true);
                            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
                        }
                        // Updates the message tab badge from the same response; see setOffset for
                        // which of the two counts wins.
                        setOffset(response.unReadNum,response.redDotNum);

                        // The mine tab red dot appears once for each memberVersionKey, recorded
                        // before broadcasting in the same way as the square dot.
                        boolean isMineShow = FatigueHelper.get().isShown("MINE_RED_BADGE_LAST_TIME", response.memberVersionKey);
                        if (!isMineShow) {
                            FatigueHelper.get().markShown("MINE_RED_BADGE_LAST_TIME",response.memberVersionKey);
                            Intent intent = new Intent("ACTION_SET_TAB_BADGE");
                            intent.putExtra("tabIndex",3);
                            intent.putExtra("showRedPoint",true);
                            LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
                        }
                    }
                } catch (Throwable t) {
                }
            }
        });

        SpmTracker.onPageResume(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpmTracker.onPagePause(this, "", "snailapp",new HashMap<String, String>());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the outgoing state drops what super saved, fragment state included, so a
        // recreated activity starts with no saved state and onCreate builds all four fragments
        // from scratch. Errors while logging or clearing are ignored.
        try {
            MPLogger.info(TAG, "onSaveInstanceState: " + outState);
            if (outState != null) {
                outState.clear();
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onBackPressed() {

        long now = System.currentTimeMillis();
        // Back must be pressed twice within 5000 ms to leave. E.g. a press at t=0 shows the hint,
        // a press at t=3000 exits, while a press at t=7000 shows the hint again and restarts the
        // window.
        if(now - lastBackPressTime > 5 * 1000) {
            lastBackPressTime = System.currentTimeMillis();

            AUToast.makeToast(this, 0, R.string.press_back_again_notice, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both are assigned in onCreate; the null check covers a destroy before registration
        // happened.
        if (localBroadcastManager != null && tabBadgeReceiver != null) {
            localBroadcastManager.unregisterReceiver(tabBadgeReceiver);
        }
        SpmTracker.onPageDestroy(this);
    }

    private void handleIntent(Intent intent) {

        if (intent != null) {

            // tabId is 1-based: "3" gives pendingTabIndex 2 after the minus one. A missing or
            // empty tabId is parsed from "".
            intentExtras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String tabIdStr = TextUtils.isEmpty(intentExtras.getString("tabId")) ? "" : intentExtras.getString("tabId");
            String scene = "";
            pendingTabIndex = LauncherHelper.parseIntOrZero(tabIdStr) - 1;
            // Without a scene extra the home page defaults to its lottery sub-tab.
            if (TextUtils.isEmpty(intentExtras.getString("scene"))) {
                scene = "lottery";
            } else {
                scene = intentExtras.getString("scene");
            }

            // During onCreate the views and adapter are not assigned yet, so only the index and
            // extras are recorded; onCreate applies them itself.
            if (tabController == null || viewPager == null || pagerAdapter == null) {
                return;
            }

            // The mine fragment already exists for a running activity, so the new tabParams are
            // merged into its existing arguments instead of setting new ones; nothing is merged if
            // that fragment has no arguments.
            Fragment fragment = pagerAdapter.getItem(pendingTabIndex);

            if (fragment instanceof H5OfflineFragment) {
                Bundle bundle = new Bundle();
                bundle.putString("tabParams",intentExtras.getString("tabParams"));
                H5OfflineFragment offlineFragment = (H5OfflineFragment) fragment;
                MPLogger.info(H5OfflineFragment.TAG, "updateArguments: " + bundle.getString("tabParams"));
                if (offlineFragment.arguments != null) {
                    offlineFragment.arguments.putAll(bundle);
                }
            }


            // Goes through the tab controller so the bar, the pager and the tab listener's side
            // effects stay in step.
            if (pendingTabIndex != viewPager.getCurrentItem()) {
                tabController.selectTab(pendingTabIndex);
            }

            // Only a home-tab intent selects a sub-tab: "lottery" (also the default) picks the
            // first, "guess" the second, and other scene values leave the current one.
            if (pendingTabIndex == 0) {
                if (TextUtils.equals(scene,"lottery")) {
                    homeFragment.selectFirstTab();
                } else if (TextUtils.equals(scene,"guess")) {
                    homeFragment.selectSecondTab();
                }
            }
        }
    }

    @Override
    public final void setOffset(int unReadNum, int redDot) {
        Intent intent = new Intent("ACTION_SET_TAB_BADGE");
        intent.putExtra("tabIndex", 2);
        if (unReadNum > 0) {
            intent.putExtra("badgeCount", unReadNum);
        } else if (redDot > 0) {
            intent.putExtra("showRedPoint", true);
        } else {
            intent.putExtra("clearBadge", true);
        }
        LocalBroadcastManager.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public final void bindItem(IndexItemVo vo, RecyclerView.ViewHolder holder) {
        if (homeFragment != null) {
            HomeFragment fragment = homeFragment;
            if (vo != null && holder != null && holder.itemView != null) {
                // Shows the new user guide over the first countdown item once
                if (fragment.getUserVisibleHint() && !FatigueHelper.get().isShown("KEY_GUIDE_VIEW_SHOWN")) {
                    if (holder instanceof CountdownViewHolder) {
                        int[] itemLocation = new int[2];
                        // Both rectangles are in screen coordinates built from the measured sizes,
                        // e.g. an item at (0, 400) measuring 1080x600 gives Rect(0, 400, 1080,
                        // 1000), with the item's bottom layout as the highlighted area.
                        holder.itemView.getLocationOnScreen(itemLocation);
                        int[] highlightLocation = new int[2];
                        ((CountdownViewHolder) holder).bottomLayout.getLocationOnScreen(highlightLocation);
                        LoggerFactory.getTraceLogger().debug("HomeFragment",
                                "showNewUserGuideIfNeeded vh.itemView x: " + itemLocation[0] + "" + itemLocation[1]);
                        Activity activity = fragment.activity;
                        Rect itemRect = new Rect(itemLocation[0], itemLocation[1],
                                itemLocation[0] + holder.itemView.getMeasuredWidth(),
                                itemLocation[1] + holder.itemView.getMeasuredHeight());
                        Rect highlightRect = new Rect(highlightLocation[0], highlightLocation[1],
                                ((CountdownViewHolder) holder).bottomLayout.getMeasuredWidth() + highlightLocation[0],
                                highlightLocation[1] + ((CountdownViewHolder) holder).bottomLayout.getMeasuredHeight());
                        GuideOverlayLayout guideView = new GuideOverlayLayout(activity, itemRect, highlightRect);
                        // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole
                        // content area it is added to; tapping it runs the removal listener built
                        // from the home fragment.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                        guideView.setOnClickListener(new RemoveViewOnClickListener(fragment));
                        fragment.activity.addContentView(guideView, params);
                        FatigueHelper.get().markShown("KEY_GUIDE_VIEW_SHOWN");
                    } else {
                        LoggerFactory.getTraceLogger().debug("HomeFragment", "showNewUserGuideIfNeeded itemType: " + vo.itemType);
                    }
                }
            } else {
                LoggerFactory.getTraceLogger().debug("HomeFragment", "showNewUserGuideIfNeeded vo: " + vo + "" + holder);
            }
        }
    }

    @Override
    public final WindowInsets getWindowInsets() {
        // Null until the first inset dispatch, and always null below Lollipop where the listener
        // is never installed.
        return windowInsets;
    }

    @Override
    public final void setLoading(final boolean setLoading) {
        HomeTabController controller = tabController;
        controller.tabs.size();
        controller.tabs.get(0).setScrolled(setLoading);
    }

    @Override
    public final PrivacyDialogHelper getPrivacyDialog() {
        return privacyDialogHelper;
    }

    @Override
    public final int getCurrentTab() {
        int homeTabIndex = 0;
        if (homeFragment != null) {
            homeTabIndex = homeFragment.giftBoxView.getTimeInterval();
        }

        return  homeTabIndex;
    }

    @Override
    public final void showGiftBox(PropsGiftBoxVo giftBoxVo) {
        // Gift boxes handed in here are processed under the "home" source by the home fragment's
        // gift box view; without the home fragment they are dropped.
        if (homeFragment != null) {
            homeFragment.giftBoxView.processGiftBox(giftBoxVo,"home");
        }
    }

    @Override
    public final void refresh() {

        bottomBarView.setVisibility(View.VISIBLE);
        HomeTabController controller = tabController;
        ValueAnimator animator = ValueAnimator.ofInt(controller.getMeasuredHeight(), 0);
        animator.addUpdateListener(new TranslationUpdateListener(controller));
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public final void reset() {

        bottomBarView.setVisibility(View.GONE);
        HomeTabController controller = tabController;
        ValueAnimator animator = ValueAnimator.ofInt(0, controller.getMeasuredHeight());
        animator.addUpdateListener(new TranslationUpdateListener2(controller));
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void squareRefreshOnce(ShareSquareInfoVo shareSquareInfoVo,RecommendShareInfoVo shareInfoVo) {
        if (squareFragment!= null) {
            squareFragment.refreshOnce(shareSquareInfoVo,shareInfoVo);
        }
    }

    @Override
    public void showSquareThumbUpAnim(int[] startLoc, int duration, Runnable endCallBack) {
        if (squareFragment != null) {
            squareFragment.showThumbUpAnim(startLoc,duration,endCallBack);
        }
    }

    @Override
    public void notifySquareItemUpdate(boolean isHot, ShareRecordVo shareRecordVo) {
        if (squareFragment != null) {
            squareFragment.notifyItemUpdate(isHot,shareRecordVo);
        }
    }

    @Override
    public int getBrowseSquareTimeInterval() {
        int sqTime = 0;
        if (squareFragment != null) {
            sqTime = squareFragment.getBrowseTimeInterval();
        }

        return sqTime;
    }

    @Override
    public void processSquareGiftBox(PropsGiftBoxVo giftBoxVo) {
        if (squareFragment != null) {
            squareFragment.processGiftBox(giftBoxVo);
        }
    }
}
