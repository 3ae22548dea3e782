/* Stand-in for the xmedia service API: the security and signing service type. */
package com.alipay.xmedia.serviceapi.securityauth;

/** Keys, signatures and auth for transfers. */
public interface APMSecurityAuth {
    String getSecurityKey(String key);

    String getAuthUid();

    String genSignature(String appKey, String input);

    void rpcAuth();
}
