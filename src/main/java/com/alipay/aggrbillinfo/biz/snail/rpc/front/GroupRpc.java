package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.GroupIdListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GroupListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.YaoYiYaoRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.LotteryGroupUserRecordResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.YaoYiYaoGroupResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.YaoYiYaoResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 抽奖器
 */
public interface GroupRpc {

    /**
     * 摇一摇抽奖
     */
    @OperationType("alipay.mobile.aggrbillinfo.group.yaoyiyao")
    @SignCheck
    YaoYiYaoResponse yaoyiyao(YaoYiYaoRequest request);

    /**
     * 获取当前抽奖器的抽奖记录
     */
    @OperationType("alipay.mobile.aggrbillinfo.group.recordlist")
    @SignCheck
    YaoYiYaoResponse groupRecordList(GroupListRequest request);

    /**
     * 获取所有抽奖器的抽奖记录列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.group.record.userinfolist")
    @SignCheck
    LotteryGroupUserRecordResponse allGroupRecordList(GroupListRequest request);

    /**
     * 获取抽奖器的揭晓记录
     */
    @OperationType("alipay.mobile.aggrbillinfo.lottery.open.group.records")
    @SignCheck
    YaoYiYaoGroupResponse lotteryOpenGroupRecordList(GroupIdListRequest request);
}
