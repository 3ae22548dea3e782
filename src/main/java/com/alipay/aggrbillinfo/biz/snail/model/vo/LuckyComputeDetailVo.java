/*
 * One step of a lucky code computation; done, order and compute time are boxed and may be null.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo;

import java.util.Date;

public class LuckyComputeDetailVo  {

    public Boolean done;
    public String city;
    public String idxCode;
    public String idx;
    public String originIdx;
    public Integer order;
    public Date gmtCompute;
}
