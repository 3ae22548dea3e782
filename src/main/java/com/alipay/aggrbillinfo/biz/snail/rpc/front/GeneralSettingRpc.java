package com.alipay.aggrbillinfo.biz.snail.rpc.front;

import com.alipay.aggrbillinfo.biz.snail.model.request.GeneralSettingIndexRequest;
import com.alipay.aggrbillinfo.biz.snail.model.request.GeneralSettingSwitchRequest;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GeneralSettingIndexResponse;
import com.alipay.aggrbillinfo.biz.snail.model.rpc.response.GeneralSettingSwitchResponse;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

/**
 * 通用开关配置
 */
public interface GeneralSettingRpc {

    /**
     * 用户开关是否打开
     */
    @OperationType("alipay.mobile.aggrbillinfo.general.setting.switches")
    @SignCheck
    GeneralSettingSwitchResponse configSwitch(GeneralSettingSwitchRequest request);

    /**
     * 获取开关配置
     */
    @OperationType("alipay.mobile.aggrbillinfo.general.setting.index")
    @SignCheck
    GeneralSettingIndexResponse index(GeneralSettingIndexRequest request);
}
