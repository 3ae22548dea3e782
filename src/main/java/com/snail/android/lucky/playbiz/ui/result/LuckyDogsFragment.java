/*
 * Shows the winners tab of a lottery result page. When the draw has ended, it fills one adapter
 * with a title row, an optional red-envelope row and one row per lucky-dog record; otherwise it
 * shows the empty layout. initViews builds the adapter and footer, registers a local broadcast
 * receiver for gift events, and then dispatches on the status held by the base class. onDestroy
 * removes that registration. The title text is built from the total winner count, with the count
 * shown in colour.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLuckyDogVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailRedEnvelopeVo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;

import java.util.ArrayList;
import java.util.List;

public class LuckyDogsFragment extends ResultTabFragment{

    /**
     * Created in initViews, so it is null until the views are bound. The gift receiver and
     * onEndOpen both act on this same instance.
     */
    LotteryResultItemAdapter resultAdapter;
    private LSLoadingMoreRvFooter footer;
    /**
     * Registered in initViews and unregistered in onDestroy. It stays null when the base class
     * skips initViews because the activity was finishing, which is why onDestroy checks it.
     */
    private BroadcastReceiver giftReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(giftReceiver != null){
            // Must use the same receiver instance that was passed to registerReceiver, so that no
            // gift broadcast reaches this fragment after it is destroyed.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(giftReceiver);
        }
    }

    @Override
    protected final void initViews(View view){
        super.initViews(view);

        emptyLayout.setBackgroundResource(1375862835);
        emptyText.setText("别着急，还没到点呢~");
        recyclerView.setBackgroundResource(1375862835);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        resultAdapter = new LotteryResultItemAdapter();
        // Action logging is optional. If the host activity does not implement ActionLogger, the
        // adapter's logger is left unset.
        if(activity instanceof ActionLogger){
            resultAdapter.actionLogger = (ActionLogger) activity;
        }
        footer = new LSLoadingMoreRvFooter(activity);
        resultAdapter.footerView = footer;
        resultAdapter.notifyItemChanged(resultAdapter.getItemCount() - 1);
        recyclerView.setAdapter(resultAdapter);

        // Handles only the gift event action, matched without regard to case. It passes the
        // memberUserId and giftBoxId extras to clearGiftReceived; either may be null if the sender
        // left it out. Any exception is swallowed, so a malformed broadcast cannot crash the page.
        giftReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                try {
                    if(null != intent){
                        LoggerFactory.getTraceLogger().debug("LuckyDogsFragment", "结果页收到广播 action: " + intent.getAction());
                        if("NEBULANOTIFY_Gift_EVENT".equalsIgnoreCase(intent.getAction())){
                            String memberUserId = intent.getStringExtra("memberUserId");
                            String giftBoxId = intent.getStringExtra("giftBoxId");
                            if(resultAdapter != null){
                                resultAdapter.clearGiftReceived(memberUserId, giftBoxId);
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEBULANOTIFY_Gift_EVENT");
        LocalBroadcastManager.getInstance(activity).registerReceiver(giftReceiver, filter);

        // Runs last, so the adapter, footer and receiver all exist before a status callback fills
        // the list.
        dispatchByStatus();
    }

    /**
     * Winners are unknown until the draw opens, so both the waiting state and the delayed state
     * show only the empty layout.
     */
    @Override
    protected final void onWaitOpen() {
        showEmpty();
    }

    @Override
    protected final void onDelayedOpen() {
        showEmpty();
    }

    @Override
    protected final void onEndOpen() {
        // The list is shown when either the red-envelope user list or the lucky-dog list has
        // entries. Further down, the red-envelope row is added whenever its object is non-null,
        // even if only the lucky-dog list has entries.
        if((response.lotteryOpenDetailRedEnvelopeVo != null && response.lotteryOpenDetailRedEnvelopeVo.userVoList != null && !response.lotteryOpenDetailRedEnvelopeVo.userVoList.isEmpty()) || (response.luckyDogsNew != null && !response.luckyDogsNew.isEmpty())){
            showList();
            // The group name falls back to an empty string, which buildWinnerText treats as no
            // suffix.
            CharSequence luckyDogTitle = buildWinnerText(response.luckTotalPerson, response.lotteryOpenDetailRedEnvelopeVo!=null?response.lotteryOpenDetailRedEnvelopeVo.groupName:"");
            String luckyCode = response.luckyDetail != null ? response.luckyDetail.luckyCode : null;
            String activityId = response.activityId;
            String activityType = response.activityType;
            LotteryOpenDetailRedEnvelopeVo redEnvelopeVo = response.lotteryOpenDetailRedEnvelopeVo;
            List<LotteryOpenDetailLuckyDogVo> luckyDogsNew = response.luckyDogsNew;
            List<?> groupRecordList = response.groupRecordList;
            String openRuleUrl = response.openRuleUrl;
            LoggerFactory.getTraceLogger().debug("LotteryResultRVAdapterV2", "luckyDogs:" + luckyDogsNew + ", groupRecordList: " + groupRecordList);
            // luckyCode is null when the response has no lucky detail; the adapter receives it as
            // lotteryId.
            resultAdapter.lotteryId = luckyCode;
            resultAdapter.activityId = activityId;
            resultAdapter.activityType = activityType;
            resultAdapter.jumpUrl = openRuleUrl;
            // item types: 2 = title, 0 = red envelope, 1 = lucky dog
            List<LotteryResultItemAdapter.ItemWrapper> items = new ArrayList<>();
            // The title row always comes first, even when buildWinnerText returned an empty
            // string.
            items.add(new LotteryResultItemAdapter.ItemWrapper(2, luckyDogTitle));
            if(redEnvelopeVo != null){
                items.add(new LotteryResultItemAdapter.ItemWrapper(0, redEnvelopeVo));
            }
            if(luckyDogsNew != null && !luckyDogsNew.isEmpty()){
                for(LotteryOpenDetailLuckyDogVo vo : luckyDogsNew){
                    items.add(new LotteryResultItemAdapter.ItemWrapper(1, vo));
                }
            }
            resultAdapter.items = items;
            // The item list is replaced as a whole, so the adapter rebinds everything rather than
            // individual positions.
            resultAdapter.notifyDataSetChanged();
        } else{
            showEmpty();
        }
    }

    /**
     * Returns an empty string when the count text is empty, non-numeric, zero or negative.
     * Otherwise it formats the count into a string resource, appends the group name, and colours
     * the count. Example: "15" parses to 15, which is greater than 0, so the span covers indices 2
     * to 4. This relies on the format placing the count at index 2. If the text is shorter than
     * that, setSpan throws and the plain, uncoloured text is returned.
     */
    private CharSequence buildWinnerText(String luckyDogsDisplayText, String redEnvelopeDisplayText){
        CharSequence winnerText = "";
        if(!TextUtils.isEmpty(luckyDogsDisplayText)){
            int count = parseCount(luckyDogsDisplayText);
            if(count > 0){
                winnerText = String.format(getResources().getString(1376124958), luckyDogsDisplayText);
                if(!TextUtils.isEmpty(redEnvelopeDisplayText)){
                    winnerText += redEnvelopeDisplayText;
                }

                try {
                    SpannableString highlight = new SpannableString(winnerText);
                    highlight.setSpan(new ForegroundColorSpan(Color.parseColor("#F93A4A")), 2, 2 + luckyDogsDisplayText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    winnerText = highlight;
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().warn("LuckyDogsFragment", "异常", e);
                }
            }
        }else{
            LoggerFactory.getTraceLogger().info("LuckyDogsFragment", "总中奖人数为空");
        }
        return winnerText;
    }


    /**
     * Any failure to parse, such as null, "1,000" or "abc", yields 0, which callers read as no
     * winners.
     */
    private static int parseCount(String s){
        int count = 0;
        try {
            count = Integer.parseInt(s);
        } catch (Throwable e) {
        }
        return count;
    }
}
