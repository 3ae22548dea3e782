/*
 * One group member's entry with code, user and label data, holding a create Date and a separate
 * time text that nothing here keeps in step.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;
import java.util.List;

public class LotteryGroupUserRecordVo  {

	public String avatar;
	public String nickName;
	public String lotteryCode;
	public String userId;
	public Date gmt_create;

	public String partTimeStr;
	public UserShowInfoVo userShowInfoVo;
	public String genderLabel;
	public List<String> otherLabel;
}
