/*
 * RPC response for a lottery group's member records: activity and team names, the member records
 * and their count.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.LotteryGroupUserRecordVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * activityName and groupName start with fixed default strings, so a response that never sets them
 * still carries those texts.
 */
public class LotteryGroupUserRecordResponse extends BaseRpcResponse {


    /***
     * 活动名称
     */
    public String activityName = "百人团-20210313期";

    /**
     * 队伍名称
     */
    public String groupName = "100001队";

    /**
     * 组队成员
     */
    public List<LotteryGroupUserRecordVo> groupRecords;

    /**
     * 组队成员数量
     */
    public Long groupRecordCount;

}
