/*
 * Declares the signed RPC operations for a specific activity type: awards, product lottery and its
 * status, product details and lists, tab lists, a shake-to-draw and the lottery reveal records.
 * Each method is bound by @OperationType to an "alipay.mobile.aggrbillinfo.duplicate" string and
 * marked @SignCheck. lottery and lotteryStatus both take GoodLotteryRequest, and goodsList and tab
 * both take ActivityGoodsListRequest, so a field added to either request type reaches both
 * operations. The shake operation is named "duplicate.group.yaoyiyao", which differs from
 * GroupRpc's "group.yaoyiyao", so the two are separate operations.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.DuplicateOpenRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.DuplicateYaoYiYaoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.ActivityGoodsListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.DuplicateActivityAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.GoodLotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.duplicate.GoodsInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DuplicateYaoYiYaoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryResultResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.ActivityGoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.ActivityTabResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.AwardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.GoodsInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate.LotteryStatusResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 指定活动类型RPC
 */
public interface DuplicateActivityRpc {

    /**
     * Award operation, and the only method here without a doc comment. It takes its own
     * DuplicateActivityAwardRequest rather than one of the request types shared with other
     * operations. It returns an AwardResponse, while the lottery operations return
     * lottery-specific responses.
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.award")
    @SignCheck
    AwardResponse award(DuplicateActivityAwardRequest request);

    /**
     * 抽奖
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.lottery")
    @SignCheck
    LotteryResultResponse lottery(GoodLotteryRequest request);

    /**
     * 商品信息
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.goodsinfo")
    @SignCheck
    GoodsInfoResponse goodsInfo(GoodsInfoRequest request);

    /**
     * 商品列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.goodslist")
    @SignCheck
    ActivityGoodsListResponse goodsList(ActivityGoodsListRequest request);

    /**
     * tab列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.tab")
    @SignCheck
    ActivityTabResponse tab(ActivityGoodsListRequest request);

    /**
     * 摇一摇
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.group.yaoyiyao")
    @SignCheck
    DuplicateYaoYiYaoResponse yaoyiyao(DuplicateYaoYiYaoRequest request);

    /**
     * 抽奖状态
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.lottery.status")
    @SignCheck
    LotteryStatusResponse lotteryStatus(GoodLotteryRequest request);

    /**
     * 抽奖揭晓记录
     */
    @OperationType("alipay.mobile.aggrbillinfo.duplicate.open.record")
    @SignCheck
    LotteryOpenRecordResponse duplicateOpenRecord(DuplicateOpenRequest request);
}
