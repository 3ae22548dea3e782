/*
 * Plain data holder pairing a signature string with a validity flag that starts false.
 */
package com.alipay.aggrbillinfo.common.model;

public class AdsenseResponse {
    public String sign;
    public boolean isValid = false;

}
