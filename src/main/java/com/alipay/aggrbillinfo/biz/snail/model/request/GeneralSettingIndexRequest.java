package com.alipay.aggrbillinfo.biz.snail.model.request;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

/**
 * 通用设置首页请求
 */
public class GeneralSettingIndexRequest extends BaseRequest{

}
