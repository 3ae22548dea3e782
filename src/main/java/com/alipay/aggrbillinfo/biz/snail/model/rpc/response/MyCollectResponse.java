/*
 * Lists collected goods together with an activity id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.GoodsCollectVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.ArrayList;
import java.util.List;

public class MyCollectResponse extends BaseRpcResponse {

    /**
     * Starts as an empty ArrayList, so readers can iterate it without a null check unless it is
     * reassigned to null.
     */
    public List<GoodsCollectVo> goodsCollectVoList = new ArrayList<GoodsCollectVo>();

    public String               activityId;
}
