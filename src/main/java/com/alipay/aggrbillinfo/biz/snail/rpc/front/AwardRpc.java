/*
 * Declares the award RPC operations. Each method is bound by @OperationType to a name under the
 * prefix "alipay.mobile.aggrbillinfo.lottery.award.", is marked @SignCheck, and takes a single
 * request object. The lookups return their own response types, while the update methods and
 * confirmAward return the bare BaseRpcResponse. Four methods share LotteryAwardRequest:
 * confirmAward, operationDetail, searchAuditAndLogistics and searchConsignee.
 */
package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.AwardOperatorRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.LotteryAwardRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateAuditRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateConsigneeRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateLogisticsRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.UpdateUserRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.AwardAuditRpcResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.AwardConsigneeRpcResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.AwardOperationResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.AwardUserRpcResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.OperationDetailRpcResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 奖品信息
 */
public interface AwardRpc {

    /**
     * 确认收货
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.confirmAward")
    @SignCheck
    BaseRpcResponse confirmAward(LotteryAwardRequest request);

    /**
     * Takes the same LotteryAwardRequest as confirmAward and returns the operation detail in an
     * OperationDetailRpcResponse.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.operationDetail")
    @SignCheck
    OperationDetailRpcResponse operationDetail(LotteryAwardRequest request);

    /**
     * Returns the audit state and the logistics for one award in a single AwardAuditRpcResponse.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.searchAuditAndLogistics")
    @SignCheck
    AwardAuditRpcResponse searchAuditAndLogistics(LotteryAwardRequest request);

    /**
     * Reads the consignee for an award; updateConsignee is the matching write.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.searchConsignee")
    @SignCheck
    AwardConsigneeRpcResponse searchConsignee(LotteryAwardRequest request);

    /**
     * The only lookup here that takes an AwardOperatorRequest instead of LotteryAwardRequest.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.searchOperation")
    @SignCheck
    AwardOperationResponse searchOperation(AwardOperatorRequest request);

    /**
     * Takes only the common BaseRequest, so the user to look up comes from its base fields alone;
     * updateUserInfo is the matching write.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.searchUserInfo")
    @SignCheck
    AwardUserRpcResponse searchUserInfo(BaseRequest request);

    /**
     * Writes the audit state and returns only the base response, so the caller gets no updated
     * data back.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.updateAudit")
    @SignCheck
    BaseRpcResponse updateAudit(UpdateAuditRequest request);

    /**
     * Writes the consignee details from an UpdateConsigneeRequest and returns only the base
     * response.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.updateConsignee")
    @SignCheck
    BaseRpcResponse updateConsignee(UpdateConsigneeRequest request);

    /**
     * Writes the logistics data; searchAuditAndLogistics reads it back.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.updateLogistics")
    @SignCheck
    BaseRpcResponse updateLogistics(UpdateLogisticsRequest request);

    /**
     * Writes the user info from an UpdateUserRequest and returns only the base response.
     */
    @OperationType(value = "alipay.mobile.aggrbillinfo.lottery.award.updateUserInfo")
    @SignCheck
    BaseRpcResponse updateUserInfo(UpdateUserRequest request);

}
