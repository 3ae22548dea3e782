/*
 * Shows the current user's own lottery records as a tab of the result page, and loads further
 * pages when the list is scrolled. The base class picks a callback from the open status. The
 * waiting and delayed states pass the response's lottery records straight to the adapter. The
 * ended state builds sectioned rows of won, discount and failed records. A scroll listener
 * requests more pages when the list hits bottom, guarded by the loading and hasMore flags and
 * numbered by pageNo. Replies are applied on the UI thread and appended according to the status in
 * effect at that moment.
 */
package com.snail.android.lucky.playbiz.ui.result;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryUserRecordRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryUserRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailDiscountRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailFodderInfoVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailLotteryRecordVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.lottery.opendetail.LotteryOpenDetailSuccessRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.antui.R;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.playbiz.presenter.LotteryPresenter;
import com.snail.android.lucky.playbiz.rpc.PlaybizRpcService;
import com.snail.android.lucky.playbiz.ui.callback.LotteryPageView;
import com.snail.android.lucky.playbiz.util.ActionLogger;
import com.snail.android.lucky.ui.LSLoadingMoreRvFooter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyLotteryFragment extends ResultTabFragment{

    LotteryResultAdapter adapter;
    LSLoadingMoreRvFooter footer;
    /**
     * True from the moment a page request is sent until its reply or error has been handled. This
     * stops repeated scroll events at the bottom from sending a second request.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * The next page to request. It starts at 2, is reset to 2 by each dispatchByStatus, and
     * advances only after a successful reply that contains records.
     */
    long pageNo = 2L;
    /**
     * Cleared once a page comes back empty, which stops paging until the next dispatchByStatus.
     */
    AtomicBoolean hasMore = new AtomicBoolean(true);

    @Override
    protected final void initViews(View view){
        super.initViews(view);

        emptyLayout.setBackgroundResource(1375862836);
        emptyText.setText("你还没有参与抽奖哦");
        recyclerView.setBackgroundResource(1375862836);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LotteryResultAdapter();
        // The adapter's activity, listener and presenter are wired only when the host implements
        // LotteryPageView; otherwise they are left unset.
        if(activity instanceof LotteryPageView){
            adapter.activity = activity;
            adapter.viewListener = (LotteryPageView) activity;
            adapter.awardService = new LotteryPresenter(adapter.viewListener);
        }
        if(activity instanceof ActionLogger){
            adapter.tracker = (ActionLogger) activity;
        }
        footer = new LSLoadingMoreRvFooter(activity);
        adapter.footerView = footer;
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) returns false once the list cannot move further down.
                // This callback fires on every scroll event while the list sits there, hence the
                // guards that follow.
                if(!MyLotteryFragment.this.recyclerView.canScrollVertically(1)){  //到底了
                    // Paging is skipped entirely for the new-user activity type.
                    if(hasMore.get() && response != null && !TextUtils.equals("CLIENT_ACTIVITY_TYPE_NEW_USER", response.activityType)){
                        if (!loading.get()) {
                            loading.set(true);
                            footer.startLoadMore();
                            // Captures the page number at send time. pageNo itself advances only
                            // in the reply, so a reply for page 2 with 10 records moves it to 3,
                            // and the next bottom scroll asks for page 3.
                            final long requestPage = pageNo;
                            RpcServiceBiz.RpcCallBack callback = new RpcServiceBiz.RpcCallBack(){
                                @Override
                                public void onResult(final BaseRpcResponse rep) {
                                    // The reply is applied inside runOnUiThread, so the flags,
                                    // adapter and footer are changed only from the UI thread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                LoggerFactory.getTraceLogger().debug("MyLotteryFragment", "loadNextPage rep: " + JSON.toJSONString(rep));
                                                // Cleared first so that a later bottom scroll can
                                                // request again; the catch block clears it as well.
                                                loading.set(false);
                                                // This local variable shadows the fragment field.
                                                // The fragment's detail response is reached through
                                                // MyLotteryFragment.this.
                                                LotteryUserRecordResponse response = (LotteryUserRecordResponse) rep;
                                                if(rep != null && rep.success){
                                                    if(response.lotteryRecords != null && !response.lotteryRecords.isEmpty()){
                                                        pageNo++;
                                                        // The append mode follows the fragment's open status
                                                        // at reply time: false for waiting or delayed, true
                                                        // for ended. For any other status the records are
                                                        // not appended, but pageNo has already advanced.
                                                        if(MyLotteryFragment.this.response != null){
                                                            if(TextUtils.equals(MyLotteryFragment.this.response.openDetailStatus, "WAIT_OPEN") || TextUtils.equals(MyLotteryFragment.this.response.openDetailStatus, "DELAYED_OPEN")){
                                                                adapter.appendItems(response.lotteryRecords, false);
                                                            } else if(TextUtils.equals(MyLotteryFragment.this.response.openDetailStatus, "END_OPEN")){
                                                                adapter.appendItems(response.lotteryRecords, true);
                                                            }
                                                        }
                                                        // After a page with records the footer gets 0 and
                                                        // paging continues. An empty page gives 1 and turns
                                                        // paging off.
                                                        footer.finishLoadMore(0);
                                                        hasMore.set(true);
                                                    } else{
                                                        footer.finishLoadMore(1);
                                                        hasMore.set(false);
                                                    }

                                                } else{
                                                    // Uses the server's errorMsg when there is one,
                                                    // otherwise a local string. hasMore stays true and
                                                    // pageNo is unchanged, so scrolling to the bottom
                                                    // again retries the same page.
                                                    String msg = (rep != null && !TextUtils.isEmpty(rep.errorMsg))? rep.errorMsg: getString(1376124929);
                                                    AUToast.makeToast(activity,
                                                            R.drawable.toast_warn, msg, 0).show();
                                                    footer.finishLoadMore(1);
                                                    hasMore.set(true);
                                                }
                                            } catch (Throwable e) {
                                                // On an exception, loading is reset so a retry is
                                                // possible; hasMore is left as it was.
                                                LoggerFactory.getTraceLogger().error("MyLotteryFragment", "loadNextPage error", e);
                                                loading.set(false);
                                                footer.finishLoadMore(1);
                                            }
                                        }
                                    });

                                }
                            };
                            // Here response is the fragment's field. The activity id comes from it
                            // and memberUserId comes from setData. Each request asks for 10
                            // records.
                            if (response != null) {
                                LoggerFactory.getTraceLogger().info("MyLotteryFragment", "requestData");
                                LotteryUserRecordRequest request = new LotteryUserRecordRequest();
                                request.pageNo = requestPage;
                                request.pageSize = 10L;
                                request.activityId = MyLotteryFragment.this.response.activityId;
                                request.memberUserId = MyLotteryFragment.this.memberUserId;

                                // A new service instance is created for each request; the callback
                                // above receives the reply.
                                new PlaybizRpcService().lotteryUserRecordsList(request, callback);
                            } else {
                                LoggerFactory.getTraceLogger().info("MyLotteryFragment", "requestData mResponse is null");
                            }
                        }
                    }
                }
            }
        });

        dispatchByStatus();
    }

    /**
     * super runs first and rebuilds the list from the response. Paging is then reset, so the next
     * bottom scroll requests page 2 again and paging is enabled even if an earlier empty page
     * turned it off.
     */
    @Override
    public final void dispatchByStatus() {
        super.dispatchByStatus();
        pageNo = 2L;
        hasMore.set(true);
    }

    @Override
    protected final void onWaitOpen() {
        // Shown only when the response succeeded and has at least one lottery record. The waiting
        // and delayed states render identically.
        if(response == null || !response.success || response.lotteryRecords == null || response.lotteryRecords.size() == 0){
            showEmpty();
        } else{
            showList();
            adapter.setItems(response.lotteryRecords, response.activityId, response.activityType);
        }
    }

    @Override
    protected final void onDelayedOpen() {
        if(response == null || !response.success || response.lotteryRecords == null || response.lotteryRecords.size() == 0){
            showEmpty();
        } else{
            showList();
            adapter.setItems(response.lotteryRecords, response.activityId, response.activityType);
        }
    }

    @Override
    protected final void onEndOpen() {
        // The list is shown when at least one of the success, discount or failed lists has
        // entries. Each section is added on its own, so any subset of them may appear.
        if(response == null || !response.success || ((response.successRecords == null || response.successRecords.size() == 0) && (response.discountRecords == null || response.discountRecords.size() == 0) && (response.failRecordsNew == null || response.failRecordsNew.isEmpty()))){
            showEmpty();
        } else{
            showList();
            List<LotteryOpenDetailSuccessRecordVo> successRecords = response.successRecords;
            List<LotteryOpenDetailDiscountRecordVo> discountRecords = response.discountRecords;
            List<LotteryOpenDetailLotteryRecordVo> failRecordsNew = response.failRecordsNew;
            LotteryOpenDetailFodderInfoVo fodderInfo = response.fodderInfo;
            Date discountExpireTime = response.discountExpireTime;
            Date systemTime = response.systemTime;
            String luckyCode = response.luckyDetail != null ? response.luckyDetail.luckyCode : null;
            String activityId = response.activityId;
            String activityType = response.activityType;
            boolean hasOwn = response.hasOwn;
            // Section order is: success header, then success rows. Next comes the discount header
            // (carrying the expiry time), then discount rows. Last is the fail header (carrying the
            // whole list), an optional fodder row, then lottery rows. A header is added only when
            // its section is non-empty.
            ArrayList<LotteryResultAdapter.ListItem> items = new ArrayList<>();
            if(successRecords != null && successRecords.size() > 0){
                items.add(adapter.new ListItem(LotteryResultAdapter.TYPE_TITLE, null));
                for(LotteryOpenDetailSuccessRecordVo vo : successRecords){
                    // A SPECIFIC_GOODS or SPECIFIC_GOODS_2 item selects the upper row type. A
                    // record whose item is null uses the plain success type.
                    boolean specificGoods = vo.item != null && ("SPECIFIC_GOODS".equals(vo.item.itemType) || "SPECIFIC_GOODS_2".equals(vo.item.itemType));
                    items.add(adapter.new ListItem(specificGoods ? LotteryResultAdapter.TYPE_UPPER_SUCCESS_RECORD : LotteryResultAdapter.TYPE_SUCCESS_RECORD, vo));
                }
            }
            if(discountRecords != null && discountRecords.size() > 0){
                // The countdown header carries the discount expiry Date, which may be null.
                items.add(adapter.new ListItem(LotteryResultAdapter.TYPE_COUNTDOWN, discountExpireTime));
                for(LotteryOpenDetailDiscountRecordVo vo : discountRecords){
                    items.add(adapter.new ListItem(LotteryResultAdapter.TYPE_DISCOUNT_RECORD, vo));
                }
            }
            if(failRecordsNew != null && failRecordsNew.size() > 0){
                // The header row receives the whole failed list as its data, not a single record.
                items.add(adapter.new ListItem(LotteryResultAdapter.TYPE_HEADER, failRecordsNew));
                if(fodderInfo != null){
                    // The fodder row appears only inside the failed section. When there are no
                    // failed records, fodderInfo is not shown even if it is present.
                    items.add(adapter.new ListItem(LotteryResultAdapter.TYPE_FODDER_RESULT, fodderInfo));
                }
                for(LotteryOpenDetailLotteryRecordVo vo : failRecordsNew){
                    boolean specificGoods = vo.item != null && ("SPECIFIC_GOODS".equals(vo.item.itemType) || "SPECIFIC_GOODS_2".equals(vo.item.itemType));
                    items.add(adapter.new ListItem(specificGoods ? LotteryResultAdapter.TYPE_UPPER_LOTTERY_RECORD_GOODS : LotteryResultAdapter.TYPE_LOTTERY_RECORD_GOODS, vo));
                }
            }
            // startMillis and nowMillis are overwritten only when the response supplies the dates;
            // otherwise the adapter keeps its earlier values.
            if(discountExpireTime != null){
                adapter.startMillis = discountExpireTime.getTime();
            }
            if(systemTime != null){
                adapter.nowMillis = systemTime.getTime();
            }
            adapter.codeText = luckyCode;
            adapter.items = items;
            adapter.activityId = activityId;
            adapter.activityType = activityType;
            // The action button is shown only when the response's hasOwn flag is set.
            adapter.showActionButton = hasOwn;
            adapter.notifyDataSetChanged();
        }
    }
}
