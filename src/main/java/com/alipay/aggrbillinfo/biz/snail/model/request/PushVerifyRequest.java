package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.OperatePushConfVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * @Description: 运营帖子推送验证请求对象
 */
public class PushVerifyRequest extends BaseRequest {

    /**
     * 推送相关信息
     */
    public  OperatePushConfVo pushInfo;

    /**
     * 需要验证的用户ID
     */
    public  String            verifyUser;
}
