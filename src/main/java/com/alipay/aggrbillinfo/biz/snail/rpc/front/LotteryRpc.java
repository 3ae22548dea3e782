/*
 * Declares the lottery endpoints a mobile client calls through the gateway. Each method takes one
 * request object and returns one response object. Its @OperationType string is the operation name
 * the client uses, so that string, not the Java method name, is what callers depend on. Every
 * method also carries @SignCheck. No fields, state or required call order appear here; the
 * implementing class decides how draws, records, fragment claims, group or single purchases and
 * unclaimed prizes are handled. Several operations share types: lotteryStatus and lotteryInfo both
 * take LotteryInfoRequest and return LotteryInfoResponse, and differ only in their operation
 * names.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.IndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryActivityInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryActivityRecordRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryInfoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryLuckyRecordsRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOpenDetailRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOpenRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalPaymentRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryOptionalRandomRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryRecordGroupByActivityRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryUserFodderRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryUserRecordRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryActivityInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryActivityRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryAwardResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryLuckyRecordsResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenDetailResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOpenRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryOptionalRandomResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryRecordGroupByActivityResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryResultResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryUserRecordResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * lotteryRecordGroupByPeriod is exposed as
 * "alipay.mobile.aggrbillinfo.lottery.record.groupByActivity", so renaming the Java method leaves
 * the client-facing name unchanged, while editing the string does change it. lotteryActivityRecord
 * and lotteryCanGroupRecord both return LotteryActivityRecordResponse. The second takes
 * LotteryActivityInfoRequest, the same request type activityInfo takes, so a change to either type
 * reaches more than one operation. lotteryFodderReceive and lotteryOptionalPay return only
 * BaseRpcResponse, so callers get nothing beyond what that base type carries. index returns
 * GoodsListResponse, the only response type here not named after the lottery.
 */
public interface LotteryRpc {


    /**
     * 首页
     *
     * @return GoodsListResponse
     * @Param RPC Requset
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.index")
    @SignCheck
    GoodsListResponse index(IndexRequest indexRequest);


    /**
     * 开始抽奖
     *
     * @return LotteryResultResponse
     * @Param LotteryRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.lottery")
    @SignCheck
    LotteryResultResponse lottery(LotteryRequest lotteryRequest);

    /**
     * 可开期状态查询
     *
     * @return LotteryInfoResponse
     * @Param LotteryInfoRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.status")
    @SignCheck
    LotteryInfoResponse lotteryStatus(LotteryInfoRequest lotteryInfoRequest);

    /**
     * 开期信息查询
     *
     * @return LotteryInfoResponse
     * @Param LotteryInfoRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.info")
    @SignCheck
    LotteryInfoResponse lotteryInfo(LotteryInfoRequest lotteryInfoRequest);

    /**
     * 开出记录列表
     *
     * @param lotteryOpenRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.open.record")
    @SignCheck
    LotteryOpenRecordResponse lotteryOpenRecord(LotteryOpenRequest lotteryOpenRequest);


    /**
     * 开出记录详情
     *
     * @param lotteryOpenDetailRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.record.open.detail")
    @SignCheck
    LotteryOpenDetailResponse lotteryOpenDetail(LotteryOpenDetailRequest lotteryOpenDetailRequest);


    /**
     * 未开期列表
     *
     * @param activityRecordRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.record.activity")
    @SignCheck
    LotteryActivityRecordResponse lotteryActivityRecord(LotteryActivityRecordRequest activityRecordRequest);


    /**
     * 可拼购列表
     *
     * @param activityInfoRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.record.canGroup")
    @SignCheck
    LotteryActivityRecordResponse lotteryCanGroupRecord(LotteryActivityInfoRequest activityInfoRequest);


    /**
     * 领取中奖碎片
     *
     * @param lotteryUserFodderRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.record.fodder.receive")
    @SignCheck
    BaseRpcResponse lotteryFodderReceive(LotteryUserFodderRequest lotteryUserFodderRequest);


    /**
     * 我的开出记录
     *
     * @param lotteryLuckyRecordsRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.record.lotteryLuckyRecords")
    @SignCheck
    LotteryLuckyRecordsResponse lotteryLuckyRecords(LotteryLuckyRecordsRequest lotteryLuckyRecordsRequest);


    /**
     * 碎片活动信息
     *
     * @param activityInfoRequest
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.activity.info")
    @SignCheck
    LotteryActivityInfoResponse activityInfo(LotteryActivityInfoRequest activityInfoRequest);

    /**
     * 按活动分组的记录
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.record.groupByActivity")
    @SignCheck
    LotteryRecordGroupByActivityResponse lotteryRecordGroupByPeriod(LotteryRecordGroupByActivityRequest lotteryRecordGroupByActivityRequest);

    /**
     * 碎片活动中奖列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.user.records")
    @SignCheck
    LotteryUserRecordResponse lotteryUserRecords(LotteryUserRecordRequest lotteryUserRecordRequest);

    /**
     * 拼购/单买
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.optional.payment")
    @SignCheck
    BaseRpcResponse lotteryOptionalPay(LotteryOptionalPaymentRequest lotteryOptionalPaymentRequest);


    /**
     * 随机选择
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.optional.random")
    @SignCheck
    LotteryOptionalRandomResponse lotteryOptionalRandom(LotteryOptionalRandomRequest lotteryOptionalRandomRequest);


    /**
     * 未领取奖品列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.award")
    @SignCheck
    LotteryAwardResponse award(LotteryAwardRequest lotteryAwardRequest);


}
