/*
 * Response holding province names as a plain list of strings, null until set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class ProvinceListResponse extends BaseRpcResponse {
    public List<String> provinceList;
}
