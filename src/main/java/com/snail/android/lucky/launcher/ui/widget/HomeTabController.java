/*
 * Builds a row of equal-width tab views from a list of TabItem models, and sends tab clicks
 * through a login check before reporting the chosen position to an OnTabSelectedListener and
 * marking that tab selected. setUpModels must run first, because it fills tabs. selectTab,
 * setTabBarItemSelected, getTabBarSelectedIndex and the badge receiver all index into that list.
 * The same call registers a local broadcast receiver that updates per-tab badges. The detach
 * callback unregisters it, and the next attach registers it again.
 */
package com.snail.android.lucky.launcher.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.mobile.antui.badge.AUBadgeView;
import com.alipay.mobile.antui.basic.AULinearLayout;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.account.service.AccountService;
import com.snail.android.lucky.account.service.SnailUserInfo;
import com.snail.android.lucky.badge.api.LauncherBadgeManager;
import com.snail.android.lucky.launcher.helper.LauncherHelper;
import com.snail.android.lucky.launcher.model.TabItem;

import java.util.ArrayList;
import java.util.List;

public class HomeTabController extends AULinearLayout {

    final static String TAG = HomeTabController.class.getSimpleName();

    /**
     * Copy of the list last passed to setUpModels, with null entries kept.
     */
    private List<TabItem> models = new ArrayList<>();

    /**
     * One view per non-null model, in model order. Clicks, badge intents and selection all index
     * this list, not models.
     */
    public List<HomeTabBarItem> tabs = new ArrayList<>();

    /**
     * May stay null, so every call site checks it before use.
     */
    private OnTabSelectedListener listener;

    public HomeTabController(Context context) {
        super(context);
    }

    public HomeTabController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTabController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rebuilds everything from scratch, so it can be called again with a new list. Old views, tabs
     * and the previous receiver are dropped before new ones are made. The caller's list is copied
     * into models, so later changes to it do not reach the tabs.
     */
    public void setUpModels(@NonNull final List<TabItem> models) {
        this.models.clear();

        removeAllViews();
        tabs.clear();

        // Unregistering the earlier receiver stops a repeated call from leaving the old receiver
        // listening next to the new one.
        if (broadcastManager != null && localReceiver != null) {
            broadcastManager.unregisterReceiver(localReceiver);
        }


        this.models.addAll(models);
        // index follows the list position, null entries included
        int index = 0;
        for (TabItem model : this.models) {
            if (null != model) {
                // Captured per tab for the click handler. It is the tab's place in tabs, so
                // null entries are not counted.
                final int position = tabs.size();
                HomeTabBarItem tab = new HomeTabBarItem(getContext());
                tab.item = model;
                tab.titleView.setText(model.title);

                // A positive iconType gives buildIcon iconRes twice and shows model.position in
                // the separate iconView. Any other value gives buildIcon position and iconRes.
                if (model.iconType > 0) {
                    tab.titleView.setIconInfo(tab.getResources().getDimensionPixelSize(604372993),
                            tab.buildIcon(model.iconRes, model.iconRes));
                    tab.iconView.setImageResource(model.position);
                } else{
                    tab.titleView.setIconInfo(tab.getResources().getDimensionPixelSize(604372993),
                            tab.buildIcon(model.position, model.iconRes));
                }

                tab.titleView.setTextColor(tab.getResources().getColorStateList(604307461));
                // Width 0 with weight 1 splits the row evenly, so with four tabs each one gets a
                // quarter of the width.
                LinearLayout.LayoutParams layoutParams = new LayoutParams(0,
                        LayoutParams.WRAP_CONTENT, 1);
                addView(tab, layoutParams);
                tabs.add(tab);
                // Clicks go through selectTab, so they face the same login gate as selection made
                // from code.
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(position);
                    }
                });
            }
            index++;
        }



        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ACTION_SET_TAB_BADGE"
                        .equalsIgnoreCase(intent.getAction())) {

                    // A missing tabIndex defaults to 0, so an intent without it changes the first
                    // tab's badge.
                    int tabIndex = intent.getIntExtra("tabIndex", 0);
                    boolean hasClearBadge = intent.hasExtra("clearBadge");
                    boolean clearBadge = intent.getBooleanExtra("clearBadge", false);

                    boolean hasBadgeCount = intent.hasExtra("badgeCount");
                    int badgeCount = intent.getIntExtra("badgeCount", 0);

                    boolean hasBadgeText = intent.hasExtra("badgeText");
                    String badgeText = intent.getStringExtra("badgeText");

                    boolean hasRedPoint = intent.hasExtra("showRedPoint");
                    boolean showRedPoint = intent.getBooleanExtra("showRedPoint", false);

                    MPLogger.info(TAG, "tabIndex: "+tabIndex+", badgeCount: "+badgeCount);

                    if (tabIndex >= 0 && tabIndex < tabs.size()) {
                        HomeTabBarItem tabItemView = tabs.get(tabIndex);
                        AUBadgeView badgeView = tabItemView.getBadgeView();
                        badgeView.setSmallTextSize(true);
                        // Only one change applies per intent, in this order: clear, count, text,
                        // red point. Clearing needs clearBadge present and true, and a count wins
                        // over text when both are sent.
                        if (hasClearBadge && clearBadge) {
                            badgeView.setMsgText("");
                            badgeView.setRedPoint(false);
                        } else if (hasBadgeCount) {
                            // Counts above 99 are capped in the shown text, so 150 displays "99+".
                            // The raw count still goes to the launcher badge below.
                            if (badgeCount > 99) {
                                badgeView.setMsgText("99+");
                            } else {
                                badgeView.setMsgCount(badgeCount);
                            }
                        } else if (hasBadgeText && !TextUtils.isEmpty(badgeText)) {
                            badgeView.setMsgText(badgeText);
                        } else if (hasRedPoint) {
                            badgeView.setRedPoint(showRedPoint);
                        }

                        // The badge of the tab at index 2 is mirrored to the launcher icon badge.
                        // It takes the count when one is sent and 0 otherwise, so a text, red
                        // point or clear intent for that tab resets it.
                        if (2 == tabIndex) {
                            if (hasBadgeCount) {
                                LauncherBadgeManager.get().setBadgeNum(badgeCount);
                            }else {
                                LauncherBadgeManager.get().setBadgeNum(0);
                            }
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_SET_TAB_BADGE");
        broadcastManager.registerReceiver(localReceiver, intentFilter);
        receiverDetached = false;
    }


    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver localReceiver;
    // Set while onDetachedFromWindow has the receiver unregistered, so attaching registers it
    // again without dropping badge updates already queued for it.
    private boolean receiverDetached;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiverDetached check prevents a second registration on the first attach, because
        // setUpModels has already registered the receiver.
        if (receiverDetached && broadcastManager != null && localReceiver != null) {
            broadcastManager.registerReceiver(localReceiver, new IntentFilter("ACTION_SET_TAB_BADGE"));
            receiverDetached = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (broadcastManager != null && localReceiver != null) {
            broadcastManager.unregisterReceiver(localReceiver);
            receiverDetached = true;
        }
        super.onDetachedFromWindow();
    }



    public interface OnTabSelectedListener {

        void onTabSelected(int position);
    }

    /**
     * An overload taking the tab listener, separate from View.setOnClickListener(OnClickListener).
     * Each call replaces the listener set before.
     */
    public void setOnClickListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Selects exactly the tab at index and deselects the rest. An index at or past tabs.size()
     * changes nothing, while a negative index deselects every tab because no i equals it.
     */
    public final void setTabBarItemSelected(int index) {
        if (index < tabs.size()) {
            for (int i = 0; i < tabs.size(); i++) {
                HomeTabBarItem itemView = tabs.get(i);
                if (null != itemView) {
                    itemView.setSelected(i == index);
                }
            }
        }
    }

    /**
     * Returns the position of the first selected tab. It returns 0 when no tab is selected or tabs
     * is empty, so a result of 0 does not prove tab 0 is selected.
     */
    public int getTabBarSelectedIndex() {
        int result = 0;
        if (null != this.tabs && !this.tabs.isEmpty()) {
            for (int i = 0; i < this.tabs.size(); i++) {
                HomeTabBarItem itemView = this.tabs.get(i);
                if (itemView.isSelected()) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public final void selectTab(int position) {
        // An out-of-range position falls back to 0, so 7 with four tabs selects the first tab.
        // tabs must hold at least one entry, or get(0) throws.
        if (position < 0 || position >= this.tabs.size()){
            position = 0;
        }
        final HomeTabBarItem tab = this.tabs.get(position);
        final int tmpPosition = position;
        // Switches tabs only if onLoginSuccess is called. onCancel is empty, so cancelling leaves
        // the earlier tab selected and the listener uncalled.
        AccountService.LoginCallback loginCallback = new AccountService.LoginCallback() {
            @Override
            public void onLoginSuccess(SnailUserInfo userInfo, String accessToken) {
                if (null != listener) {
                    listener.onTabSelected(tmpPosition);
                }
                setTabBarItemSelected(tmpPosition);
            }

            @Override
            public void onCancel() {
            }
        };

        // the first two tabs are open without login
        if (position == 0 || position == 1) {
            if (null != listener) {
                listener.onTabSelected(position);
            }
            setTabBarItemSelected(position);
        } else if (LauncherHelper.ensureLogin(true, loginCallback)){
            if (null != listener) {
                listener.onTabSelected(position);
            }
            setTabBarItemSelected(position);
        }
    }
}
