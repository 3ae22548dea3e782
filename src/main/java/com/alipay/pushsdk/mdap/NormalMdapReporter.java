/*
 * Implements the four-string report callback as a no-op that discards every argument.
 */
package com.alipay.pushsdk.mdap;

public class NormalMdapReporter implements IPushMdapReporter {

    @Override
    public void report(String s, String s1, String s2, String s3) {

    }
}
