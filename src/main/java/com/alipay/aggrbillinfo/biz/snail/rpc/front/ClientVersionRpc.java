/*
 * Declares the client RPC operations: a version-upgrade check, a data upload, and reading and
 * writing a config. Each method is bound to an operation name under
 * "alipay.mobile.aggrbillinfo.client." by @OperationType and marked @SignCheck.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.MicroConfRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.PutConfRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.ClientUpgradeResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.MicroConfResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.aggrbillinfo.common.model.DataUploadRequest;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 客户端版本
 */
public interface ClientVersionRpc {

    /**
     * 客户端版本升级
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.client.version.upgrade")
    @SignCheck
    ClientUpgradeResponse clientVersionUpgrade(BaseRequest baseRequest);

    /**
     * Takes a DataUploadRequest from the common model package and returns only the base response,
     * so the caller learns only whether the upload worked.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.client.data.upload")
    @SignCheck
    BaseRpcResponse dataUpload(DataUploadRequest request);

    /**
     * Reads a config described by a MicroConfRequest; putConf writes one and returns the same
     * response type.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.client.data.getconf")
    @SignCheck
    MicroConfResponse getConf(MicroConfRequest request);

    /**
     * Writes a config from a PutConfRequest and answers with a MicroConfResponse, the same type
     * that getConf returns.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.client.data.putconf")
    @SignCheck
    MicroConfResponse putConf(PutConfRequest request);
}
