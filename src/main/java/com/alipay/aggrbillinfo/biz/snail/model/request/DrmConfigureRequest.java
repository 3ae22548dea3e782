package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.OperatePushConfVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 修改drm配置的参数
 */
public class DrmConfigureRequest extends BaseRequest {

    /**
     * drm 设置的key
     */
    public String drmKey;

    /**
     * 推送配置
     */
    public OperatePushConfVo pushInfo;

}
