/* Stand-in for the mPaaS logging API's BizType: business types of mPaaS behaviour logs. */
package com.alipay.mobile.common.logging.api;

/** Business types of the mPaaS components' behaviour logs. */
public enum BizType {
    SHARE("share"),
    SAFE_KEYBOARD("safekeyboard");

    private final String desc;

    BizType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
