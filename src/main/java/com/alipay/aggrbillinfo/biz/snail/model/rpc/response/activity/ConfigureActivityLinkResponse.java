package com.alipay.aggrbillinfo.biz.snail.model.rpc.response.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.activity.ConfigureActivityLinkVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * @description: ConfigureActivityLinkResponse
 */
public class ConfigureActivityLinkResponse extends BaseRpcResponse {
    /**
     * 链接信息
     */
    public List<ConfigureActivityLinkVo> activityLinks;

}
