/*
 * Holds one member of a lottery group. It links the member to a user, group, activity, item and
 * lottery record, and carries the lottery code, the group, creation and change times, a status and
 * the item price. It also holds an open map of extra key and value strings.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.vice.activity;

import com.alipay.aggrbillinfo.biz.snail.model.vo.ItemVo;
import com.alipay.aggrbillinfo.biz.snail.model.vo.UserShowInfoVo;
import com.alipay.aggrbillinfo.common.model.ToString;

import java.util.Date;
import java.util.Map;

/**
 * Inherits its string form from the shared ToString base class.
 */
public class LotteryViceActivityGroupMemberVo extends ToString {

   public String memberId;

   public UserShowInfoVo userShowInfoVo;

   public String userId;

   public String groupId;

   public String activityId;

   public String lotteryCode;

   public Date gmtGroup;

   public Date gmtCreate;

   public Date gmtModified;

   public String itemId;

   public String partTimeStr;

   public String status;

   /**
    * 是否是团长组队,用来前端显示
    * 组队模式(1 团长组队 0加入组队)
    */
   public String type;

   public String lotteryRecordId;

   public ItemVo itemVo;

   /**
    * The item price is an Integer object, so it is null until it is set.
    */
   public Integer itemPrice;

   public Map<String,String> extInfo;
}
