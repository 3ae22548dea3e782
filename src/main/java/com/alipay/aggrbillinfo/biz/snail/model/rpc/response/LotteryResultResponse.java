/*
 * Reports the outcome of a lottery entry: the code and record id, a status string, the item type,
 * and the group text and per-group details.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SpecificGroupVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class LotteryResultResponse extends BaseRpcResponse {

    public String             lotteryCode;

    public String             lotteryRecordId;

    /**
     * Starts as "GOING_LOTTERY", so a response whose producer never sets a status reports that
     * value rather than null.
     */
    public String             lotteryStatus    = "GOING_LOTTERY";

    /**
     * ALL, ITEM, OFFICIAL
     */
    public String             itemType;

    /**
     * 拼团的文案提示
     */
    public String             groupPersonNumText ;

    /**
     * 每一个拼团的拼团链接和已拼团人数
     */
    public List<SpecificGroupVo>  specificGroupVoList;
}
