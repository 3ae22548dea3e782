/*
 * Flat record for one group lottery entry, joining item display fields, group and code ids, status
 * and prize data, and the member's user and label data.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;
import java.util.List;

public class LotteryGroupRecordVo  {

    public String title;
    public String itemId;
    public String whiteImgUrl;
    public String pictUrl;
    public String salePrice;

    public String groupRecordId;
    public String groupId;
    public String lotteryCode;
    public String lotteryRecordId;

    public String status;
    public String activityId;
    public String prizeType;
    public String itemClickUrl;
    public Date   gmtCreate;
    public String level;
    /**
     * Boxed, so null means no quota answer was set, distinct from false.
     */
    public Boolean enoughQuota;

    public String avatar;
    public String nickName;
    public String userId;

    //用户展示信息
    public UserShowInfoVo userShowInfoVo;
    public String genderLabel;
    public List<String> otherLabel;
}
