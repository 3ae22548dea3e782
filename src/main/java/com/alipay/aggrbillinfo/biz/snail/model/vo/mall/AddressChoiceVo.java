/*
 * Holds the region a user picks for an address, with each of area, city and province stored as
 * both a name and an id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

public class AddressChoiceVo {

    public String area;
    public String areaId;
    public String city;
    public String cityId;
    public String province;
    public String provinceId;
}
