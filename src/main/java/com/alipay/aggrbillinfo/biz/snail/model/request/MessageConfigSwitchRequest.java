package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.biz.snail.model.vo.MessageConfigSwitchVo;
import com.alipay.aggrbillinfo.common.model.BaseRequest;

import java.util.List;

/**
 * @Description: 消息设置开关修改
 */
public class MessageConfigSwitchRequest extends BaseRequest {
    /**
     * 消息开关
     */
    public  List<MessageConfigSwitchVo> msgSwitches;
}
