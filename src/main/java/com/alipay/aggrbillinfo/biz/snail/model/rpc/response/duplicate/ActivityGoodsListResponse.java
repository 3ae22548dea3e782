package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.duplicate;

import com.alipay.aggrbillinfo.biz.snail.model.vo.IndexItemVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @描述: ActivityGoodsList response
 */
public class ActivityGoodsListResponse extends BaseRpcResponse {
    /**
     * List of goods
     */
    public List<IndexItemVo> indexItemVoList;
}
