/*
 * Reports a favorite's id and whether it was newly added; newAdd starts as false rather than null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class SnailCollectResponse extends BaseRpcResponse {
    /**
     * 是否新增
     */
    public Boolean newAdd = false;
    /**
     * 收藏id
     */
    public String favoriteId;
}
