/*
 * Prize delivery details with a remark and two separate image lists, of ids and of URLs; nothing
 * here keeps them aligned.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.List;

public class ConsigneeVo  {

    public String consigneeName;
    public String consigneePhone;
    public String consigneeArea;
    public String consigneeAddress;
    public String lotteryRemark;
    public List<String> awardImageIdList;
    public List<String> awardImageUrlList;
}
