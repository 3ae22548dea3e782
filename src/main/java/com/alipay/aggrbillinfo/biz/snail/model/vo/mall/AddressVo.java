/*
 * Holds one shipping address: the recipient's name and phone number, the street address, and each
 * region level as both a name and an id.
 */
package com.alipay.aggrbillinfo.biz.snail.model.vo.mall;

public class AddressVo {

    public String address;
    public String addressId;
    public String area;
    public String areaId;
    public String city;
    public String cityId;
    public String phoneNum;
    public String province;
    public String provinceId;
    public String userName;

}
