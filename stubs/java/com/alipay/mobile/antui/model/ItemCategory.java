/* Stand-in for the AntUI widget library (mPaaS): a category tab entry. */
package com.alipay.mobile.antui.model;

/**
 * One category of a category tab bar.
 */
public class ItemCategory {

    public String categoryname;
}
