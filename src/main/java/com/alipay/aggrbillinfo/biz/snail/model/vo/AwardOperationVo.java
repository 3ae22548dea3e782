/*
 * Flat record joining a lottery win with its audit, logistics, consignee and user fields, so one
 * object can carry the whole award case; fields are public and nothing here checks them.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Map;

public class AwardOperationVo {

	public String lotteryRecordId;

	public String activityId;

	public String activityName;

	public String activityLuckyCode;

	public String itemId;

	public String title;

	public String itemClickUrl;

	public String salePrice;

	public String lotteryStatus;

	public String logisticsStatus;

	public String auditStatus;

	public String auditRemark;

	public String refuseReason;

	public String lotteryRemark;

	/**
	 * Map from a key to a picture URL; it starts null, so readers must check it before iterating.
	 */
	public Map<String, String> lotteryPicUrls;

	public String logisticsCompany;

	public String logisticsNumber;

	public String consigneeName;

	public String consigneePhone;

	public String consigneeArea;

	public String consigneeAddress;

	public String userNickName;

	public String userId;

	public String userPhoneNumber;

	public String lotteryCode;

}
