/*
 * Shows a two-column staggered feed of goods, fetched page by page over RPC for the material and
 * favorites ids passed in the fragment arguments. onCreateView builds the list, then either
 * renders the preloaded item list from the arguments or requests page 1, and reaching the bottom
 * requests page pageNo. Both refresh and load-more results reach the adapter through
 * addOrRefreshItems, which posts the change to the RecyclerView's queue. The refresh path and the
 * load-more path share pageNo, listGeneration and loadingMore. Exposure and click events go to
 * SpmTracker, with one id for ad items and another for all other items.
 */
package com.snail.android.lucky.launcher.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.aggrbillinfo.biz.snail.model.request.IndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.android.phone.lottie.LottieAnimationView;
import com.alipay.android.phone.wallet.spmtracker.SpmTracker;
import com.alipay.mobile.antui.basic.AURelativeLayout;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.antui.lottie.LottieCache;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.mas.adapter.api.MPLogger;
import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;
import com.snail.android.lucky.launcher.R;
import com.snail.android.lucky.launcher.api.goods.GoodsAdapter;
import com.snail.android.lucky.launcher.api.goods.GoodsItemDecoration;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsItemListener;
import com.snail.android.lucky.launcher.api.goods.vh.GoodsViewHolder;
import com.snail.android.lucky.launcher.common.utils.LauncherCommonUtil;
import com.snail.android.lucky.launcher.rpc.LauncherRpcServiceBiz;
import com.snail.android.lucky.launcher.ui.widget.MyRecyclerViewFooter;
import com.snail.android.lucky.ui.LSEmptyPageView;
import com.snail.android.lucky.ui.LSLoadingView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class GoodsFeedsFragment extends Fragment {
    /**
     * Bundle keys read in onCreateView; KEY_INIT_ITEM_LIST holds a Serializable List whose
     * IndexItemVo entries are shown before any RPC is made.
     */
    public static final String KEY_INIT_ITEM_LIST = "KEY_INIT_ITEM_LIST";
    public static final String KEY_FAVORITES_ID = "KEY_FAVORITES_ID";
    public static final String KEY_MATERIAL_ID = "KEY_MATERIAL_ID";
    public static final String KEY_PAGE_INDEX  = "KEY_PAGE_INDEX";
    
    private LSLoadingView loadingView;
    private LSEmptyPageView errorView;
    private AURelativeLayout drawBtnMaskLayout;

    private GoodsAdapter goodsAdapter;
    public RecyclerView goodsRecyclerView;
    /**
     * Set as the adapter's footer; shows load-more progress and is finished with 0 after a
     * successful page or 1 after a failed one.
     */
    MyRecyclerViewFooter footer;


    Activity activity;
    
    
    private String materialId;
    private String favoritesId;
    
    private int    pageIndex;
    /**
     * Next page the bottom-of-list load asks for; it is set to 2 once page 1 or the preloaded list
     * is shown, and grows by one per accepted load-more page. Example: after a refresh pageNo is
     * 2, reaching the bottom requests page 2, and on success it becomes 3.
     */
    long pageNo = 1;

    /**
     * Counts successful refreshes, so a load-more result that arrives after the list was replaced
     * is dropped.
     */
    int listGeneration = 0;

    private View rootView;
    
    /**
     * Keeps a second load-more request from starting while one is pending; it is set before the
     * request and cleared as soon as any result arrives, before the new items are posted.
     */
    AtomicBoolean loadingMore = new AtomicBoolean(false);
    static final String logTag = GoodsFeedsFragment.class.getSimpleName();
    

    /**
     * Filled only from the arguments; when it ends up non-empty it replaces the first RPC.
     */
    private List<IndexItemVo> initItemList = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = (Activity) this.getActivity();

        View inflate = inflater.inflate(R.layout.goods_feeds_fragment, container, false);
        rootView = inflate;
        // With an invalid activity the bare layout is returned, and none of the views, the adapter
        // or the listeners below are set up.
        if(!LauncherCommonUtil.activityIsValid(activity)){
            return inflate;
        }

        loadingView = (LSLoadingView) inflate.findViewById(R.id.init_loading_view);
        errorView = (LSEmptyPageView)inflate.findViewById(R.id.init_error_view);


        // Retry from the error page reloads page 1 with the full loading view shown.
        errorView.setMainBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAndRefreshList(true, null);
            }
        });

        goodsRecyclerView = (RecyclerView)inflate.findViewById(R.id.goods_list_view);

        // Two vertical columns. Both overrides catch and log any Throwable from the base layout
        // manager, so a failing scroll reports 0 pixels scrolled instead of propagating.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public void onScrollStateChanged(int state) {
                try {
                    super.onScrollStateChanged(state);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("GoodsFeedsFragment", "onScrollStateChanged", e);
                }
            }

            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int scrolledDy = 0;
                try {
                    scrolledDy = super.scrollVerticallyBy(dy, recycler, state);
                } catch (Throwable e) {
                    LoggerFactory.getTraceLogger().error("GoodsFeedsFragment", "scrollVerticallyBy", e);
                }

                return scrolledDy;
            }
        };
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setTag("goods");
        goodsRecyclerView.setNestedScrollingEnabled(true);

        // Exposure and click build the same params: the two ad item types send clickUrl as
        // ext_info under one tracker id, and every other item sends itemId as item_id under
        // another.
        goodsAdapter = new GoodsAdapter(new GoodsItemListener() {
            @Override
            public void onItemExpose(int itemPosition, IndexItemVo itemVo) {
                if(itemVo != null){
                    Map<String, String> params = new HashMap<>();
                    // 广告类
                    if("AD_GOODS_1".equals(itemVo.itemType) || "AD_GOODS_2".equals(itemVo.itemType)){
                        params.put("ext_info", itemVo.clickUrl);
                        SpmTracker.expose(getActivity(), "a2098.b21082.c58766.d121348", "snailapp", params);
                    }
                    else{
                        params.put("item_id", itemVo.itemId);
                        SpmTracker.expose(getActivity(), "a2098.b21082.c53901.d111394", "snailapp", params);
                    }

                }
            }

            @Override
            public void onItemClick(int itemPosition, IndexItemVo itemVo) {
                if(itemVo != null){
                    Map<String, String> params = new HashMap<>();
                    // 广告类
                    if("AD_GOODS_1".equals(itemVo.itemType) || "AD_GOODS_2".equals(itemVo.itemType)){
                        params.put("ext_info", itemVo.clickUrl);
                        SpmTracker.click(getActivity(), "a2098.b21082.c58766.d121348", "snailapp", params);
                    }
                    else{
                        params.put("item_id", itemVo.itemId);
                        SpmTracker.click(getActivity(), "a2098.b21082.c53901.d111394", "snailapp", params);
                    }
                }
            }
        });

        footer = new MyRecyclerViewFooter(activity);
        goodsAdapter.setFooterView(footer);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsRecyclerView.addItemDecoration(new GoodsItemDecoration());

        Bundle arguments = this.getArguments();
        if(arguments != null){
            this.materialId = arguments.getString(KEY_MATERIAL_ID);
            this.favoritesId = arguments.getString(KEY_FAVORITES_ID);
            this.pageIndex = arguments.getInt(KEY_PAGE_INDEX, 0);

            // Only entries that are IndexItemVo are copied; other entries, a missing value or a
            // non-List value leave initItemList empty, which falls back to the RPC load below.
            Serializable initList = arguments.getSerializable(KEY_INIT_ITEM_LIST);
            if(initList instanceof List){
                initItemList.clear();
                List initList1 = (List) initList;
                for(Object itemObj : initList1){
                    if(itemObj instanceof IndexItemVo){
                        initItemList.add((IndexItemVo) itemObj);
                    }
                }
            }
        }
        
        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false when nothing more lies below, so this fires at
                // the bottom; onScrolled can repeat there, and loadingMore filters the repeats.
                boolean surpassBottom = !goodsRecyclerView.canScrollVertically(1);
                if(surpassBottom){
                    if(!loadingMore.get()){
                        loadingMore.set(true);
                        footer.startLoadMore();
                        // Records which list the request belongs to; a successful refresh in the
                        // meantime changes listGeneration and the page is then dropped.
                        final int requestGeneration = listGeneration;
                        // The page number is read now, but pageNo is advanced only when the result
                        // is applied, so a failed page is requested again on the next bottom
                        // scroll.
                        requestPage(pageNo, new RpcServiceBiz.RpcCallBack() {
                            @Override
                            public void onResult(BaseRpcResponse response) {
                                LoggerFactory.getTraceLogger().debug(logTag, "loadNextPage rep: " + JSON.toJSONString(response));
                                loadingMore.set(false);
                                GoodsListResponse loadMoreRsp = ((GoodsListResponse) response);
                                // A null response, a false success flag, or a null or empty item
                                // list all count as failure: a toast shows the server message or
                                // the default string, and the footer gets state 1.
                                if(response == null || !response.success || loadMoreRsp.itemVoList == null || loadMoreRsp.itemVoList.size() == 0) {
                                    final String errorMsg = response == null || TextUtils.isEmpty(response.errorMsg) ? activity.getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                    footer.finishLoadMore(1);
                                }
                                else{
                                    // On the UI thread, pageNo advances and the new items are
                                    // queued onto the view only if no refresh replaced the list.
                                    final List<IndexItemVo> newItems = loadMoreRsp.itemVoList;
                                    goodsRecyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(requestGeneration == listGeneration){
                                                pageNo++;
                                                addOrRefreshItems(newItems, true);
                                            }
                                        }
                                    });
                                    // The footer is finished right away, while the items reach the
                                    // adapter two posts later: this runnable, then the one in
                                    // addOrRefreshItems.
                                    footer.finishLoadMore(0);
                                }
                                

                            }
                        });
                    }
                }
            }
        });
        
        // With no preloaded items, page 1 comes over RPC behind the loading view. Otherwise the
        // items show at once and the first load-more asks for page 2.
        if(initItemList == null || initItemList.isEmpty()){
            initAndRefreshList(true, null);
        }
        else{
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            pageNo = 2;
            addOrRefreshItems(initItemList, false);
        }

        return inflate;
    }

    /**
     * Reloads page 1 and replaces the whole list. needShowErrorPage picks between the full loading
     * and error views and a toast on failure. With a callback, the UI update waits
     * getRemainedLoadingDuration() ms; for example, 300 keeps the caller's loading state 300 ms
     * longer before results appear.
     */
    public void initAndRefreshList(final boolean needShowErrorPage, final RefreshCallback callback){
        errorView.setVisibility(View.GONE);
        if(needShowErrorPage){
            loadingView.setVisibility(View.VISIBLE);
        }
        
        requestPage(1, new RpcServiceBiz.RpcCallBack() {
                    @Override
                    public void onResult(final BaseRpcResponse response) {
                        LoggerFactory.getTraceLogger().debug(logTag, "initAndRefreshList rep: " + JSON.toJSONString(response));

                        final GoodsListResponse goodsListResponse = ((GoodsListResponse) response);
                        // Zero without a callback, so the result is shown on the next pass of the
                        // view's queue.
                        final long remainedDuration = callback != null ? callback.getRemainedLoadingDuration() : 0;
                        goodsRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingView.setVisibility(View.GONE);
                                boolean hasData = true;
                                // On failure the items already in the adapter stay as they are,
                                // and pageNo and listGeneration are left unchanged.
                                if(response == null || !response.success || goodsListResponse.itemVoList == null || goodsListResponse.itemVoList.size() == 0) {
                                    final String errorMsg = response == null || TextUtils.isEmpty(response.errorMsg) ? getString(R.string.default_rpc_error_msg) : response.errorMsg;
                                    if(needShowErrorPage){
                                        errorView.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        AUToast.makeToast(activity, com.alipay.mobile.antui.R.drawable.toast_warn, errorMsg, Toast.LENGTH_SHORT).show();
                                    }

                                    hasData = false;
                                }
                                else{
                                    // The generation is bumped before the list is replaced, so a
                                    // load-more still pending is dropped; pageNo returns to 2
                                    // because page 1 is what is now shown.
                                    listGeneration++;
                                    pageNo = 2;
                                    addOrRefreshItems(goodsListResponse.itemVoList, false);
                                }

                                if(callback != null){
                                    callback.onRefreshed(hasData);
                                }
                            }
                        }, remainedDuration);
                    }
                });
    }

    /**
     * Both paths hide the loading view; isAddMore appends to the adapter, otherwise the adapter's
     * items are replaced. Posting moves the adapter change out of the current call, such as an
     * onScrolled or RPC callback.
     */
    private void addOrRefreshItems(final List<IndexItemVo> items, final boolean isAddMore){
        goodsRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                if(isAddMore){
                    goodsAdapter.addItems(items);
                }
                else{
                    goodsAdapter.refreshWithItems(items);
                }
            }
        });
    }


    
    /**
     * Shows a tap-to-dismiss mask with a looping Lottie animation placed over the action button of
     * the item at adapter position 0. Nothing appears unless that position has a bound
     * GoodsViewHolder, for example when the list is empty or scrolled away. It uses rootView and
     * goodsRecyclerView, so onCreateView must have fully run.
     */
    public void showDrawBtnGuide() {
        drawBtnMaskLayout = (AURelativeLayout)rootView.findViewById(R.id.draw_btn_anim_mask);

        // 点击将该蒙层隐藏
        drawBtnMaskLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                drawBtnMaskLayout.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed by this listener after hiding the
                // mask.
                return false;
            }
        });


        LottieAnimationView animationView = (LottieAnimationView)rootView.findViewById(R.id.draw_btn_anim_view);
        RecyclerView.ViewHolder holderAtPos0 = goodsRecyclerView.findViewHolderForAdapterPosition(0);

        if(holderAtPos0 instanceof GoodsViewHolder){
            drawBtnMaskLayout.setVisibility(View.VISIBLE);
            int[] location=new int[2];
            // The mask's screen position, used below to turn the button's screen y into a y
            // relative to the mask.
            drawBtnMaskLayout.getLocationOnScreen(location);

            //获取组件位置
            int[] pos2 = new int[2];
            ((GoodsViewHolder) holderAtPos0).actionBtn.getLocationOnScreen(pos2);
            int actionBtnW = ((GoodsViewHolder) holderAtPos0).actionBtn.getMeasuredWidth();

            MPLogger.info(logTag, "x: " + pos2[0] + ", y: " + pos2[1] + actionBtnW + ", maskY: " + location[1]);
            //将动画定位到按钮处（纵向相对蒙层）
            animationView.setX(pos2[0] + 1f * actionBtnW / 4);
            animationView.setY(pos2[1] - location[1]);

            //设置动画资源文件路径
            animationView.setImageAssetsFolder("lottie/images");

            // If the JSON comes back empty, nothing plays. A parse or playback exception is logged
            // as a warning, and the mask stays visible.
            String novice_guide_press_json = LottieCache.getFileJson(getContext(), "lottie/home_novice_guide_press.json");
            if (!TextUtils.isEmpty(novice_guide_press_json)) {
                try {
                    //设置数据源
                    JSONObject obj = new JSONObject(novice_guide_press_json);
                    animationView.setAnimation(obj);
                    //设置循环播放
                    animationView.loop(true);
                    //开始播放
                    animationView.playAnimation();
                } catch (Exception e) {
                    LoggerFactory.getTraceLogger().warn(logTag, e);
                }
            }
        }
    }

    /**
     * Every request asks for 20 items for the current materialId and favoritesId; the result is
     * delivered only through callBack.
     */
    private void requestPage(long pageNo, RpcServiceBiz.RpcCallBack callBack){
        LoggerFactory.getTraceLogger().info(logTag, "requestData pageNo: " + pageNo + ", materialId: " + materialId + ", favoritesId: " + favoritesId);

        IndexRequest request = new IndexRequest();
        request.pageNo = pageNo;
        request.pageSize = 20;
        request.materialId = this.materialId;
        request.favoritesId = this.favoritesId;
        new LauncherRpcServiceBiz().doIndexRequest(request, callBack);
    }


    public RecyclerView getRecyclerView(){
        return goodsRecyclerView;
    }

    /**
     * Ignored for an empty id, or before onCreateView has created the adapter.
     */
    public void notifyItemParticipated(String itemId){
        if(!TextUtils.isEmpty(itemId) && goodsAdapter != null){
            goodsAdapter.notifyItemParticipated(itemId);
        }
    }
        

    /**
     * Supplied by callers of initAndRefreshList. getRemainedLoadingDuration is read once when the
     * response arrives and used as the post delay in ms. onRefreshed runs after the list update,
     * with false on any failure.
     */
    public interface RefreshCallback{
        void onRefreshed(boolean hasData);
        long getRemainedLoadingDuration();
    }

}
