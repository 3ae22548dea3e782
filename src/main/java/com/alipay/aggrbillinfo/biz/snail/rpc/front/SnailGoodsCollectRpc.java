package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.SnailGoodsCollectRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MyCollectResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SnailCollectResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 商品收藏
 * **/
public interface SnailGoodsCollectRpc {


    /**
     * 新增收藏
     * **/
    @OperationType("alipay.mobile.aggrbillinfo.goods.collect")
    @SignCheck
    public SnailCollectResponse createCollectRelation(SnailGoodsCollectRequest request);


    /**
     * 取消收藏
     * ***/
    @OperationType("alipay.mobile.aggrbillinfo.goods.cancelcollect")
    @SignCheck
    public SnailCollectResponse cancelCollectRelation(SnailGoodsCollectRequest request);


    /**
     * 查询收藏信息
     * ***/
    @OperationType("alipay.mobile.aggrbillinfo.goods.querycollect")
    @SignCheck
    public MyCollectResponse queryCollectInfoRelation(SnailGoodsCollectRequest request);

}
