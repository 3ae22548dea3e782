/*
 * Hosts a two-page square screen, with a hot page at index 0 and a latest page at index 1, plus a
 * thumb-up animation overlay, a gift box view and a prompt to share a prize. onCreateView reads
 * the arguments, binds the views and registers a local broadcast receiver. The pager and child
 * pages are built later by setUpTabsAndPager, which both onResume and setUserVisibleHint call and
 * which does its work only once per created view, guarded by initialized. Comment broadcasts go to
 * both child pages, and the public methods let callers refresh tab subtitles, show the share
 * prompt, play the thumb-up animation, forward item updates and drive the gift box. onDestroyView
 * unregisters the receiver and resets initialized so that a recreated view builds its pager again.
 */
package com.snail.android.lucky.square.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropsGiftBoxVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.RecommendShareInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareCommentTransVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.ShareSquareInfoVo;
import com.snail.android.lucky.base.api.so.multimedia.LSMultimediaSo;
import com.snail.android.lucky.base.api.ui.helper.H5PageRouter;
import com.snail.android.lucky.square.api.utils.SpmUtils;
import com.snail.android.lucky.square.api.utils.Utils;
import com.snail.android.lucky.square.api.widget.ThumbUpAnimView;
import com.snail.android.lucky.ui.LSGoodsInfoDialog;
import com.snail.android.lucky.ui.giftbox.GiftBoxView;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class SquareFragment extends Fragment {

    protected Activity mActivity;

    protected String mScene;

    /**
     * Passed only to the child page whose scene equals mScene, and only when it is non-empty.
     */
    protected String mTopLuckyRecordId;

    protected String mSource;

    /**
     * Stays false until setUpTabsAndPager has built the tabs and pager, and is set back to false
     * in onDestroyView.
     */
    protected AtomicBoolean initialized = new AtomicBoolean(false);

    protected BroadcastReceiver mBroadcastReceiver;

    protected ThumbUpAnimView mThumbUpAnimView;

    protected LinearLayout mTabsLl;

    protected LinearLayout mHotTabLl;

    protected TextView mHotTabNameTv;

    protected TextView mHotTabDescTv;

    protected LinearLayout mLatestTabLl;

    protected TextView mLatestTabNameTv;

    protected TextView mLatestTabDescTv;

    protected HotSquareFragment mHotFragment;

    protected LatestSquareFragment mLatestFragment;

    protected FragmentPagerAdapter mPagerAdapter;

    protected ViewPager mSquareVp;

    protected View mGoShareLuckyV;

    protected RelativeLayout mSquareRl;

    protected GiftBoxView mGiftBoxGbv;

    /**
     * Keeps the latest insets so that initView can apply insets that arrived before the view
     * existed.
     */
    protected WindowInsets mWindowInsets;

    /**
     * Lets only the first refreshOnce call that carries a usable recommendation decide whether to
     * open the share dialog.
     */
    protected AtomicBoolean isFirstTimeRefresh = new AtomicBoolean(true);

    /**
     * True while the share dialog is open, so that later refreshes do not reveal the go-share view
     * behind it.
     */
    protected AtomicBoolean isShareDialogShown = new AtomicBoolean(false);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The same activity is later used to register and unregister the receiver, so both calls
        // reach the same LocalBroadcastManager.
        mActivity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_square, container, false);
        // Arguments are read here, and setUpTabsAndPager reads mScene, mSource and
        // mTopLuckyRecordId when it builds the pages later.
        initParams();
        initView(rootView);
        initReceiver();
        return rootView;
    }

    protected void initParams() {
        Bundle params = getArguments();
        // Without arguments all three fields stay null; no scene then matches, so the hot page
        // opens at index 0 with no top record.
        if (params != null) {
            mScene = params.getString("scene");
            mTopLuckyRecordId = params.getString("topLuckyRecordId");
            mSource = params.getString("source");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both onResume and setUserVisibleHint call this, because either one may be the last of
        // the two conditions (visible and resumed) to become true; the initialized flag keeps the
        // setup from running twice.
        setUpTabsAndPager();
        // The gift box runs only while the fragment is both resumed and visible to the user.
        if (getUserVisibleHint()) {
            mGiftBoxGbv.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mGiftBoxGbv.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mBroadcastReceiver);
        }
        // Resetting the flag lets setUpTabsAndPager build new tabs, a new adapter and new child
        // pages for the next view.
        initialized.set(false);
        // Cleared so that initThumbUpAnimView creates a new overlay for the next view's layout
        // instead of skipping it.
        mThumbUpAnimView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setUpTabsAndPager();
        // setUserVisibleHint can arrive before onCreateView, when the gift box is not bound yet;
        // the setup call above is safe then only because it also requires isResumed.
        if (mGiftBoxGbv != null) {
            if (isVisibleToUser && isResumed()){
                mGiftBoxGbv.resume();
            } else {
                mGiftBoxGbv.pause();
            }
        }
    }

    protected void initView(View rootView) {
        mSquareRl = (RelativeLayout) rootView.findViewById(R.id.rl_square_fragment);

        mTabsLl = (LinearLayout) rootView.findViewById(R.id.ll_tabs);

        mHotTabLl = (LinearLayout) rootView.findViewById(R.id.ll_hot_tab);
        mHotTabNameTv = (TextView) rootView.findViewById(R.id.tv_hot_tab_name);
        mHotTabDescTv = (TextView) rootView.findViewById(R.id.tv_hot_tab_desc);

        mLatestTabLl = (LinearLayout) rootView.findViewById(R.id.ll_new_tab);
        mLatestTabNameTv = (TextView) rootView.findViewById(R.id.tv_latest_tab_name);
        mLatestTabDescTv = (TextView) rootView.findViewById(R.id.tv_latest_tab_desc);

        mSquareVp = (ViewPager) rootView.findViewById(R.id.vp_square);

        mGoShareLuckyV = rootView.findViewById(R.id.v_go_share_lucky);

        mGiftBoxGbv = (GiftBoxView) rootView.findViewById(R.id.gbv_gift_box);

        initThumbUpAnimView();
        // Applies any insets stored before the view was created.
        applyWindowInsets(mWindowInsets);
    }

    /**
     * Window insets from a full-screen host (the launcher): the page keeps clear of the status
     * bar and the navigation bar. Insets that arrive before the view exists are applied when it is
     * created.
     */
    public void applyWindowInsets(WindowInsets insets) {
        mWindowInsets = insets;
        // The inset getters need Lollipop or later, and null insets leave the padding unchanged.
        // Only the top and bottom change; for example, a top inset of 72 and a bottom inset of 126
        // give top padding 72 and bottom padding 126, with left and right padding kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mSquareRl != null && insets != null) {
            mSquareRl.setPadding(mSquareRl.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                    mSquareRl.getPaddingRight(), insets.getSystemWindowInsetBottom());
        }
    }

    public void setUpTabsAndPager() {
        // Because && short-circuits, compareAndSet flips the flag only when the fragment is
        // visible and resumed, so a call made while hidden or paused leaves the setup for a later
        // call.
        if (getUserVisibleHint() && isResumed() && initialized.compareAndSet(false, true)) {
            int defaultIndex = 0;
            mHotTabLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSquareVp.setCurrentItem(0);
                }
            });
            mLatestTabLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSquareVp.setCurrentItem(1);
                }
            });
            mHotFragment = new HotSquareFragment();
            Bundle hotParams = new Bundle();
            hotParams.putString("source", mSource);

            mLatestFragment = new LatestSquareFragment();
            Bundle latestParams = new Bundle();
            latestParams.putString("source", mSource);
            // For example, if mScene equals the latest page's scene, the top record id goes into
            // the latest page's arguments and defaultIndex becomes 1. A match with the hot page
            // keeps index 0, and with no match neither page gets the id.
            if (TextUtils.equals(mScene, mHotFragment.getScene())) {
                if (!TextUtils.isEmpty(mTopLuckyRecordId)) {
                    hotParams.putString("topLuckyRecordId", mTopLuckyRecordId);
                }
            } else if (TextUtils.equals(mScene, mLatestFragment.getScene())) {
                if (!TextUtils.isEmpty(mTopLuckyRecordId)) {
                    latestParams.putString("topLuckyRecordId", mTopLuckyRecordId);
                }
                defaultIndex = 1;
            }
            mHotFragment.setArguments(hotParams);
            mLatestFragment.setArguments(latestParams);

            // Uses the child fragment manager because the pages are nested in this fragment;
            // getItem returns the two instances built above rather than new ones.
            mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? mHotFragment : mLatestFragment;
                }
            };
            mSquareVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateTabStatus(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The adapter must be set before setCurrentItem so that the index has a page. The tab
            // state and click event are then set directly instead of depending on onPageSelected
            // for the first selection.
            mSquareVp.setAdapter(mPagerAdapter);
            mSquareVp.setCurrentItem(defaultIndex);
            updateTabStatus(defaultIndex);
            SpmUtils.expose(this, SpmUtils.b25150.c63157.name);

            // Any failure while preparing the multimedia library is ignored, and the pager setup
            // above is already complete by then.
            try {
                LSMultimediaSo.get().downloadAndInstall();
            } catch (Throwable e) {
                // preparing the multimedia library is optional here
            }
        }
    }

    protected void initThumbUpAnimView() {
        // The null check keeps a second overlay from being added. -1 by -1 is MATCH_PARENT in both
        // directions, so the overlay covers the whole layout.
        if (mSquareRl != null && mThumbUpAnimView == null) {
            mThumbUpAnimView = new ThumbUpAnimView(mActivity);
            RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(-1, -1);
            mSquareRl.addView(mThumbUpAnimView, animParams);
        }
    }

    protected void updateTabStatus(int index) {
        // Index 0 selects the hot tab and any other index selects the latest one. Each call also
        // logs a click with scene HOT or LATEST, including the initial selection.
        boolean isHot = index == 0;
        mHotTabNameTv.setSelected(isHot);
        mHotTabDescTv.setSelected(isHot);
        mLatestTabNameTv.setSelected(!isHot);
        mLatestTabDescTv.setSelected(!isHot);
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", isHot ? "HOT" : "LATEST");
        SpmUtils.click(this, SpmUtils.b25150.c63157.d130115, params);
    }

    protected void initReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ACTION_COMMENTED".equalsIgnoreCase(intent.getAction())) {
                    String shareRecordId = intent.getStringExtra("KEY_SHARE_RECORD_ID");
                    String commentTransStr = intent.getStringExtra("KEY_COMMENT_TRANS");
                    // The count arrives as a long and is narrowed to int; a missing extra gives
                    // -1.
                    int commentTotalCount = (int) intent.getLongExtra("KEY_COMMENT_TOTAL_COUNT", -1L);
                    ShareCommentTransVo commentTransVo = Utils.convertStrToCommentTrans(commentTransStr);
                    // Both child pages are assigned in the same setup block, so a non-null hot
                    // page means the latest page exists too. Broadcasts that arrive before the
                    // pager is built are dropped.
                    if (commentTransVo != null && !TextUtils.isEmpty(shareRecordId) && mHotFragment != null) {
                        mHotFragment.notifyAddComment(shareRecordId, commentTotalCount, commentTransVo);
                        mLatestFragment.notifyAddComment(shareRecordId, commentTotalCount, commentTransVo);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_COMMENTED");

        localBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
    }

    public void refreshOnce(ShareSquareInfoVo shareSquareInfoVo, final RecommendShareInfoVo recommendShareInfo) {
        if (shareSquareInfoVo != null) {
            // An empty subtitle leaves the tab's current text in place.
            if (!TextUtils.isEmpty(shareSquareInfoVo.hotSubtitle)) {
                mHotTabDescTv.setText(shareSquareInfoVo.hotSubtitle);
            }
            if (!TextUtils.isEmpty(shareSquareInfoVo.latestSubtitle)) {
                mLatestTabDescTv.setText(shareSquareInfoVo.latestSubtitle);
            }
        }
        // The share prompt needs recommendShare to be true and a non-empty lottery record id;
        // otherwise the first-refresh flag is not consumed.
        if (recommendShareInfo != null && recommendShareInfo.recommendShare && !TextUtils.isEmpty(recommendShareInfo.lotteryRecordId)) {
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    H5PageRouter.goShareLuckyDetailPage(recommendShareInfo.lotteryRecordId);
                }
            };
            // On the first qualifying call, a record not yet shown opens the dialog and a shown
            // record reveals the go-share view directly. On later calls the view is revealed only
            // while no dialog is open.
            if (isFirstTimeRefresh.compareAndSet(true, false)) {
                if (!Utils.isShown(recommendShareInfo.lotteryRecordId)) {
                    final LSGoodsInfoDialog.Builder builder = new LSGoodsInfoDialog.Builder(mActivity);
                    final LSGoodsInfoDialog dialog = builder
                            .setGoodsImage(recommendShareInfo.pictUrl)
                            .setConText1("您还有奖品未晒奖哦~")
                            .setConText2("快去晒晒你的大奖，\n秀出你的运气吧！\n")
                            .setOkButtonText("去晒奖")
                            .setOkBtListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismissing runs the dismiss listener, which marks the record as
                            // shown and reveals the go-share view, before navigating to the detail
                            // page.
                            builder.getDialog().dismiss();
                            clickListener.onClick(v);
                            SpmUtils.click(mActivity, SpmUtils.b25150.c63161.d130136);
                        }
                    }).setCloseBtListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SpmUtils.click(mActivity, SpmUtils.b25150.c63161.d130142);
                        }
                    }).buildDialog();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Every dismissal marks the record as shown, so a later first refresh
                            // with the same id skips the dialog.
                            Utils.markShown(recommendShareInfo.lotteryRecordId);
                            mGoShareLuckyV.setVisibility(View.VISIBLE);
                            SpmUtils.expose(mActivity, SpmUtils.b25150.c63163.name);
                            mGoShareLuckyV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clickListener.onClick(v);
                                    SpmUtils.click(mActivity, SpmUtils.b25150.c63163.d130135);
                                }
                            });
                            isShareDialogShown.set(false);
                        }
                    });
                    dialog.show();
                    // Set once the dialog is shown and cleared by its dismiss listener.
                    isShareDialogShown.set(true);
                    SpmUtils.expose(this, SpmUtils.b25150.c63161.name);
                } else {
                    mGoShareLuckyV.setVisibility(View.VISIBLE);
                    mGoShareLuckyV.setOnClickListener(clickListener);
                }
            } else {
                if (!isShareDialogShown.get()) {
                    mGoShareLuckyV.setVisibility(View.VISIBLE);
                    mGoShareLuckyV.setOnClickListener(clickListener);
                }
            }
        }
    }

    /**
     * The location is given in screen coordinates, and its y value is shifted into the layout's
     * own coordinates in place. For example, screen y 900 with the layout at screen y 200 gives
     * 700, and x is left unchanged. Without an overlay the callback runs at once; otherwise it
     * runs before the overlay is hidden.
     */
    public void showThumbUpAnim(int[] location, int animIndex, final Runnable callback) {
        if (mThumbUpAnimView != null) {
            int[] locationOfMain = new int[2];
            mSquareRl.getLocationOnScreen(locationOfMain);
            location[1] -= locationOfMain[1];
            mThumbUpAnimView.setVisibility(View.VISIBLE);
            mThumbUpAnimView.showThumbUpAnim(location, animIndex, new Runnable() {
                @Override
                public void run() {
                    callback.run();
                    mThumbUpAnimView.setVisibility(View.GONE);
                }
            });
        } else {
            callback.run();
        }
    }

    /**
     * Calling this before setUpTabsAndPager has built the pages reaches a null child page.
     */
    public void notifyItemUpdate(boolean isHot, ShareRecordVo item) {
        if (isHot) {
            mHotFragment.notifyItemUpdated(item);
        } else {
            mLatestFragment.notifyItemUpdated(item);
        }
    }

    /**
     * The interval is read from the gift box view, which is bound only after onCreateView.
     */
    public int getBrowseTimeInterval() {
        return mGiftBoxGbv.getTimeInterval();
    }

    public void processGiftBox(PropsGiftBoxVo propsGiftBoxVo) {
        // Hands the gift box data to the view together with the fixed scene tag "square".
        mGiftBoxGbv.processGiftBox(propsGiftBoxVo, "square");
    }
}
