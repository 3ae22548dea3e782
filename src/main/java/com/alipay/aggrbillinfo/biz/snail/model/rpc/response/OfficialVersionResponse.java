/*
 * Returns a list of version strings. The list stays null unless the producer sets it.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class OfficialVersionResponse extends BaseRpcResponse {

    /**
     * 0 ，无需处理，有值之后需要灰度切换
     */
    public List<String> showVersionList;
}
