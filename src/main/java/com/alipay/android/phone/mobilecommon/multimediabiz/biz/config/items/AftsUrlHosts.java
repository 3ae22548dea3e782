package com.alipay.android.phone.mobilecommon.multimediabiz.biz.config.items;

/** A media host (domain, may include a path) and the business-type prefixes allowed on it ("all": any). */
public class AftsUrlHosts {
    public String domain;

    public String[] bizTypes;

    public AftsUrlHosts() {
    }

    public AftsUrlHosts(String domain, String[] bizTypes) {
        this.domain = domain;
        this.bizTypes = bizTypes;
    }
}
