package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.ItemSearchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchGoodsListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.SearchWordsResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName SearchRpc
 */
public interface SearchRpc {
    /**
     * 搜索商品列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.search.itemSearch")
    @SignCheck
    SearchGoodsListResponse itemSearch(ItemSearchRequest request);

    /**
     * 热门搜索词
     */
    @OperationType("alipay.mobile.aggrbillinfo.search.words")
    @SignCheck
    SearchWordsResponse hotWords(BaseRequest request);
}
