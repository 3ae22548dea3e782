package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.DrmClientRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.DrmConfigureItemsRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.DrmConfigureRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.DrmConfigureVerifyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PushVerifyRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmClientResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmConfigureItemsResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmConfigureReleaseResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmConfigureResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.DrmConfigureVerifyResponse;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * DRM配置接口
 */
public interface ConfigRpc {

    /**
     * 白名单校验接口
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.drm.configure.white.verify")
    @SignCheck
    DrmConfigureVerifyResponse drmConfigureVerify(DrmConfigureVerifyRequest request);

    /**
     * 配置发布接口
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.drm.configure.release")
    @SignCheck
    DrmConfigureReleaseResponse drmConfigureRelease(DrmConfigureRequest request);

    /**
     * 配置项信息接口
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.drm.configure.items")
    @SignCheck
    DrmConfigureItemsResponse drmConfigureItemsInfo(DrmConfigureItemsRequest request);

    /**
     * 配置推送校验
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.backstage.push.verify")
    @SignCheck
    BaseRpcResponse pushVerify(PushVerifyRequest request);

    /**
     * 配置信息接口
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.drm.configure.info")
    @SignCheck
    DrmConfigureResponse drmConfigInfo(DrmConfigureRequest request);

    /**
     * 查询客户端开关
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.drm.client.info")
    @SignCheck
    DrmClientResponse queryClientSwitch(DrmClientRequest request);
}
