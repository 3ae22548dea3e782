package com.alipay.pushsdk.mdap;

/** Reports a push event (type and up to three values) to the behaviour log. */
public interface IPushMdapReporter {
    void report(String s, String s1, String s2, String s3);
}
