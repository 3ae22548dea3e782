/*
 * Reuses every field and default of SheepBaseInfoResponse unchanged, adding nothing.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

public class SheepCollectResponse extends SheepBaseInfoResponse {
}
