/*
 * Shows the guess tab: it fetches the guess index over RPC, fills a header with two danmaku rows
 * and the last lucky code, hands the response to the adapter, and runs a countdown to the round's
 * end. Every load goes through loadData. It is called when the view is created, from the empty
 * page's retry button, on resume and when the tab becomes visible, and again when the countdown
 * finishes. The RPC result is applied on the UI thread through recyclerView.postDelayed, after an
 * optional delay taken from the LoadCallback. The header view and the timer are kept across loads,
 * so a reload reuses the header and replaces the timer.
 */
package com.snail.android.lucky.launcher.ui.fragment.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.GuessIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GuessIndexResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.launcher.request.GoodsRpcService;
import com.snail.android.lucky.launcher.ui.fragment.home.guess.GuessHeaderHolder;
import com.snail.android.lucky.launcher.ui.fragment.home.guess.GuessHeaderView;
import com.snail.android.lucky.launcher.ui.fragment.home.guess.GuessIndexAdapter;
import com.snail.android.lucky.launcher.ui.fragment.home.guess.GuessResultDialog;
import com.snail.android.lucky.launcher.ui.fragment.home.guess.GuessRuleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 竞猜
 */
public class GuessListFragment extends HomeSubFragment {
    /**
     * Created once in initViews. Each successful load sets its header and response fields and then
     * notifies it.
     */
    private GuessIndexAdapter guessAdapter;
    /**
     * Built on the first successful load and reused after that. getContentHeight reads its
     * measured height for the base class's scroll ratio.
     */
    private GuessHeaderView guessHeader;
    /**
     * At most one countdown exists at a time: a load with a positive endSeconds cancels the old
     * timer before starting a new one, and onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * Latest successful response. The result dialog reads guessPopup from it, and dismissing the
     * dialog sets that field to null on this stored response.
     */
    GuessIndexResponse guessIndex;
    /**
     * Kept so that a later load does not open a second dialog while this one is still showing.
     */
    GuessResultDialog popupDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same page identifier is used for the create, resume, pause and destroy tracking
        // calls.
        SpmTracker.onPageCreate("a2098.b29714", "a2098.b29714");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The inflated layout must hold the loading, empty and list views that
        // HomeSubFragment.initViews looks up by id.
        View view = inflater.inflate(604176389, container, false);

        initViews(view);
        return view;
    }

    @Override
    protected final void initViews(View view) {
        super.initViews(view);
        // The retry button on the empty page reloads with the spinner, just like the first load.
        emptyView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                loadData(true, null);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        guessAdapter = new GuessIndexAdapter();
        recyclerView.setAdapter(guessAdapter);
        // First load, started as soon as the adapter is attached. Later loads come from onResume,
        // setUserVisibleHint and the countdown's onFinish.
        loadData(true, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when this tab is the one the user is looking at.
        if (getUserVisibleHint()) {
            loadData(true, null);
        }
        SpmTracker.onPageResume("a2098.b29714", "a2098.b29714");
    }

    @Override
    public void onPause() {
        super.onPause();
        SpmTracker.onPagePause("a2098.b29714", "a2098.b29714", "snailapp", new HashMap<String, String>());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the list or starting new loads once
        // the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        SpmTracker.onPageDestroy("a2098.b29714");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists. In that case loadData returns at once because
        // emptyView is still null.
        if (isVisibleToUser) {
            loadData(true, null);
        }
    }

    /**
     * With loading true, the spinner shows and a failure brings up the empty page. With loading
     * false, a failure shows a toast instead. The result is applied after
     * callback.getDelayMillis(), or at once when there is no callback.
     */
    @Override
    public final void loadData(final boolean loading, final LoadCallback callback) {
        // Guards calls made before initViews has run, when none of the views are bound yet.
        if (emptyView == null) return;
        emptyView.setVisibility(View.GONE);
        if (loading) loadingView.setVisibility(View.VISIBLE);
        final GoodsRpcService rpcService = new GoodsRpcService();
        rpcService.guessIndex(new GuessIndexRequest(), new RpcServiceBiz.RpcCallBack() {
            @Override
            public final void onResult(final BaseRpcResponse response) {
                // Logs the whole response serialized to JSON for tracing.
                LoggerFactory.getTraceLogger().debug("LotteryGoodsFragment", "initSignInfoAndCategories rep: " + JSON.toJSONString(response));
                // Cast to the guess response type. A null response stays null and is handled by
                // the success check below.
                final GuessIndexResponse response1 = (GuessIndexResponse) response;
                // For example, a callback returning 500 holds the result back for half a second.
                // Without a callback the delay is 0, so the runnable runs on the next pass of the
                // UI message queue.
                long delay = callback != null ? callback.getDelayMillis() : 0;
                // Posting through the list moves the result handling onto the UI thread, where all
                // the view updates below must happen.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // Every exception while applying the result is caught and logged. For example,
                        // getString throws if the fragment is no longer attached.
                        try {
                            if (callback != null) callback.onComplete();
                            loadingView.setVisibility(View.GONE);
                            if (response != null && response.success) {
                                guessIndex = response1;
                                // The header view is created once and attached to the adapter, so
                                // later loads only rebind its contents.
                                if (guessHeader == null) {
                                    guessHeader = new GuessHeaderView(activity);
                                    guessAdapter.header = guessHeader;
                                }
                                GuessHeaderView headerView = guessHeader;
                                GuessIndexResponse response = response1;
                                if (response != null) {
                                    // The rule click listener is rebuilt on each load so that it
                                    // holds the newest response.
                                    headerView.container.setOnClickListener(new GuessRuleClickListener(headerView, response));
                                    List left = new ArrayList<>();
                                    List right = new ArrayList<>();
                                    // User entries alternate between the two rows. With five
                                    // entries, indexes 0, 2 and 4 go to the top row and indexes 1
                                    // and 3 go to the bottom row.
                                    if (response.userHandleVoList != null && !response.userHandleVoList.isEmpty()) {
                                        for (int i = 0; i < response.userHandleVoList.size(); i ++) {
                                            if (i % 2 == 0) left.add(response.userHandleVoList.get(i));
                                            else right.add(response.userHandleVoList.get(i));
                                        }
                                    }
                                    headerView.danmakuTop.setData(left);
                                    headerView.danmakuBottom.setData(right);
                                    headerView.lotteryCodeList.showType("blue_shadow");
                                    headerView.lotteryCodeList.setLotteryCode(response.lastLuckyCode, 0.7f);
                                    // One exposure event is logged for the header on every
                                    // successful load.
                                    SpmTracker.expose(headerView.getContext(), "a2098.b29714.c75409", "snailapp");
                                }
                                guessAdapter.response = response1;
                                // endSeconds is boxed. When it is null or not positive, no
                                // countdown is started and any timer from an earlier load keeps
                                // running.
                                if (response1.endSeconds != null && response1.endSeconds > 0) {
                                    // For example, endSeconds 90 gives a 90000 ms timer that ticks
                                    // once per second.
                                    long duration = response1.endSeconds * 1000;
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    countDownTimer = new CountDownTimer(duration, 1000) {
                                        @Override
                                        public final void onTick(long millisUntilFinished) {
                                            // The countdown labels live in the holder at adapter
                                            // position 1. When that row is off screen or not yet
                                            // bound, the lookup returns null and the tick is
                                            // skipped.
                                            GuessHeaderHolder holder = (GuessHeaderHolder) recyclerView.findViewHolderForAdapterPosition(1);
                                            if (holder == null) return;
                                            // Days, hours, minutes and seconds each go into their
                                            // own label: 3725 s shows 00 天 01:02:05.
                                            long seconds = millisUntilFinished / 1000;
                                            // A negative remainder hides all four labels.
                                            // Otherwise they are shown and filled.
                                            if (seconds < 0) {
                                                holder.dayText.setVisibility(View.GONE);
                                                holder.minuteText.setVisibility(View.GONE);
                                                holder.secondText.setVisibility(View.GONE);
                                                holder.hourText.setVisibility(View.GONE);
                                            } else {
                                                holder.dayText.setVisibility(View.VISIBLE);
                                                holder.minuteText.setVisibility(View.VISIBLE);
                                                holder.secondText.setVisibility(View.VISIBLE);
                                                holder.hourText.setVisibility(View.VISIBLE);
                                                // %02d pads but does not cut, so 100 days or more
                                                // shows three digits.
                                                holder.dayText.setText(String.format("%02d", seconds / 86400));
                                                holder.hourText.setText(String.format("%02d", seconds % 86400 / 3600));
                                                holder.minuteText.setText(String.format("%02d", seconds % 3600 / 60));
                                                holder.secondText.setText(String.format("%02d", seconds % 60));
                                            }
                                        }

                                        @Override
                                        public final void onFinish() {
                                            // When the round ends, the index is fetched again with
                                            // the spinner. A positive endSeconds in the new
                                            // response starts the next countdown.
                                            loadData(true, null);
                                        }
                                    }.start();
                                }
                                // Notified only after both the header and the response are set, so
                                // the rebind sees the new data.
                                guessAdapter.notifyDataSetChanged();
                                // 弹出结果弹窗
                                if (getUserVisibleHint() && homeFragment != null && guessIndex != null && guessIndex.guessPopup != null &&
                                        (popupDialog == null || !popupDialog.isShowing())) {
                                    // This code already runs on the UI thread, so runOnUiThread
                                    // runs the block at once.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            GuessResultDialog dialog = new GuessResultDialog(activity, new DialogInterface.OnDismissListener() {
                                                @Override
                                                public final void onDismiss(DialogInterface dialog) {
                                                    // Setting guessPopup to null marks the popup as
                                                    // handled for the stored response.
                                                    guessIndex.guessPopup = null;
                                                }
                                            }, guessIndex.guessPopup);
                                            dialog.show();
                                            // Stored after show() so that the isShowing check on
                                            // the next load sees the open dialog.
                                            popupDialog = dialog;
                                        }
                                    });
                                }
                            } else {
                                // A failed load with the spinner falls back to the empty page,
                                // whose button retries. A failed silent refresh shows a toast with
                                // the server's errorMsg, or a default string resource when
                                // errorMsg is empty or the response is null.
                                if (loading) emptyView.setVisibility(View.VISIBLE);
                                else {
                                    String message = response != null && !TextUtils.isEmpty(response.errorMsg) ? response.errorMsg : getString(604504064);
                                    AUToast.makeToast(activity, R.drawable.toast_warn, message, 0).show();
                                }
                            }
                        } catch (Throwable e) {
                            // Errors raised while applying the result are logged under this
                            // fragment's tag.
                            LoggerFactory.getTraceLogger().error("GuessListFragment", e);
                        }
                    }
                }, delay);
            }
        });
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public final boolean isAtTop() {
        // The tab counts as at the top when the list cannot scroll up any further. It is false
        // before the views exist.
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    @Override
    protected final int getContentHeight() {
        // The header's measured height is the scroll distance that counts as fully scrolled. It is
        // 0 from the base class until the header exists.
        return guessHeader == null ? super.getContentHeight() : guessHeader.getMeasuredHeight();
    }
}
