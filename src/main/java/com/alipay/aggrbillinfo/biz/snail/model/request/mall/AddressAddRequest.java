/*
 * Address form data: recipient name and phone, then province, city and area as ID-and-name pairs,
 * a street address, a default flag and an address ID.
 */
package com.alipay.aggrbillinfo.biz.snail.model.request.mall;

import com.alipay.aggrbillinfo.common.model.BaseRequest;

public class AddressAddRequest extends BaseRequest {

    public String userName;

    public String phoneNum;

    public String provinceId;

    /**
     * 省
     */
    public String province;

    public String cityId;

    public String city;

    public String areaId;

    public String area;

    public String address;

    /**
     * Starts false, so leaving it unset never marks the address as the default.
     */
    public boolean isDefault = false;

    //地址ID
    public String addressId;

}
