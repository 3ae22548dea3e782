package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.quota.AdHereLuckRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.quota.QuotaListRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.quota.UserGoldRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.AdhereResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.QuotaListResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserAssetInfoResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.UserGoldInfoResponse;
import com.alipay.aggrbillinfo.common.model.BaseRequest;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * @ClassName QuotaRpc
 * @Description 用户行使金
 */
public interface QuotaRpc {
    /**
     * 用户行使金信息
     */
    @OperationType("alipay.mobile.aggrbillinfo.quota.userinfo")
    @SignCheck
    UserAssetInfoResponse userInfo(BaseRequest request);

    /**
     * 用户行使金列表
     */
    @OperationType("alipay.mobile.aggrbillinfo.quota.list")
    @SignCheck
    QuotaListResponse list(QuotaListRequest request);

    /**
     * 用户活动领取
     */
    @OperationType("alipay.mobile.aggrbillinfo.quota.adhere")
    @SignCheck
    AdhereResponse adhere(AdHereLuckRequest request);

    /**
     * 新用户领取金币
     */
    @OperationType("alipay.mobile.aggrbillinfo.quota.newUserReceiveGold")
    @SignCheck
    UserGoldInfoResponse newUserReceiveGold(UserGoldRequest request);
}
