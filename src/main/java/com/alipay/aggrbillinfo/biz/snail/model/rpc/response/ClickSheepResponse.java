/*
 * Gift-box response adding a dropWool count that stays 0 unless set.
 */
package com.alipay.aggrbillinfo.biz.snail.model.rpc.response;

import com.alipay.aggrbillinfo.common.model.BaseGiftBoxResponse;

public class ClickSheepResponse extends BaseGiftBoxResponse {
    public int dropWool = 0;
}
