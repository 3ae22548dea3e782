package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.biz.snail.model.vo.QueryWord;
import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

import java.util.List;

/**
 * 搜索词列表响应体
 *
 **/
public class SearchWordsResponse extends BaseRpcResponse {

    /**
     * 历史查询词列表
     */
    public List<QueryWord> words;

    /**
     * 推荐词列表
     */
    public List<String> recommendWords;

    /**
     * 热搜词
     */
    public String hotText;

    /**
     * 热搜词图标地址
     */
    public String hotIcon;

}
