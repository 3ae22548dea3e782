package com.alipay.aggrbillinfo.biz.snail.model.request;

/**
 * @Description: 官方主页请求对象
 */
public class OfficialHomepageRequest extends BasePageRequest {
}
