/* Stand-in for the AntUI widget library (mPaaS): one entry of a card menu. */
package com.alipay.mobile.antui.iconfont.model;

/**
 * Menu entry shown by AUCardMenu.
 */
public class MessagePopItem {

    public String title;
}
