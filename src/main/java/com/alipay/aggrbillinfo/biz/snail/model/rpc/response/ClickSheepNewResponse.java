/*
 * RPC response to clicking the sheep: a list of raiders entries and one sheep talk object.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.RaidersVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.SheepTalkVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class ClickSheepNewResponse extends BaseRpcResponse {
    public List<RaidersVo> raidersVoList;

    /**
     * Null when no talk object is set.
     */
    public SheepTalkVo sheepTalkVo;
}
