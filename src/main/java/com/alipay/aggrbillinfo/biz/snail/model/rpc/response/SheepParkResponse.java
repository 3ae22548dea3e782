/*
 * Returns the park page as a list of module VOs, which is null unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.SheepParkModularVo;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

public class SheepParkResponse extends BaseRpcResponse {


    /**
     *  公园模块VO列表
     */
    public List<SheepParkModularVo> modularList;

}
