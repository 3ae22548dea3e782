/* Stand-in for the security guard SDK: the signing component. */
package com.taobao.wireless.security.sdk.securesignature;

import com.taobao.wireless.security.sdk.SecurityGuardParamContext;

/** Signs a request. */
public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext context);
}
