/*
 * RPC response telling the client whether to prompt an upgrade, with the latest version, download
 * URL, notes, JSON extra info and an md5.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseRpcResponse;

public class ClientUpgradeResponse extends BaseRpcResponse {
    /**
     * 0：不需要提醒用户升级,1：需要提醒用户升级
     */
    public int status = 0;
    /**
     * 最新版本
     */
    public String latestVersion;

    /**
     * 最新包下载地址
     */
    public String url;

    /**
     * 更新内容
     */
    public String memo;

    /**
     * 消息内容 JSON串
     */
    public String extInfo;

    /**
     * md5
     */
    public String md5;
}
