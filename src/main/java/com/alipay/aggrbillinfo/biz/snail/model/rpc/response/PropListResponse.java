package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.PropVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * Description: 道具列表
 */
public class PropListResponse extends BaseRpcResponse {

    /**
     * 道具列表
     */
    public List<PropVo>       propVoList;
}
